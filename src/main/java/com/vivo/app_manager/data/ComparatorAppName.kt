/*
 * Orders AlwaysAllowAppBean items by app name, with a null name counting as "#". The first letter
 * from AppNameUtils decides first, then the letter type with the higher type first, and last a
 * locale collation of each name after getCleanString. A pair that holds a null or is not two such
 * beans compares as -1.
 */
package com.vivo.app_manager.data

import android.text.TextUtils
import com.vivo.app_manager.util.AppNameUtils
import com.vivo.common.database.entity.AlwaysAllowAppBean
import textutil.TextNormalizer
import java.text.Collator

class ComparatorAppName : Comparator<Any?> {
    /**
     * Default-locale collator taken once at construction and used for the final tie-break.
     */
    private val sCollator: Collator = Collator.getInstance()

    // Trims blanks, normalizes the text, then drops leading characters that sort before "0"
    fun getCleanString(str: String): String? {
        if (TextUtils.isEmpty(str)) {
            return str
        }
        var begin = 0
        var end = str.length - 1
        // False while leading blanks are skipped; once a non-blank char is found it flips and the
        // loop trims from the end instead.
        var maxBetweenChar = false
        do {
            if (begin > end) {
                break
            }
            val ch = str[if (!maxBetweenChar) begin else end]
            // Any char at or below space, control chars included, counts as blank.
            val isBlank = ch.code <= 0x20
            if (!maxBetweenChar) {
                if (!isBlank) maxBetweenChar = true else begin++
            } else {
                if (!isBlank) break else end--
            }
        } while (true)

        // For "  Abc " begin ends at 2 and end at 4, so "Abc" is normalized; an all-blank string
        // leaves begin past end and yields an empty string.
        var subSequence: String? = TextNormalizer.normalize(str.subSequence(begin, end + 1).toString())
        // Drops one leading char at a time while the rest collates before "0", and stops on empty
        // text.
        while (subSequence!=null && subSequence.length>0 &&
            Collator.getInstance().compare(subSequence, "0") < 0) {
            subSequence = subSequence.substring(1)
        }
        return subSequence
    }

    override fun compare(o1: Any?, o2: Any?): Int {
        // A null on either side gives -1 whichever argument it is in.
        if (o1 == null || o2 == null) return -1
        if (o1 is AlwaysAllowAppBean && o2 is AlwaysAllowAppBean) {
            if (AppNameUtils.getFirstLetter(o1.appName?:"#") < AppNameUtils.getFirstLetter(o2.appName?:"#")) {
                return -1
            }
            if (AppNameUtils.getFirstLetter(o1.appName?:"#") > AppNameUtils.getFirstLetter(o2.appName?:"#")) {
                return 1
            }
            // Reversed on purpose against the letter checks above: a higher letter type sorts
            // earlier.
            if (AppNameUtils.firstLetterType(o1.appName?:"#") > AppNameUtils.firstLetterType(o2.appName?:"#")) {
                return -1
            }
            if (AppNameUtils.firstLetterType(o1.appName?:"#") < AppNameUtils.firstLetterType(o2.appName?:"#")) {
                return 1
            }
            return sCollator.compare(getCleanString(o1.appName?:"#"), getCleanString(o2.appName?:"#"))
        }

        return -1
    }
}
