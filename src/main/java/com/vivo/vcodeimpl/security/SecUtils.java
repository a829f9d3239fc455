package com.vivo.vcodeimpl.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import crypto.EncryptedData;
import security.RsaCipher;

/**
 * The tracker's AES encryption (AES/CBC/PKCS5Padding, a fresh iv each time) of what it keeps and
 * what it uploads. The AES key is made once and kept in the tracker's preferences (in place of a
 * device key store); uploads carry it as "key", encrypted with the server's RSA public key where
 * the setting vcode.server.publickey (Base64 X.509) gives one.
 */
public final class SecUtils {
    private static final String TAG = RuleUtil.genTag("SecUtils");
    private static final String PREFS = "vcode_sec";
    private static final String KEY_AES = "aes_key";

    private static volatile byte[] aesKey;

    public static synchronized void init() {
        if (aesKey != null) {
            return;
        }
        Context context = TrackerConfigImpl.getInstance() == null ? null : TrackerConfigImpl.getInstance().getContext();
        SharedPreferences sp = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = sp == null ? null : sp.getString(KEY_AES, null);
        if (!TextUtils.isEmpty(stored)) {
            aesKey = Base64.decode(stored, Base64.NO_WRAP);
            return;
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        aesKey = key;
        if (sp != null) {
            sp.edit().putString(KEY_AES, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        }
    }

    private static byte[] key() {
        if (aesKey == null) {
            init();
        }
        return aesKey;
    }

    private static byte[] crypt(int mode, byte[] input, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key(), "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(input);
    }

    /** Null where the text can't be encrypted. */
    public static EncryptedData encryptData(String plain) {
        return plain == null ? null : encryptData(plain.getBytes(StandardCharsets.UTF_8), null);
    }

    /** The module id that uploads give is not part of the key. */
    public static EncryptedData encryptData(byte[] plain, String moduleId) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            return new EncryptedData(crypt(Cipher.ENCRYPT_MODE, plain, iv), iv);
        } catch (Exception e) {
            LogUtil.e(TAG, "encrypt error", e);
            return null;
        }
    }

    /** Null where the data doesn't decrypt with this install's key. */
    public static String decryptData(EncryptedData encrypted) {
        if (encrypted == null || encrypted.data == null || encrypted.iv == null) {
            return null;
        }
        try {
            return new String(crypt(Cipher.DECRYPT_MODE, encrypted.data, encrypted.iv), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e(TAG, "decrypt error", e);
            return null;
        }
    }

    /** The AES key as the upload's "key" parameter. */
    public static String getEncodeKey() {
        byte[] key = key();
        String publicKey = System.getProperty("vcode.server.publickey");
        if (!TextUtils.isEmpty(publicKey)) {
            try {
                PublicKey serverKey = KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
                return Base64.encodeToString(RsaCipher.encrypt(serverKey, key), Base64.NO_WRAP);
            } catch (Exception e) {
                LogUtil.e(TAG, "key encrypt error", e);
            }
        }
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }
}
