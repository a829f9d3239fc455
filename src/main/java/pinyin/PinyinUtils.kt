package pinyin

import net.sourceforge.pinyin4j.PinyinHelper

/**
 * The pinyin of a Chinese character, for sorting and indexing app names, from pinyin4j.
 */
object PinyinUtils {
    /** How many readings the character has; 0 for a character that is not Chinese. */
    @JvmStatic
    fun pinyinCount(c: Char): Int = PinyinHelper.toHanyuPinyinStringArray(c)?.size ?: 0

    /** The first reading of the character in upper case (for example "ZHONG1"), or the character itself. */
    @JvmStatic
    fun pinyinOf(c: Char): String =
        PinyinHelper.toHanyuPinyinStringArray(c)?.firstOrNull()?.uppercase() ?: c.toString()
}
