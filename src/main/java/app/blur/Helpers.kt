@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.blur

import com.torviria.core.utils.VLogUtils
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.flow.noImpl

/**
 * Small static helpers shared by other classes.
 */
object Helpers {

    // ── Math primitives ──────────────────────────────────────────────────────

    /** (a*b*c) + d, all Double */
    @JvmStatic
    fun multiplyAdd(a: Double, b: Double, c: Double, d: Double): Double = a * b * c + d

    // ── Unsigned array helpers ───────────────────────────────────────────────

    /** Passes the UByte at [index] to [block]. */
    @JvmStatic
    fun invokeWithUByte(mod: UByteArray, index: Int, block: (UByte) -> Any?): Any? =
        block(mod[index])

    /** Passes the ULong at [index] to [block]. */
    @JvmStatic
    fun invokeWithULong(mod: ULongArray, index: Int, block: (ULong) -> Any?): Any? =
        block(mod[index])

    // ── String building ───────────────────────────────────────────────────────

    /** "prefix" + value.toString() */
    @JvmStatic
    fun concat(prefix: String, value: Any?): String =
        StringBuilder(prefix).append(value).toString()

    /** StringBuilder with chained appends */
    @JvmStatic
    fun concatToBuilder(a: String, b: String): StringBuilder =
        StringBuilder().append(a).append(b)

    // ── Hash / equality ───────────────────────────────────────────────────────

    /** (Long.hashCode() + seed) * mult */
    @JvmStatic
    fun hashCombine(value: Long, seed: Int, mult: Int): Int =
        (value.hashCode() + seed) * mult

    /** IntRange end + delta */
    @JvmStatic
    fun addToRangeEnd(range: kotlin.ranges.IntRange, delta: Int): Int =
        range.endInclusive + delta

    // ── Iteration ─────────────────────────────────────────────────────────────

    /** Allocates an IntRange iterator */
    @JvmStatic
    fun intRangeIterator(first: Int, last: Int): IntIterator =
        (first..last).iterator()

    // ── Logging ───────────────────────────────────────────────────────────────

    /** Logs "prefix" + value under the given tag. */
    @JvmStatic
    fun logFloat(prefix: String, value: Float, tag: String) {
        // The tag goes first and the message second; the float is turned into text by ordinary
        // string templating, so 1.5f logs as "1.5".
        com.torviria.core.utils.VLogUtils.d(tag, "$prefix$value")
    }

    /** Appends the value to the builder and logs the result under the given tag. */
    @JvmStatic
    fun appendFloatAndLog(sb: StringBuilder, value: Float, tag: String) {
        // This changes the caller's builder, so a builder that is used again keeps the appended
        // value.
        sb.append(value)
        VLogUtils.d(tag, sb.toString())
    }

    // ── Reporting ─────────────────────────────────────────────────────────────

    /** Checks the collector is non-null, then returns a map holding one entry. */
    @JvmStatic
    fun buildReportMap(helper: Any?, eventDesc: String, eventId: String, params: String): java.util.HashMap<String, String> {
        // Despite its name, this check passes the event description as the name reported for the
        // collector, so a null collector throws before any map is built.
        Intrinsics.checkNotNullParameter(helper, eventDesc)
        val map = java.util.HashMap<String, String>()
        // The map only ever holds this one entry; a second call builds a new map instead of adding
        // to this one.
        map[eventId] = params
        return map
    }

    // ── Coroutines ────────────────────────────────────────────────────────────

    /** Calls the flow stub that is never implemented; it always throws. */
    @JvmStatic
    internal fun throwNoImpl(): KotlinNothingValueException = noImpl()
}
