/*
 * Caps text size at a chosen font level so that high system font settings do not enlarge views
 * past it. Levels are 1-based indexes into a table of font scales read once from a system property
 * and cached, with a built-in seven-entry table when reading fails. getCurFontLevel maps the
 * current fontScale to a level; the resetFontsizeIfneeded overloads rescale individual TextViews
 * to the limit level's scale, while resetWholeActivityFontSizeIfNeeded lowers fontScale for a
 * whole context through an override configuration. The gear helpers apply a fixed limit level.
 */
package com.vivo.common.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.widget.TextView
import com.vivo.common.R
import com.vivo.common.view.widget.FcTextView

object FontSizeLimitUtils {
    private const val TAG = "FontSizeUtils"
    private const val FONT_SCALE_THRESHLOD = 0.001f
    /**
     * Cache for getSysLevel; once set it is never read again from the property, so later property
     * changes are not seen.
     */
    private var sSysFontLevel: FloatArray? = null
    val FONT_GEARS_SEVEN = 7
    val FONT_GEARS_SIX = 6
    val FONT_GEARS_FIVE = 5
    val FONT_GEARS_FOUR = 4
    val FONT_GEARS_THREE = 3

    fun getSysLevel(level: Int): Float {
        // Level is 1-based: level 3 reads index 2, which is 1.0 in the fallback table; 0 or a
        // level past the table size throws.
        return getSysLevel()[level.minus(1)]
    }
    fun resetFontsizeIfneeded(context: Context, textView: FcTextView?, fontLimit: Int, textSize: Float){
        val config = getSysLevel(fontLimit)
        // Only when the limit level's scale is exactly 1 is the size handed to the view's own
        // setter; otherwise the generic TextView path below is used.
        if (config == 1f) {
            textView?.setHomeWidgetTextSize(textSize * config, fontLimit)
        } else {
            resetFontsizeIfneeded(context, textView, fontLimit)
        }
    }

