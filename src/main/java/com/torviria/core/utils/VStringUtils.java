/*
 * Static helpers for string comparison and extraction, lenient number parsing, int bit-flag masks
 * and short object descriptions. The parsers catch any exception and hand back a default. The
 * formatting and equalNoNull helpers treat null, blank text and the literal text "null" as empty
 * through isEmpty. The flag helpers combine plain masks, and replaceFlag is removeFlag followed by
 * addFlag. The only state is a lazily compiled digit pattern used by hasNumber.
 */
package com.torviria.core.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VStringUtils {
    public static final String EMPTY = "";
    public static final String UNKNOWN = "unknown";
    /**
     * Compiled on the first hasNumber call without locking, so concurrent first calls may each
     * compile an equal pattern.
     */
    private static Pattern patternHasNumber;

    public static String format(String format, Object... objects) {
        // The default locale shapes the output, for example "%.1f" with 1.5 gives "1,5" in a
        // German locale.
        return format(Locale.getDefault(), format, objects);
    }

    public static int max(int old, int num1) {
        return max(old, new int[]{num1});
    }

    public static float parseFloat(String str) {
        return parseFloat(str, 0f);
    }

    public static int parseInt(String str) {
        return parseInt(str, 0);
    }

    public static long parseLong(String str) {
        return parseLong(str, 0);
    }

    public static String format(Locale locale, String format, Object... objects) {
        // Anything isEmpty accepts, including null, blank text and "null", comes back unchanged
        // without calling String.format.
        if (isEmpty(format)) {
            return format;
        }
        return String.format(locale, format, objects);
    }

    public static int max(int old, int num1, int num2) {
        return max(old, new int[]{num1, num2});
    }

    public static float parseFloat(String str, float defautValue) {
        try {
            // Float.parseFloat throws NullPointerException on null and NumberFormatException on
            // bad text; both fall to the default.
            return Float.parseFloat(str);
        } catch (Exception e) {
            return defautValue;
        }
    }

    public static int parseInt(String str, int defaultValue) {
        try {
            // Any parse failure, such as null, "1.5" or a value beyond int range, yields
            // defaultValue.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String str, int defaultValue) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int max(int old, int num1, int num2, int num3) {
        return max(old, new int[]{num1, num2, num3});
    }

    public static int max(int old, int num1, int num2, int num3, int num4) {
        return max(old, new int[]{num1, num2, num3, num4});
    }

    public static int max(int old, int[] ints) {
        // old acts as the floor: max(5, {3, 9}) returns 9, max(5, {3}) returns 5, and a size of
        // zero returns old without looping.
        if (VCollectionUtils.size(ints) <= 0) {
            return old;
        }
        int max = old;
        for (int i = 0; i < VCollectionUtils.size(ints); i++) {
            max = Math.max(max, ints[i]);
        }
        return max;
    }

    public static int addFlag(int src, int flag) {
        return (src | flag);
    }

    public static boolean containsIgnoreCase(String str, String search) {
        if (str == null || search == null) {
            return false;
        }

        return (str.toLowerCase().contains(search.toLowerCase()));
    }

    // 传入的double可能会用科学计数法来表示
    public static String doublueToString(double src) {
        //转化为String后，可能仍然是科学计数法
        // 用BigDecimal转为字符串后，会转为非科学计数法显示
        BigDecimal bigDe = BigDecimal.valueOf(src);
        // valueOf goes through Double.toString, so 1.0E10 becomes "10000000000" and 1.0E-5 becomes
        // "0.000010"; NaN and infinities make valueOf throw NumberFormatException.
        return bigDe.toPlainString();

    }

    public static boolean equalNoNull(String source, String other) {
        // Unlike equals, two empty values are unequal here: null with "", or "" with "", returns
        // false, while "abc" with "abc" returns true.
        if (isEmpty(source) && isEmpty(other)) {
            return false;
        }
        return source != null && source.equals(other);
    }

    public static boolean equals(String source, String other) {
        if (source == null && other == null) {
            return true;
        }
        return source != null && source.equals(other);
    }

    public static boolean equalsIgnoreCase(String source, String other) {
        if (source == null && other == null) {
            return true;
        }
        return source != null && source.equalsIgnoreCase(other);
    }

    public static String getFirstNumber(CharSequence source) {
        if (source == null) {
            return null;
        }
        // The pattern is compiled on each call and the first run of digits wins, so "ab12cd34"
        // gives "12" and text with no digits gives null.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(source);
        if (matcher == null) {
            return null;
        }
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    public static String getFirstNumberPercentNumberString(CharSequence source) {
        if (source == null) {
            return null;
        }
        // Finds the first digits-slash-digits run, for example "a 3/10 b" gives "3/10".
        Pattern pattern = Pattern.compile("\\d+/\\d+");
        Matcher matcher = pattern.matcher(source);
        if (matcher == null) {
            return null;
        }
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    public static String getObjectHashCode(Object obj) {
        if (obj == null) {
            return null;
        }
        return Integer.toHexString(obj.hashCode());
    }

    public static String getObjectSimpleName(Object obj) {
        if (obj == null) {
            return null;
        }
        return obj.getClass().getSimpleName();
    }

    public static String getObjectSimpleToString(Object obj) {
        // For null the concatenation gives the text "null@null"; otherwise the simple class name
        // and the hex hash, such as "Foo@ff" for hash 255.
        return getObjectSimpleName(obj) + "@" + getObjectHashCode(obj);
    }

    public static boolean hasFlag(int switchFlags, int flag) {
        // True only when every bit of flag is set: hasFlag(6, 2) is true, hasFlag(6, 3) is false,
        // and a flag of 0 is always true.
        return (switchFlags & flag) == flag;
    }

    public static boolean hasNumber(CharSequence source) {
        if (patternHasNumber == null) {
            patternHasNumber = Pattern.compile("\\d");
        }
        return patternHasNumber.matcher(source).find();
    }

    public static boolean isEmpty(String str) {
        // Trimming makes whitespace-only text empty, and the comparison ignores case, so "NULL" is
        // empty too.
        return null == str || str.trim().isEmpty() || "null".equalsIgnoreCase(str);
    }

    public static boolean isNotEmpty(String str) {
        return (!isEmpty(str));
    }

    public static boolean isNumInAB(int a, int b, int c) {
        // Both ends are inclusive and an inverted range always fails: isNumInAB(5, 1, 5) is true,
        // isNumInAB(3, 5, 1) is false.
        if (b > c) {
            return false;
        }
        return a >= b && a <= c;
    }

    /**
     * 判断文本是否从右到左
     */
    public static boolean isTextRtl(TextView textView) {
        if (textView != null) {
            Locale locale = Locale.getDefault();
            // Text is examined only when the default locale lays out right to left; in a
            // left-to-right locale even Arabic text returns false.
            final int direction = TextUtils.getLayoutDirectionFromLocale(locale);
            if (direction == View.LAYOUT_DIRECTION_RTL) {
                CharSequence text = textView.getText();
                if (TextUtils.isEmpty(text)) {
                    return false;
                }
                // Only the first character decides, so text starting with a digit or space returns
                // false even if the rest is Arabic.
                byte directionality = Character.getDirectionality(text.charAt(0));
                return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                        || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                        || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
                        || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE;
            }
        }
        return false;
    }

    public static int length(String str) {
        return str == null ? 0 : str.length();
    }

    public static int removeFlag(int src, int flag) {
        return (src & (~flag));
    }

    public static <T extends CharSequence> String replace(String oldStr, T oldChar, T newChar) {
        if (oldStr == null || oldChar == null || newChar == null) {
            return oldStr;
        }
        return oldStr.replace(oldChar, newChar);
    }

    public static int replaceFlag(int src, int oldFlag, int newFlag) {
        // replaceFlag(0b0101, 0b0001, 0b1000): clearing gives 0b0100, then setting gives 0b1100.
        return addFlag(removeFlag(src, oldFlag), newFlag);
    }

    public static boolean safeUnbox(Boolean value) {
        return value == null ? false : value;
    }

    public static boolean safeUnboxBoolean(Object obj, boolean defaultValue) {
        // Only an exact Boolean matches; the same exact-type rule holds below, so an Integer
        // passed to safeUnboxFloat returns the default.
        return obj instanceof Boolean ? (Boolean) obj : defaultValue;
    }

    public static float safeUnboxFloat(Object obj, float defaultValue) {
        return obj instanceof Float ? (Float) obj : defaultValue;
    }

    public static int safeUnboxInteger(Object obj, int defaultValue) {
        return obj instanceof Integer ? (Integer) obj : defaultValue;
    }

    public static String[] split(String src, String regex) {
        if (src == null) {
            return new String[0];
        }
        // regex is a regular expression, so split("a.b", ".") yields an empty array, since every
        // piece is an empty trailing string.
        return src.split(regex);
    }

    /**
     * 防止文本长度小于截取位置
     */
    public static CharSequence subSequence(String source, int start, int end) {
        if (source == null) {
            return null;
        }
        int len = source.length();
        // Only end is clamped to the length: ("abc", 1, 10) gives "bc", but a start beyond the
        // clamped end still throws IndexOutOfBoundsException.
        return source.subSequence(start, len <= end ? len : end);
    }

    public static String toString(Object obj) {
        return Objects.toString(obj, VStringUtils.EMPTY);
    }
}
