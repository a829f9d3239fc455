/*
 * Decrypts strings made by the version-2 encryption class, DataEncryptionAbove18Imp. getInstance
 * lazily creates one shared instance, and its constructor runs init once. init loads the Android
 * keystore and then calls getKey, which uses the keystore RSA private key to unwrap the stored AES
 * key into mSecretKey and creates mCipherAES. A setup failure is only logged, so those fields can
 * stay null; decrypt then hits an exception, logs it and returns null. decrypt is synchronized
 * because every call re-initialises the same mCipherAES with its own IV.
 */
package com.evmerel.account.base.passport.data;

import android.util.Base64;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.utils.DataEncryptionUtils;
import com.evmerel.account.base.passport.utils.VPLog;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DataDecryptionAbove18Imp implements DataDecryptionInterface{

    public static final String TAG = "DataDecryptionAbove18Imp";
    public  KeyStore mKeyStore;
    public  SecretKey mSecretKey;
    public  Cipher mCipherAES;
    public byte[] mSecretKeyByte;

    public DataDecryptionAbove18Imp(){
        init();
    }

    public static volatile DataDecryptionAbove18Imp sInstance;

    /**
     * Double-checked locking: the volatile sInstance makes the unlocked first check see a fully
     * built object. The lock is the DataEncryptionInterface class object, which every singleton in
     * this package shares.
     */
    public static DataDecryptionAbove18Imp getInstance(){
        if (sInstance == null) {
            synchronized (DataEncryptionInterface.class) {
                if (sInstance == null) {
                    sInstance = new DataDecryptionAbove18Imp();
                }
            }
        }
        return sInstance;
    }


    /**
     * Reverses the wrapping done by the version-2 encryption class. The private key stored under
     * the alias decrypts, with RSA/PKCS#1, the bytes that DataEncryptionUtils returns, and the
     * plain bytes become the AES key. If the alias has no entry, getPrivateKey is called on null
     * and the exception surfaces in init.
     */
    private void getKey() throws InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) mKeyStore.getEntry("BBKAccount_UserInfo_Keystore", null);
        PrivateKey privateKey = privateKeyEntry.getPrivateKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] encryptionKeyStore = DataEncryptionUtils.getAESKeyStore(AccountBaseLib.getContext());
        byte[] encryptedCipherText = cipher.doFinal(encryptionKeyStore);
        mSecretKey = new SecretKeySpec(encryptedCipherText, "AES");
        mCipherAES = Cipher.getInstance("AES/CBC/PKCS7Padding");
    }

    private void init(){
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore must be loaded, with null parameters, before getEntry can read
            // from it.
            mKeyStore.load(null);
            getKey();
        } catch (Exception e) {
            VPLog.e(TAG,"",e);
        }

    }

    @Override
    public synchronized String decrypt( String content) {
        String resultStr = null;
        try {
            // content is "<base64 ciphertext>-<base64 iv>"
            String[] encryByte = content.split("-");
            // The Base64 alphabet never contains "-", so valid input splits into exactly two
            // parts. For example, "X-Y" gives X and Y, while "X" or "X-Y-Z" skip decryption and
            // return null.
            if (encryByte.length == 2) {
                byte[] iv = Base64.decode(encryByte[1], Base64.DEFAULT);
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                // CBC needs the IV that was used to encrypt, so the cipher is re-initialised on
                // every call with the IV from the second part.
                mCipherAES.init(Cipher.DECRYPT_MODE, mSecretKey, ivSpec);
                byte[] textBytes = Base64.decode(encryByte[0], Base64.DEFAULT);
                byte[] resultByte = mCipherAES.doFinal(textBytes);
                // The bytes are turned back into text with the default charset, matching how
                // encrypt turned the text into bytes.
                resultStr = new String(resultByte, Charset.defaultCharset());
            }
        } catch (Exception e) {
            // Malformed Base64, a wrong key, bad padding or an uninitialised cipher all end here
            // and leave resultStr null.
            VPLog.e(TAG, "", e);
        }
        return resultStr;
    }
}
