/*
 * Encrypts strings for version 1, using a 256-bit software AES key whose raw bytes are stored
 * through DataEncryptionUtils. When logged out, init records version 1, then generates and stores
 * a new key; when logged in, init reads the stored bytes back. getInstance lazily creates one
 * shared instance and passes setup exceptions on to its caller. encrypt returns "<base64
 * ciphertext>-<base64 IV>", which DataDecryptionOtherImp decrypts using the same stored key bytes.
 */
package com.evmerel.account.base.passport.data;

import android.util.Base64;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.PassportInfoPresenter;
import com.evmerel.account.base.passport.utils.DataEncryptionUtils;
import com.evmerel.account.base.passport.utils.VPLog;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DataEncryptionOtherImp implements DataEncryptionInterface{

    public static final String TAG = "DataEncryptionOtherImp";

    public  SecretKey mSecretKey;
    public Cipher mCipherAES;
    public byte[] mSecretKeyByte;

    /**
     * Setup exceptions propagate to getInstance and on to the factory.
     */
    public DataEncryptionOtherImp() throws NoSuchAlgorithmException, NoSuchPaddingException {
        init();
    }

    /**
     * The raw key bytes are stored without wrapping, and they are all that DataDecryptionOtherImp
     * needs.
     */
    private void generatorKey() throws NoSuchAlgorithmException, NoSuchPaddingException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256);
        mSecretKey = keyGenerator.generateKey();
        mSecretKeyByte = mSecretKey.getEncoded();
        mCipherAES = Cipher.getInstance("AES/CBC/PKCS7Padding");
        DataEncryptionUtils.setAESKeyStore(AccountBaseLib.getContext(),mSecretKeyByte);
    }

    public static volatile DataEncryptionOtherImp sInstance;

    /**
     * If construction throws, sInstance stays null, and the next call runs init again.
     */
    public static DataEncryptionOtherImp getInstance() throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (sInstance == null) {
            synchronized (DataEncryptionInterface.class) {
                if (sInstance == null) {
                    sInstance = new DataEncryptionOtherImp();
                }
            }
        }
        return sInstance;
    }


    /**
     * The stored bytes become the key as they are; the 32 bytes written by generatorKey give
     * AES-256. Null or empty bytes make SecretKeySpec throw.
     */
    private void getKey() throws NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] encryptionKeyStore = DataEncryptionUtils.getAESKeyStore(AccountBaseLib.getContext());
        mSecretKey = new SecretKeySpec(encryptionKeyStore,"AES");
        mCipherAES = Cipher.getInstance("AES/CBC/PKCS7Padding");

    }

    private void init() throws NoSuchAlgorithmException, NoSuchPaddingException {
        PassportInfoPresenter presenter = PassportInfoPresenter.getInstance();
        if(presenter.isLogin())
        {
            getKey();
        }else
        {
            // The version is recorded before generation, so it stays stored even if generatorKey
            // throws.
            DataEncryptionUtils.setEncrypVersion(AccountBaseLib.getContext(),1);
            generatorKey();
        }

    }

    @Override
    public synchronized String encrypt( String src) {
        try {
            // A new random IV is chosen on each init. Keeping init, doFinal and getIV in one
            // synchronized call keeps that IV paired with its ciphertext.
            mCipherAES.init(Cipher.ENCRYPT_MODE, mSecretKey);
            return Base64.encodeToString(mCipherAES.doFinal(src.getBytes(Charset.defaultCharset())), Base64.DEFAULT)
                    + "-" + Base64.encodeToString(mCipherAES.getIV(), Base64.DEFAULT);
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
        }
        // A null src or a cipher failure is logged, and null is returned.
        return null;
    }
}
