package com.vivo.vcodecommon;

/**
 * String helpers of the tracker.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** Joins the string forms of the parts ("null" for a null part). */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** The decimal value of s, or defaultValue when s is null or no int. */
    public static int parse2Int(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
