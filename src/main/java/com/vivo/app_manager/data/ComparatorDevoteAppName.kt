/*
 * Orders DevoteDectionAppDO items by app name. Names are compared first by the first letter from
 * AppNameUtils, then by letter type with the higher type first, and last by default-locale
 * collation of the names after getCleanString trims, normalizes and strips leading chars that sort
 * before "0". Names are passed as they are, with no "#" fallback. A null item or any other type
 * makes compare return -1.
 */
package com.vivo.app_manager.data

import android.text.TextUtils
import com.vivo.app_manager.util.AppNameUtils
import com.vivo.common.database.entity.DevoteDectionAppDO
import textutil.TextNormalizer
import java.text.Collator

class ComparatorDevoteAppName : Comparator<Any?> {
    private val sCollator: Collator = Collator.getInstance()

    // Trims blanks, normalizes the text, then drops leading characters that sort before "0"
    fun getCleanString(str: String): String? {
        if (TextUtils.isEmpty(str)) {
            return str
        }
        var begin = 0
        var end = str.length - 1
        // Switches the scan from the front of the string to the back once the first non-blank char
        // is met.
        var maxBetweenChar = false
        do {
            if (begin > end) {
                break
            }
            val ch = str[if (!maxBetweenChar) begin else end]
            // Chars with codes up to 0x20 are treated as blank.
            val isBlank = ch.code <= 0x20
            if (!maxBetweenChar) {
                if (!isBlank) maxBetweenChar = true else begin++
            } else {
                if (!isBlank) break else end--
            }
        } while (true)

        // Keeps the inclusive range begin..end, so end + 1 is the exclusive bound.
        var subSequence: String? = TextNormalizer.normalize(str.subSequence(begin, end + 1).toString())
        while (subSequence!=null && subSequence.length>0 &&
            Collator.getInstance().compare(subSequence, "0") < 0) {
            subSequence = subSequence.substring(1)
        }
        return subSequence
    }

    override fun compare(o1: Any?, o2: Any?): Int {
        // Either item being null ends the comparison with -1.
        if (o1 == null || o2 == null) return -1
        if (o1 is DevoteDectionAppDO && o2 is DevoteDectionAppDO) {
            if (AppNameUtils.getFirstLetter(o1.appName) < AppNameUtils.getFirstLetter(o2.appName)) {
                return -1
            }
            if (AppNameUtils.getFirstLetter(o1.appName) > AppNameUtils.getFirstLetter(o2.appName)) {
                return 1
            }
            // A greater letter type returns -1, so it is placed ahead.
            if (AppNameUtils.firstLetterType(o1.appName) > AppNameUtils.firstLetterType(o2.appName)) {
                return -1
            }
            if (AppNameUtils.firstLetterType(o1.appName) < AppNameUtils.firstLetterType(o2.appName)) {
                return 1
            }
            return sCollator.compare(getCleanString(o1.appName), getCleanString(o2.appName))
        }
        // Items that are not both DevoteDectionAppDO also compare as -1.
        return -1
    }
}
