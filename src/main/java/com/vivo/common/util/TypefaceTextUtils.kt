/*
 * Loads typefaces from system font paths or app assets and applies them to TextViews, caching
 * every typeface that builds in one shared map. Weighted variants come from a variable font whose
 * 'wght' axis is set to ten times the requested weight, and they are cached under the path with
 * the weight appended. The public weighted setters first check CommonUtil.isVivoPhone and Android
 * O or later, the level Typeface.Builder needs. They return a Boolean saying whether a typeface
 * was applied.
 */
package com.vivo.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.widget.TextView

object TypefaceTextUtils {
    /**
     * 体验项汉仪牌特黑字体路径
     */
    const val HAN_YI_TTF = "system/fonts/DroidSansFallbackMonster.ttf"

    /**
     * 星座项汉仪可变字体力量黑字体路径
     */
    const val HAN_YI_LI_LIANG_TTF = "system/fonts/HYLiLiangHeiJ.ttf"

    /**
     * 汉仪可变字体可变字重路径
     */
    const val HAN_YI_KE_BIAN_HEI_TTF: String = "system/fonts/DroidSansFallbackMonster.ttf"
    const val HAN_YI_BARLOW_SEMI_BOLD: String = "system/fonts/BarlowSemiCondensed-SemiBold.ttf"

    const val TEXT_WEIGHT_75: Int = 75

    /**
     * Shared by all three getTypeface overloads, so an asset name and a file path with the same
     * string hit the same entry. Failed loads are never stored, so they are tried again on the
     * next call.
     */
    private val mTypefaces: HashMap<String, Typeface?> = HashMap()
    private const val TAG = "TypefaceUtils"


    @SuppressLint("NewApi")
    private fun getTypeface(typeName: String): Typeface? {
        if (mTypefaces.containsKey(typeName)) {
            return mTypefaces[typeName]
        }
        try {
            val typeface = Typeface.Builder(typeName).build()
            mTypefaces[typeName] = typeface
            return typeface
        } catch (throwable: Throwable) {
            FCLogUtil.d(
                TAG,
                "getHanYiTypeface exception: " + throwable.message
            )
        }
        return null
    }

    /**
     * 基础字体
     *
     * @param textView 控件
     */
    private fun setHanYiPowerTtf(textView: TextView) {
        try {
            //语言 中文简体检查
            val curLanguage: String = textView.context.resources.configuration.locale.language
            val curCountry: String = textView.context.resources.configuration.locale.country
            // Any locale other than zh-CN, or a device that fails isVivoPhone, leaves the
            // TextView's typeface unchanged.
            if (curLanguage.isNullOrEmpty() || !curLanguage.equals("zh", true) ||
                curCountry.isNullOrEmpty() || !curCountry.equals("CN", true) || !CommonUtil.isVivoPhone()
            ) {
                return
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val typeface = getTypeface(HAN_YI_LI_LIANG_TTF)
                if (typeface != null) {
                    textView.typeface = typeface
                } else {
                    //其他默认取汉仪牌特黑字体
                    setTypeface(textView, getTypeface(HAN_YI_TTF))
                }
            }
        } catch (e: Exception) {
            FCLogUtil.d(
                TAG,
                "getHanYiTypeface exception: " + e.message
            )
        }
    }

    @SuppressLint("NewApi")
    private fun getTypeface(typeName: String, weightSize: Int): Typeface? {
        // The key is the path string with the weight appended; for example, HAN_YI_TTF with 75
        // becomes "system/fonts/DroidSansFallbackMonster.ttf75".
        if (mTypefaces.containsKey(typeName + weightSize)) {
            return mTypefaces[typeName + weightSize]
        }
        try {
            // The axis value is the weight times ten, so TEXT_WEIGHT_75 requests 'wght' 750.
            val typeface = Typeface.Builder(typeName).setFontVariationSettings(
                "'wght' ${weightSize * 10}"
            ).build()
            mTypefaces[typeName + weightSize] = typeface
            return typeface
        } catch (throwable: Throwable) {
            FCLogUtil.d(TAG, "getHanYiTypeface exception: " + throwable.message)
        }
        return null
    }

    /**
     * 基础字体文件 设置指定字重
     */
    private fun getDefaultSystemTypeface(weightSize: Int): Typeface? {
        if (!CommonUtil.isVivoPhone() || android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }
        return getTypeface(HAN_YI_TTF, weightSize)
    }

    /**
     * 获取字体 HashMap类型的静态变量用来存字体类型
     *
     * @param context
     * @param typeName
     * @return
     */
    fun getTypeface(context: Context?, typeName: String): Typeface? {
        if (context == null) {
            return null
        }
        if (mTypefaces.containsKey(typeName)) {
            return mTypefaces[typeName]
        }
        try {
            // Reads from the app's assets, not the file system as the path-based overloads do; a
            // missing asset throws and returns null without caching.
            val typeface = Typeface.createFromAsset(context.assets, typeName)
            mTypefaces[typeName] = typeface
            return typeface
        } catch (e: Exception) {
            e.let {
                FCLogUtil.e(
                    TAG,
                    "getTypeface :" + typeName
                )
            }
        }
        return null
    }

    /**
     * 基础字体文件 设置默认齐云塔字重
     */
    fun setDefaultSystemTypeface(text: TextView?, weightSize: Int): Boolean {
        if (text == null) {
            return false
        }
        // HAN_YI_TTF and HAN_YI_KE_BIAN_HEI_TTF hold the same path, so both names share one cache
        // entry per weight.
        return setSystemTypeface(text, HAN_YI_TTF, weightSize)
    }

    /**
     * 设置系统字体指定字重
     */
    fun setSystemTypeface(text: TextView?, typeName: String, weightSize: Int): Boolean {
        if (text == null) {
            return false
        }
        if (!CommonUtil.isVivoPhone() || android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        // A null result from a failed load leaves the current typeface in place and returns false.
        val typeface = getTypeface(typeName, weightSize)
        if (typeface != null) {
            text.typeface = typeface
            return true
        }
        return false
    }

    fun setTypeface(text: TextView?, typeface: Typeface?) {
        if (text == null) {
            return
        }
        // Unlike the weighted setters, this applies the typeface without any device or version
        // check.
        text.typeface = typeface
    }

}
