/*
 * Builds Typefaces from fixed system font files, adding variable-font axis settings for weight and
 * width, and caches each result by file path and settings string. Callers pass weight divided by
 * ten and width divided by a hundred; setHanYiTypeface(wght, wdth) turns them into a variation
 * string, and with both zero a different file is loaded with no settings. The four-argument
 * overload can first require that the system font link points at the default font, returning the
 * platform default Typeface otherwise, and can scale weight by a system font-size property.
 * verifyDefaultFont does that check by reading the target of a symbolic link.
 */
package com.vivo.common.util

import android.graphics.Typeface
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import java.util.concurrent.ConcurrentHashMap
import vivo.util.VLog

object FontUtil {
    private const val TAG = "FC.FontUtil"

    private const val RO_REGULAR_TTF = "system/fonts/Roboto-Regular.ttf"
    private const val HAN_YI_TTF = "system/fonts/DroidSansFallbackMonster.ttf"
    private const val HAN_YI_HEI_TTF = "system/fonts/HYLiLiangHeiJ.ttf"
    // Whether the product is the overseas version
    private val sOverseas: Boolean = "yes" == SystemPropertiesUtil.getProperty("ro.vivo.product.overseas", "no")

    var DEFAULT_FONT: String = "DroidSansFallbackBBK"
    /**
     * Above Android 11 the link is looked for under a different directory.
     */
    var FONT_PATH: String = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) "/data/vfonts/VivoFont.ttf" else "/data/fonts/VivoFont.ttf"
    val DEFAULT_WEIGHT = SystemPropertiesUtil.getProperty("persist.vivo.defaultsize", 550) as Int
    /**
     * Last weight multiplier computed by the four-argument overload; shared by all callers.
     */
    private var sMultiple: Float = 0f
    private const val needChange: Boolean = true
    private const val needChangeWeight: Boolean = false
    /**
     * Keyed by path plus settings string; only successful builds are stored, so a failed load is
     * tried again on the next call.
     */
    private val mTypefacesCache = ConcurrentHashMap<String, Typeface>()

    private fun setTypeface(path: String, fontCategory: String): Typeface? {
        val typefaceKey = String.format("%s%s", path, fontCategory)
        if (mTypefacesCache.containsKey(typefaceKey)) {
            return mTypefacesCache[typefaceKey]
        }
        return try {
            // Typeface.Builder needs API 26; below that the file is loaded without variation
            // settings, although the cache key still includes them.
            val result = when (true) {
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) -> {
                    if (fontCategory.isNotEmpty()) {
                        Typeface.Builder(path).setFontVariationSettings(fontCategory)
                            .build()
                    } else {
                        Typeface.Builder(path).build()
                    }
                }
                else -> Typeface.createFromFile(path)
            }
            mTypefacesCache[typefaceKey] = result;
            result;
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "getTypeface exception: ${e.message}")
            null
        }
    }
    fun setHanYiTypeface(wght: Int): Typeface? {
        // Skips the default-font check and weight scaling.
        return setHanYiTypeface(wght, 0, false, false)
    }
    fun setHanYiTypeface(wght: Int, wdth: Int): Typeface? {
        var fontCategory = ""

        if (wght == 0 && wdth == 0) {
            return setHanYiTypeface(fontCategory)
        } else if (wdth == 0) {
            // E.g. wght 60 gives 'wght' 600.
            fontCategory += "'wght' ${wght * 10}"
        } else if (wght == 0) {
            // With no weight given, only the width axis is set, chosen the same way as below.
            fontCategory += if (DeviceUtil.isOS4_0()) "'opsz' $wdth" else "'wdth' ${wdth * 100}"
        } else {
            // OS 4.0 使用 'opsz' 轴（不缩放），否则使用 'wdth' 轴
            val model = if (DeviceUtil.isOS4_0()) "'opsz' $wdth" else "'wdth' ${wdth * 100}"
            fontCategory += "'wght' ${wght * 10},${model}"

        }
        return setHanYiTypeface(fontCategory)
    }
    /**
     * 设置字体
     * needChange: 是否校验默认字体
     * needChangeWeight: 是否按系统字号缩放字重
     */
    fun setHanYiTypeface(wght: Int, wdth: Int,
                         needChange: Boolean, needChangeWeight: Boolean): Typeface? {
        // Local copy so the scaled weight can replace the argument.
        var wght = wght

        if (needChange) {
            if (!verifyDefaultFont()) {
                //魔改字体不生效，返回系统字体
                return Typeface.DEFAULT
            }
            if (needChangeWeight) {
                // Ratio of the system font-size property to the default weight; e.g. 660 against
                // 550 is 1.2, turning wght 50 into 60, truncated toward zero.
                sMultiple = (SystemPropertiesUtil.getProperty("persist.system.vivo.fontsize", DEFAULT_WEIGHT) as Int) * 1.0f / DEFAULT_WEIGHT
                wght = (wght * sMultiple).toInt()
            }
        }

        return setHanYiTypeface(wght, wdth)
    }

    /**
     * 按照字重设置
     */
    private fun setHanYiTypeface(fontCategory: String): Typeface? {
        // An empty settings string selects a different font file, loaded with no settings.
        return if (fontCategory.isEmpty()) setTypeface(HAN_YI_HEI_TTF, "")
        else setTypeface(HAN_YI_TTF, fontCategory)
    }

    fun setHanYiTypeface40(): Typeface? {
        // These shortcuts give axis weights 400 to 900 and skip the default-font check.
        return setHanYiTypeface(40)
    }
    fun setHanYiTypeface50(): Typeface? {
        return setHanYiTypeface(50)
    }
    fun setHanYiTypeface55(): Typeface? {
        return setHanYiTypeface(55)
    }
    fun setHanYiTypeface60(): Typeface? {
        return setHanYiTypeface(60)
    }
    fun setHanYiTypeface65(): Typeface? {
        return setHanYiTypeface(65)
    }
    fun setHanYiTypeface70(): Typeface? {
        return setHanYiTypeface(70)
    }
    fun setHanYiTypeface75(): Typeface? {
        return setHanYiTypeface(75)
    }
    fun setHanYiTypeface80(): Typeface? {
        return setHanYiTypeface(80)
    }
    fun setHanYiTypeface85(): Typeface? {
        return setHanYiTypeface(85)
    }
    fun setHanYiTypeface90(): Typeface? {
        return setHanYiTypeface(90)
    }

    /**
     * Verify font result if not overseas
     * @return true if default font is loaded
     */
    fun verifyDefaultFont(): Boolean {
        var font = ""
        if (!sOverseas) {
            try {
                // Throws when the path is not a readable symbolic link; the error is logged and
                // the result is false.
                font = Os.readlink(FONT_PATH)
                FCLogUtil.d(TAG, "Font Path: $font")
            } catch (e: ErrnoException) {
                VLog.e(TAG, "", e)
            }
        }
        // Always false on overseas builds, where the link is not read.
        return !sOverseas && font.contains(DEFAULT_FONT)
    }
}
