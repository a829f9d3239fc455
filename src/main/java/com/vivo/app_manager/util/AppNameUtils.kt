/*
 * Sorts app names into buckets by their first character (Chinese, digit or other) and gives a
 * pinyin initial for indexing. It also strips leading characters that the default-locale Collator
 * orders before "0".
 */
package com.vivo.app_manager.util

import android.text.TextUtils
import com.vivo.common.util.CommonUtil
import pinyin.PinyinUtils
import textutil.TextNormalizer
import java.text.Collator

/**
 * APP应用归并索引工具
 */
object AppNameUtils {
    const val TAG = "AppNameUtils"
    /**
     * Set on first access from the locale check: 2019 when CommonUtil.isZh is true, otherwise
     * 2021. It does not change afterwards.
     */
    val ENGLISH_CHAR by lazy { if (CommonUtil.isZh()) 2019 else 2021 }
    const val DIGITAL_CHAR = 2022
    const val CHNIESE_CHAR = 2020


    /**
     * @return 返回名字首字符（转为大写后）的类型：中文、数字或英文，空名字返回0
     */
    @JvmStatic
    fun firstLetterType(appName: String): Int {
        if (appName.isEmpty()) return 0
        val firstLetter = appName[0].toUpperCase()
        return when {
            (firstLetter in '\u4E00'..'\u9FA5') && (PinyinUtils.pinyinCount(firstLetter)) > 0 || firstLetter == '\u3007' -> CHNIESE_CHAR
            firstLetter in ('0'..'9') -> DIGITAL_CHAR
            else -> ENGLISH_CHAR
        }
    }

    /**
     * @return 返回首字符（转为大写后）拼音的首字母，空字符串返回'z'
     */
    @JvmStatic
   fun getFirstLetter(s: String): Char {
        if (s.isEmpty()) return 'z'
        // Returns the first character of the pinyin for the upper-cased first character.
        return PinyinUtils.pinyinOf(s[0].toUpperCase())[0]
    }
    /**
     * 去掉首尾空白字符并转换后，去掉排序在"0"之前的开头字符
     */
    @JvmStatic
    fun getCleanString(str: String?):String? {
        // Null or empty input returns "" rather than null.
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        var convert = TextNormalizer.normalize(str?.trim { it <= ' ' })
        // Drops one leading character at a time until the string compares at or after "0", or
        // becomes empty.
        while (convert?.isNotEmpty() == true && Collator.getInstance().compare(convert, "0") < 0) {
            convert = convert.substring(1)
        }
        return convert
    }
}
