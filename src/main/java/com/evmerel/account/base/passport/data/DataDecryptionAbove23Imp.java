/*
 * Decrypts version-3 data with an AES key that is kept inside the Android keystore and fetched by
 * alias. getInstance lazily creates one shared instance. Its constructor runs init, which loads
 * the keystore and calls getKey to fill mKey and mCipher. Setup errors are only logged, so decrypt
 * then fails internally and returns null. decrypt is synchronized because the single mCipher is
 * re-initialised on every call.
 */
package com.evmerel.account.base.passport.data;

import android.util.Base64;

import com.evmerel.account.base.passport.utils.VPLog;

import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public class DataDecryptionAbove23Imp implements DataDecryptionInterface {

    public static final String TAG = "DataEncryptionAbove23Imp";

    public Key mKey;
    public KeyStore mKeyStore;
    public Cipher mCipher;

    public DataDecryptionAbove23Imp(){
        init();
    }

    public static volatile DataDecryptionAbove23Imp sInstance;

    public static DataDecryptionAbove23Imp getInstance(){
        if (sInstance == null) {
            synchronized (DataEncryptionInterface.class) {
                if (sInstance == null) {
                    sInstance = new DataDecryptionAbove23Imp();
                }
            }
        }
        return sInstance;
    }


    /**
     * If the alias holds no key, KeyStore.getKey returns null. mCipher.init in decrypt then
     * throws, so decrypt returns null.
     */
    private void getKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException {
            mKey = mKeyStore.getKey("BBKAccount_UserInfo_Keystore", null);
            mCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    }


    private void init(){
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            mKeyStore.load(null);
            getKey();
        } catch (Exception e) {
            VPLog.e(TAG,"",e);
        }

    }

    @Override
    public synchronized String decrypt(String content) {
        String resultStr = null;
        try {
            // content is "<base64 ciphertext>-<base64 iv>"
            String[] encryByte = content.split("-");
            // The input has the same layout encrypt produces: ciphertext first, IV second.
            // Anything other than exactly two parts gives null.
            if (encryByte.length == 2) {
                byte[] iv = Base64.decode(encryByte[1], Base64.DEFAULT);
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                // The key was generated for CBC with PKCS7 padding only, so the transformation in
                // getKey has to match it exactly.
                mCipher.init(Cipher.DECRYPT_MODE, mKey, ivSpec);
                byte[] textBytes = Base64.decode(encryByte[0], Base64.DEFAULT);
                byte[] resultByte = mCipher.doFinal(textBytes);
                // The default charset is used, matching the encoding used when the text was
                // encrypted.
                resultStr = new String(resultByte, Charset.defaultCharset());
            }
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
        }
        return resultStr;
    }
}
