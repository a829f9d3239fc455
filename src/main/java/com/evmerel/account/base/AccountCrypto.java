/*
 * Decrypts stored account info. A Base64 string is decoded into text made of hex pairs, a key
 * string is built in code, and aesDecrypt turns the hex into bytes and runs AES decryption with
 * that key. Failures come back as an empty string or null rather than as exceptions.
 */
package com.evmerel.account.base;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AccountCrypto {
    public static String decryptAccountInfo(String srcStr) {
        if (TextUtils.isEmpty(srcStr)) {
            return "";
        } else {
            //解密key
            try {
                // Flag 0 is Base64.DEFAULT. The decoded bytes become text in the platform default
                // charset and must be hex digits for aesDecrypt. Malformed Base64 throws
                // IllegalArgumentException, which the catch below turns into "".
                String e = new String(Base64.decode(srcStr, 0));
                StringBuilder mStringBuilder = new StringBuilder();

                int i;
                // The key string is the digits 3 to 7, a literal, the digits 1 to 9, then a second
                // literal. Its byte length must be a valid AES key size, or init fails inside
                // aesDecrypt and null is returned.
                for (i = 3; i < 8; ++i) {
                    mStringBuilder.append(i);
                }

                mStringBuilder.append("KEY_PART1");
                for (i = 1; i < 10; ++i) {
                    mStringBuilder.append(i);
                }

                mStringBuilder.append("KEY_PART2");
                return aesDecrypt(mStringBuilder.toString(), e);
            } catch (IllegalArgumentException e) {
                AccountSdkLog.logDebug("AccountHelpers", "decryptAccountInfo error, srcStr = " + srcStr + ", e = " + e);
                return "";
            }
        }
    }

    public static String aesDecrypt(String keyStr, String cipherText) {
        byte[] keyBytes = keyStr.getBytes();
        // Every two hex characters become one byte, so "0aff" gives 0x0a and 0xff, which is cast
        // to -1. An odd trailing character is dropped. A non-hex pair throws
        // NumberFormatException, a kind of IllegalArgumentException, which decryptAccountInfo
        // catches.
        int len = cipherText.length() / 2;
        byte[] textBytes = new byte[len];
        int k = 0;

        for (int i = 0; i < len; ++i) {
            int h = Integer.valueOf(cipherText.substring(k, k + 2), 16);
            textBytes[i] = (byte) h;
            k += 2;
        }

        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        byte[] result = null;

        try {
            Cipher e = Cipher.getInstance("AES");
            // Mode 2 is Cipher.DECRYPT_MODE. Plain "AES" uses the provider's default mode and
            // padding.
            e.init(2, key);
            result = e.doFinal(textBytes);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException
                | BadPaddingException ex) {
            ex.printStackTrace();
        }

        // Any caught crypto failure leaves result null, so direct callers get null, not "".
        if (result == null) {
            return null;
        } else {
            return new String(result);
        }
    }
}
