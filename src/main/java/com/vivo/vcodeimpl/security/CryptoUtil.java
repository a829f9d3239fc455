/*
 * Computes an HMAC-SHA1 or HMAC-SHA256 of a UTF-8 string under a UTF-8 key and returns it as
 * URL-safe Base64 text: the public methods call hmacSha for the raw digest, then base64ToString.
 * An empty key or value, or any error while hashing, makes them return the value unchanged rather
 * than a digest.
 */
package com.vivo.vcodeimpl.security;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.io.UnsupportedEncodingException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>加密处理类</p>
 */
@Keep
public class CryptoUtil {

    private static final String DEFAULT_ENCODING = "UTF-8";

    private static final String TAG = RuleUtil.genTag("CryptoUtil");

    /**
     * <p>将字节数组转化为字符串</p>
     *
     * @param byteArray 字节数组
     * @return 字符串
     */
    public static String base64ToString(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        String str = null;
        try {
            // URL_SAFE uses - and _ in place of + and / but keeps = padding and line breaks, hence
            // the replaceAll; for example a 20-byte SHA1 digest becomes 28 characters ending in
            // one =, and a 32-byte SHA256 digest becomes 44.
            String base64 = new String(Base64.encode(byteArray, Base64.URL_SAFE), DEFAULT_ENCODING);
            str = base64.replaceAll("\n", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns null for an empty key or value, or when the algorithm or key is rejected; the log
     * line names only the algorithm, not the exception.
     */
    private static byte[] hmacSha(String key, String value, String hmacType) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
                SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(DEFAULT_ENCODING), hmacType);
                Mac sha = Mac.getInstance(hmacType);
                sha.init(secretKey);
                return sha.doFinal(value.getBytes(DEFAULT_ENCODING));
            } catch (Exception e) {
                LogUtil.e(TAG, hmacType + " cipher error");
            }
        }
        return null;
    }

    public static String hmacSha1(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return value;
        }
        byte[] bytes = hmacSha(key, value, "HmacSHA1");
        return bytes == null ? value : base64ToString(bytes);
    }

    public static String hmacSha256(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return value;
        }
        byte[] bytes = hmacSha(key, value, "HmacSHA256");
        return bytes == null ? value : base64ToString(bytes);
    }
}
