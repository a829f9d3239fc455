/*
 * Maps a remind item name to the pieces needed to draw its icon. getRemindTypePairs looks up a
 * numeric symbol id and a drawable resource for the name. getRemindTypeSymbolDrawable passes that
 * pair to SymbolUtils, together with the caller's weight, size and token, using the application
 * context. The two token functions pick a style/colour token string per name from two different
 * tables, and some entries check dark mode. A null or unknown name gives null from every function.
 */
package com.vivo.usage_stats.utils

import android.graphics.drawable.Drawable

import com.vivo.common.CommonOperation
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.SymbolUtils
import com.vivo.usage_stats.R

object RemindUtils {
    /**
     * The pair holds an integer symbol id (first) and a drawable resource (second). The five
     * sitting/lying names share one pair, and any other name, including null, yields null.
     */
    private fun getRemindTypePairs(itemName: String?): Pair<Int, Int>? {
        return when (itemName) {
            "distanceRemind" -> Pair(1064859, R.drawable.ic_distance_remind)
            "highLightRemind" -> Pair(1062980, R.drawable.ic_highlight_remind)
            "lowLightRemind" -> Pair(1064862, R.drawable.ic_lowlight_remind)
            "shakeRemind" -> Pair(1064860, R.drawable.shakeremind)
            "walkRemind" -> Pair(1064861, R.drawable.ic_walk_remind)
            "sittingRemind", "lyingRemind", "sittingYieldRemind", "sittingRaiseRemind", "sittingWryneckRemind" -> Pair(1064863, R.drawable.ic_sitting_remind)
            "restRemind" -> Pair(1061409, R.drawable.ic_rest_remind)
            else -> null
        }
    }

    fun getRemindTypeSymbolDrawable(
        itemName: String?,
        symbolSize: Int,
        weight: Int,
        symbolToken: String?
    ): Drawable? {
        // For example, "walkRemind" gives first = 1064861 and second = ic_walk_remind, which are
        // both passed on below. An unmatched name returns null without calling SymbolUtils.
        val remindTypePairs = getRemindTypePairs(itemName)
        if (remindTypePairs != null) {
            // Only the pair's two values, weight, symbolSize and symbolToken change from call to
            // call; every other argument is fixed. The application context is used, so no view or
            // activity is needed.
            return SymbolUtils.getSymbolDrawable(
                CommonOperation.getApplicationContext(),
                null,
                remindTypePairs.first,
                true,
                false,
                true,
                false,
                remindTypePairs.second,
                0,
                0,
                0,
                null,
                weight,
                symbolSize,
                symbolToken,
                null
            )
        } else {
            return null
        }
    }

    /**
     * Tokens have the form style/colour. Dark mode is read on every call, so the result follows
     * the current theme, and a cached token would go stale after a theme switch.
     */
    fun getDetailRemindSymbolToken(itemName: String?): String? {
        return when (itemName) {
            "distanceRemind" -> "multicolor/#ff3f92ff"
            "lowLightRemind" -> "multicolor/#ff3f92ff"
            "shakeRemind" -> "monochrome/#ff3f92ff"
            "walkRemind" -> if (CommonUtil.isDarkMode(CommonOperation.getApplicationContext()))
                "multicolor/systemGreenDark#100%" else "multicolor/systemGreen#100%"

            "highLightRemind" -> if (CommonUtil.isDarkMode(CommonOperation.getApplicationContext()))
                "monochrome/systemGreenDark#100%" else "monochrome/systemGreen#100%"

            "sittingRemind", "lyingRemind", "sittingYieldRemind", "sittingRaiseRemind", "sittingWryneckRemind" -> if (CommonUtil.isDarkMode(
                    CommonOperation.getApplicationContext()
                )
            ) "monochrome/systemGreenDark#100%" else "monochrome/systemGreen#100%"

            "restRemind" -> "monochrome/#ff3f92ff"
            else -> null
        }
    }

    /**
     * This table differs from the detail table: walkRemind, lowLightRemind and shakeRemind get the
     * green monochrome token here, and highLightRemind is grouped with the sitting names.
     * distanceRemind and restRemind match the detail table.
     */
    fun getHomeRemindSymbolToken(itemName: String?): String? {
        return when (itemName) {
            "distanceRemind" -> "multicolor/#ff3f92ff"
            "walkRemind", "lowLightRemind", "shakeRemind" -> if (CommonUtil.isDarkMode(
                    CommonOperation.getApplicationContext()
                )
            ) "monochrome/systemGreenDark#100%" else "monochrome/systemGreen#100%"

            "sittingRemind", "highLightRemind", "lyingRemind", "sittingYieldRemind", "sittingRaiseRemind", "sittingWryneckRemind" -> if (CommonUtil.isDarkMode(
                    CommonOperation.getApplicationContext()
                )
            ) "monochrome/systemGreenDark#100%" else "monochrome/systemGreen#100%"

            "restRemind" -> "monochrome/#ff3f92ff"
            else -> null
        }
    }
}
