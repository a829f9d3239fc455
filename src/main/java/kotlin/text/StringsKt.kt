/*
 * One-line wrappers over standard kotlin.text functions, each forwarding to a single library call
 * with fixed case sensitivity, delimiter or literal arguments. The two file annotations merge
 * these functions into the JVM facade class StringsKt. No state is shared and no call order is
 * needed.
 */
@file:JvmMultifileClass
@file:JvmName("StringsKt")

package kotlin.text

import kotlin.SinceKotlin

/**
 * If the delimiter is absent, the whole receiver comes back; "a=b".B("=") gives "b".
 */
public fun String.B(delimiter: String): String = this.substringAfter(delimiter)

/**
 * The empty default means no dot yields ""; "a.tar.gz" gives "gz".
 */
public fun String.C(): String = this.substringAfterLast('.', "")

/**
 * "a.tar.gz" gives "a.tar"; without a dot the whole string is returned.
 */
public inline fun String.G(): String = this.substringBeforeLast(".")

public inline fun String.E(): String = this.substringBefore("#")

public inline fun String.F(delimiter: Char): String = this.substringBefore(delimiter)

/**
 * Unlike C, a string without a dot returns itself instead of "".
 */
public inline fun String.D(): String = this.substringAfterLast('.')

/**
 * Splits at the first '$' only: "Outer$Inner$1" gives "Inner$1".
 */
public inline fun String.A(): String = this.substringAfter('$')

@SinceKotlin("1.3")
public fun StringBuilder.a() {
    this.clear()
}

public fun String.d(target: Char): Boolean {
    return contains(target)

}

public fun CharSequence.c(string: String): Boolean {
    return contains(string, ignoreCase = false)

}

public fun String.x(prefix: String): Boolean {
    return this.startsWith(prefix, true)
}

public fun CharSequence.y(): Boolean {
    return this.startsWith('-')

}

public fun String.k(other: String): Int {
    return this.indexOf(other, ignoreCase = true)
}

public fun String.b(other: CharSequence): Boolean {
    return this.contains(other, ignoreCase = true)
}

public fun String.i(other: String): Boolean {
    return this.endsWith(other)
}

public fun String.e(): String {
    return this.drop(1)
}

/**
 * The pattern is matched as literal text, not a regex, and only its first occurrence is removed.
 */
public fun String.u(pattern: String): String {
    return this.replaceFirst(pattern, replacement = "", ignoreCase = true)
}

public fun String.f(): Boolean {
    return endsWith(".zip", ignoreCase = true)
}

public fun String.j(other: String): Boolean {
    return equals(other, ignoreCase = false)
}

/**
 * Out-of-range offset or length gives false rather than throwing; "-inf".q(1, 3) is true.
 */
public fun String.q(thisOffset: Int, length: Int): Boolean {
    return regionMatches(thisOffset, "Infinity", 0, length, ignoreCase = true)
}

/**
 * "7".p(3) gives "007"; strings already that long are unchanged.
 */
public fun String.p(targetLength: Int): String {
    return this.padStart(targetLength, '0')
}

public fun String.t(oldValue: String, newValue: String): String {
    return this.replace( oldValue, newValue, ignoreCase = false)
}

public fun String.z(prefix: String): Boolean {
    return this.startsWith(prefix, false)
}

/**
 * With mask 3 the search starts at 0 whatever startIndex is; with mask 1 startIndex is used.
 */
public fun CharSequence.l(target: Char, startIndex: Int, defaultsMask: Int): Int {
    // bit 2 of the defaults mask selects the default start index (0)
    return indexOf(target, if ((defaultsMask and 2) != 0) 0 else startIndex, ignoreCase = false)
}

public fun CharSequence.m(target: String): Int {
    return indexOf(target, startIndex = 0, ignoreCase = false)
}

public fun CharSequence.n(target: String): Int {
    return lastIndexOf(target, ignoreCase = false)
}

public fun String.o(): Int {
    return lastIndexOf('_', ignoreCase = false)
}

public fun String.s(target: Char): String {
    return this.replace(target, '/')
}

public fun CharSequence.g(): Boolean {
    // The escaped dollar makes this the literal two characters "$s".
    return endsWith("\$s", ignoreCase = false)
}

/**
 * r(2) gives "[][]" and r(0) gives "".
 */
public fun r(times: Int): String {
    return "[]".repeat(times)
}

public fun CharSequence.h(char: Char): Boolean {
    return this.endsWith(char, ignoreCase = false)
}

/**
 * Limit 0 means unlimited, and empty pieces are kept: "a,,b" gives [a, , b].
 */
public fun CharSequence.v(vararg chars: Char): List<String> {
    return this.split(*chars, ignoreCase = false, limit = 0)
}

public fun CharSequence.w(vararg strings: String): List<String> {
    return this.split(*strings, ignoreCase = false, limit = 0)
}
