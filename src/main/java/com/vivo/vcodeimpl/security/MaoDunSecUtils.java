/*
 * Encrypts and decrypts strings and byte arrays through the seckeysdk SecurityKeyCipher, gated by
 * the static sIsEncrypt flag. init must run first: it sets the flag only when
 * SecurityKeyCipher.getInstance returns a cipher for the app context and CONSTRUCTOR_CONTROL, and
 * until then every other method returns null. Each call fetches a cipher again with the same
 * arguments. The String pair uses aesEncryptByFixed and aesDecryptByFixed with standard Base64
 * text, while the byte[] encryptData uses aesRandomKeyEncrypt and records failures with
 * QualityManager.
 */
package com.vivo.vcodeimpl.security;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import event.QualityManager;

import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>安全加固加密</p>
 */
@Keep
public class MaoDunSecUtils {

    /**
     * Opaque token passed unchanged as the second argument of every getInstance call in this
     * class.
     */
    public static final String CONSTRUCTOR_CONTROL = "AAAAegAAAAAoe7kWAAEAAAAEDmZvckNvbnN0cnVjdG9yDmNvbS52aXZvLnZjb2RlEGZ2N3pMVU9SeWh6dEd0dXEJRW5mb3JjaW5nLXsicHJvdGVjdGlvblRocmVhZE1vZGUiOjEsInNlY3VyaXR5TW9kZSI6MTk1fQA";
    public static final String DEFAULT_ENCODED = "UTF-8";

    private static final String TAG = RuleUtil.genTag("SecUtils");

    //是否支持数据加密功能
    private static final AtomicBoolean sIsEncrypt = new AtomicBoolean(false);

    /**
     * Returns null when disabled, for empty input, when no cipher is returned or on any exception,
     * so a null result does not say which. Base64.DEFAULT inserts line breaks, which the DEFAULT
     * decoding in decryptData accepts.
     */
    public static String encryptData(String src) {
        if (!sIsEncrypt.get()) {
            return null;
        }
        if (!TextUtils.isEmpty(src)) {
            try {
                SecurityKeyCipher cipher = SecurityKeyCipher.getInstance(TrackerConfigImpl.getInstance().getContext(),
                        CONSTRUCTOR_CONTROL, true, false);
                if (cipher != null) {
                    byte[] encBytes = cipher.aesEncryptByFixed(src.getBytes(DEFAULT_ENCODED));
                    return Base64.encodeToString(encBytes, Base64.DEFAULT);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "encryptData error:" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * iv is never given to the cipher; it only labels the failure recorded with QualityManager.
     * Catching Throwable also covers errors such as a missing class.
     */
    public static byte[] encryptData(byte[] src, String iv) {
        if (!sIsEncrypt.get()) {
            return null;
        }
        try {
            SecurityKeyCipher cipher = SecurityKeyCipher.getInstance(TrackerConfigImpl.getInstance().getContext(),
                    CONSTRUCTOR_CONTROL, true, false);
            if (cipher == null) {
                return null;
            }
            return cipher.aesRandomKeyEncrypt(src);
        } catch (Throwable e) {
            QualityManager.getInstance().recordCryptFailure(iv);
            LogUtil.e(TAG, "encryptData error:" + e.getMessage());
        }
        return null;
    }

    public static String decryptData(String src) {
        if (!sIsEncrypt.get()) {
            return null;
        }
        if (!TextUtils.isEmpty(src)) {
            try {
                byte[] srcBytes = Base64.decode(src, Base64.DEFAULT);

                SecurityKeyCipher cipher = SecurityKeyCipher.getInstance(TrackerConfigImpl.getInstance().getContext(),
                        CONSTRUCTOR_CONTROL, true, false);
                if (cipher != null) {
                    byte[] dstBytes = cipher.aesDecryptByFixed(srcBytes);
                    // Uses the platform default charset, which on Android is UTF-8, matching the
                    // UTF-8 bytes that encryptData(String) encrypts.
                    return new String(dstBytes);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "decryptData error:" + e.getMessage());
            }
        }
        return null;
    }

    public static void init() {
        if (sIsEncrypt.get()) {
            return;
        }
        try {
            // touches the seckeysdk class so a missing library ends up in the catch below
            int maxSize = SecurityKeyCipher.AES_ENCRYPT_DATA_SIZE_MAX;
            SecurityKeyCipher obj = SecurityKeyCipher.getInstance(TrackerConfigImpl.getInstance().getContext(),
                    CONSTRUCTOR_CONTROL, true, false);
            sIsEncrypt.set(obj != null);
        } catch (Throwable e) {
            // Throwable, not Exception, is needed because a missing class raises
            // NoClassDefFoundError; the flag stays false, so a later init tries again.
            LogUtil.e(TAG, "seckeysdk class not found");
        }
    }
}
