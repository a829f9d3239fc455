/*
 * Checks login form input and reports the first problem it finds as a short toast, returning
 * false; true comes back with no toast.
 */
package com.evmerel.account.base.passport;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Pattern;

public final class InputValidator {

    public static boolean validatePassword(Context context, String password) {
        int messageRes;
        // Length is checked before the pattern so the user sees the specific too-short or too-long
        // message; the pattern then only has to enforce the character mix.
        if (TextUtils.isEmpty(password)) {
            messageRes = R.string.accountsdk_toast_input_password;
        } else if (password.length() < 8) {
            messageRes = R.string.accountsdk_password_to_short;
        } else if (password.length() > 16) {
            messageRes = R.string.accountsdk_password_to_long;
        } else {
            if (!TextUtils.isEmpty(password)) {
                // The lookaheads forbid all-digit, all-non-digit, all-letter and all-non-letter
                // strings, so at least one digit and one ASCII letter are needed, and \S rejects
                // whitespace. "abc12345" passes; "abcdefgh", "12345678" and "abc 1234" fail.
                if (Pattern.compile("^(?![0-9]+$)(?![^0-9]+$)(?![a-zA-Z]+$)(?![^a-zA-Z]+$)\\S{8,16}$").matcher(password).matches()) {
                    return true;
                }
            }
            messageRes = R.string.accountsdk_password_complex_condition;
        }
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        return false;
    }

    public static boolean validatePhone(Context context, String phone) {
        int messageRes;
        if (TextUtils.isEmpty(phone)) {
            messageRes = R.string.accountsdk_msg_login_phone_hint;
        } else {
            if (!TextUtils.isEmpty(phone)) {
                // Any non-empty run of ASCII digits passes, whatever its length; "+8613800000000"
                // or a number with a space fails.
                if (Pattern.compile("[0-9]+").matcher(phone).matches()) {
                    return true;
                }
            }
            messageRes = R.string.accountsdk_msg_login_phone_error;
        }
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        return false;
    }
}
