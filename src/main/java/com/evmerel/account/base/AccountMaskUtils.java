/*
 * Masks account identifiers for display. maskPhone hides up to four middle characters of a
 * non-email string, and maskEmail shortens the local part of an address. Each method returns its
 * input unchanged when it is empty, when it is of the other kind, or when an exception is thrown.
 */
package com.evmerel.account.base;

import android.text.TextUtils;

public final class AccountMaskUtils {
    // Replaces the middle characters of a non-email account name with asterisks
    public static String maskPhone(String str) {
        if (TextUtils.isEmpty(str) || str.contains("@")) {
            return str;
        }
        try {
            int length = str.length();
            // Example: "13812345678" has length 11, so min is 4 and the prefix length i is
            // (11-4)/2 = 3, giving "138****5678". For "abc", min is 1 and i is 1, giving "a*c".
            int min = Math.min(length / 2, 4);
            if (length < min + 1) {
                return "";
            }
            int i = (length - min) / 2;
            StringBuilder sb = new StringBuilder();
            sb.append(str.substring(0, i));
            for (int j = 0; j < min; j++) {
                sb.append("*");
            }
            sb.append(str.substring(i + min));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    // Keeps the start and last character of the local part of an email address
    public static String maskEmail(String str) {
        if (TextUtils.isEmpty(str) || !str.contains("@")) {
            return str;
        }
        try {
            String[] split = str.split("@");
            int length = split[0].length();
            if (length <= 3) {
                return str;
            }
            int min = Math.min(length - 3, 4);
            StringBuilder sb = new StringBuilder();
            String str2 = split[0];
            sb.append(str2.substring(0, min));
            sb.append("**");
            sb.append(str2.substring(str2.length() - 1));
            sb.append("@");
            sb.append(split[1]);
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }
}