    fun resetWholeActivityFontSizeIfNeeded(context: ContextThemeWrapper?, limitLevel: Int) {
        if (context == null) {
            return
        }
        try {
            // A failure while reading the display is only logged, and the override is still
            // applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 当前Activity在虚拟屏幕（非主屏幕）下时不进行限制
                if (context.display.displayId != 0) {
                    return
                }
            }
        }catch (t: Throwable) {
            FCLogUtil.e(TAG, "resetWholeActivityFontSizeIfNeeded error:${t.message}")
        }
        try {
            // The platform accepts an override only before the context's resources are first used;
            // a later call throws and is only logged here.
            context.applyOverrideConfiguration(
                createLimitFontSizeChangeCfg(
                    context, limitLevel
                )
            )
        }catch (e: Exception) {
            FCLogUtil.e(TAG, "applyOverrideConfiguration for context $context" +
                    "with exception ${e.message}")
        }
    }
    fun getSysLevel(): FloatArray {
        if (sSysFontLevel != null) {
            return sSysFontLevel as FloatArray
        }
        return try {
            val sysLever = SystemPropertiesCompat.getProperty("persist.vivo.font_size_level")
            val fs = sysLever.split(";").toTypedArray()
            // The array is stored before parsing finishes; if any value fails to parse, the catch
            // replaces it with the fallback table.
            sSysFontLevel = FloatArray(fs.size)
            for (i in fs.indices) {
                sSysFontLevel!![i] = fs[i].toFloat()
            }
            sSysFontLevel as FloatArray
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "getSysLevel error=" + e.message)
            // Fallback scales for levels 1 to 7, also cached so the property is not read again.
            val level = floatArrayOf(0.8f, 0.9f, 1f, 1.12f, 1.25f, 1.54f, 1.88f)
            sSysFontLevel = level
            level
        }
    }

    fun resetFontsizeIfneeded(context: Context, textView: TextView?, fontLimit: Int): Boolean {
        return if (textView != null) {
            val arr = ArrayList<TextView>()
            arr.add(textView)
            resetFontsizeIfneeded(context, arr, fontLimit)
        } else false
    }
    fun resetFontsizeIfneeded(context: Context, listTextView: List<TextView>?, fontLimit: Int): Boolean {
        try {
            val curLevel = getCurFontLevel(context)
            val config = getSysLevel()
            // Views change only when the current level is strictly above the limit and within the
            // table; true is returned whenever this check passes, even if every view is skipped
            // below.
            if (fontLimit > 0 && curLevel > fontLimit && curLevel > 0 && curLevel <= config.size && listTextView != null) {
                for (view in listTextView) {
                    val curSize = view.textSize
                    // A size this loop set last time is limited already; limiting it again would shrink it.
                    if (view.getTag(R.id.font_limited_size) == curSize) continue
                    // Removes the system scale to get the unscaled size, then applies the limit's
                    // scale; e.g. with the fallback table, 30.8px at scale 1.54 is 20px, and limit
                    // level 4 makes it 22.4px.
                    val defSize = view.textSize / context.resources.configuration.fontScale
                    val limtSize = defSize * config[fontLimit - 1]
                    FCLogUtil.d(
                        TAG,
                        "need limt font size, current sys level=" + curLevel + ", limit level=" + fontLimit + ", current size=" + curSize + ", limit size=" + limtSize
                    )
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, limtSize)
                    // Stores the size as read back from the view, which is the value the check
                    // above compares with on the next call.
                    view.setTag(R.id.font_limited_size, view.textSize)
                }
                return true
            }
        } catch (e: Exception) {
            // Any error leaves the remaining views as they are and returns false.
            FCLogUtil.e(TAG, "resetFontsizeIfneeded error=" + e.message)
        }
        return false
    }

    /**
     * A fresh Configuration leaves its fields undefined, so the override changes only what is set
     * here; e.g. an application scale of 1.25 against limit level 4 of the fallback table becomes
     * 1.12.
     */
    private fun createLimitFontSizeChangeCfg(context: Context, limitLevel: Int): Configuration {
        val config = Configuration()
        val configLevel = getSysLevel(limitLevel)
        val curFontScale = context.applicationContext.resources.configuration.fontScale
        if (curFontScale > configLevel) {
            config.fontScale = configLevel
        }
        // A result of -1 leaves density out of the override.
        val dpi = DensityUtils.getDefaultDisplayDensity(0)
        if (dpi != -1 && config.densityDpi != dpi) {
            config.densityDpi = dpi
        }
        return config
    }

    fun getCurFontLevel(context: Context): Int {
        val curFontScale = context.resources.configuration.fontScale
        for ((level, value) in getSysLevel().withIndex()) {
            // The first level whose scale is at least the current scale, with a 0.001 tolerance,
            // is chosen; e.g. 1.12 gives level 4. Scales above every entry fall back to the top level.
            if ((curFontScale < value + FONT_SCALE_THRESHLOD))
                return level + 1
        }
        return getSysLevel().size
    }

    fun getFivethGearText(context: Context, textView: TextView?) {
        val level = getCurFontLevel(context)
        // With the strict check in resetFontsizeIfneeded, only levels above five are reduced;
        // level five passes this test but stays unchanged.
        if (level >= FONT_GEARS_FIVE) {
            resetFontsizeIfneeded(context, textView, FONT_GEARS_FIVE)
        }
    }

    fun getFourthGearText(context: Context?, textView: TextView?) {
        if (context == null) return
        val level = getCurFontLevel(context)
        if (level >= FONT_GEARS_FOUR) {
            resetFontsizeIfneeded(context, textView, FONT_GEARS_FOUR)
        }
    }

    fun getSixthGearText(context: Context, textView: TextView?) {
        val level = getCurFontLevel(context)
        if (level >= FONT_GEARS_SIX) {
            resetFontsizeIfneeded(context, textView, FONT_GEARS_SIX)
        }
    }

    fun getThreeGearText(context: Context?, textView: TextView?) {
        if (context == null) return
        val level = getCurFontLevel(context)
        if (level >= FONT_GEARS_THREE) {
            resetFontsizeIfneeded(context, textView, FONT_GEARS_THREE)
        }
    }
}
