/*
 * Encrypts strings for version 3, using an AES key generated inside the Android keystore under the
 * alias; this class writes no key bytes itself. The factory gives this class to every logged-out
 * caller. When logged out, init generates the key and records version 3; when logged in, init
 * fetches the key by alias. getInstance lazily creates one shared instance and passes setup
 * exceptions on to its caller. encrypt returns "<base64 ciphertext>-<base64 IV>", the layout that
 * DataDecryptionAbove23Imp splits apart.
 */
package com.evmerel.account.base.passport.data;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.PassportInfoPresenter;
import com.evmerel.account.base.passport.utils.DataEncryptionUtils;
import com.evmerel.account.base.passport.utils.VPLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

public class DataEncryptionAbove23Imp implements DataEncryptionInterface {

    public static final String TAG = "DataEncryptionAbove23Imp";

    public Key mKey;
    public KeyStore mKeyStore;
    public Cipher mCipher;

    /**
     * Setup exceptions propagate. getEncryptionByAndroid catches them and falls back to
     * pass-through.
     */
    public DataEncryptionAbove23Imp() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        init();
    }

    /**
     * The key may be used only for CBC with PKCS7 padding, for encryption and decryption. Any
     * other transformation is rejected when the cipher is initialised. Keystore keys require
     * randomized encryption by default, which is why encrypt supplies no IV.
     */
    private void generatorKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder("BBKAccount_UserInfo_Keystore", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build();
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGenerator.init(keyGenParameterSpec);
        mCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        mKey = keyGenerator.generateKey();
    }

    public static volatile DataEncryptionAbove23Imp sInstance;

    /**
     * If construction throws, sInstance stays null, and the next call retries the whole of init.
     */
    public static DataEncryptionAbove23Imp getInstance() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        if (sInstance == null) {
            synchronized (DataEncryptionInterface.class) {
                if (sInstance == null) {
                    sInstance = new DataEncryptionAbove23Imp();
                }
            }
        }
        return sInstance;
    }


    /**
     * KeyStore.getKey returns null for an unknown alias. encrypt then fails inside its try block
     * and returns null.
     */
    private void getKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException {
            mKey = mKeyStore.getKey("BBKAccount_UserInfo_Keystore", null);
            mCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    }


    private void init() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        mKeyStore.load(null);
        PassportInfoPresenter presenter = PassportInfoPresenter.getInstance();
        // Logged in means the key already exists. Otherwise a new key is generated and then
        // version 3 is recorded.
        if(presenter.isLogin())
        {
            getKey();
        }else
        {
            generatorKey();
            // Because the version is written only after the key exists, a failed generation leaves
            // the stored version unchanged.
            DataEncryptionUtils.setEncrypVersion(AccountBaseLib.getContext(),3);
        }

    }


    @Override
    public synchronized String encrypt( String src) {
        try {
            // With no IV given, the keystore creates a random IV. Reading it with getIV in the
            // same synchronized call keeps it paired with this ciphertext.
            mCipher.init(Cipher.ENCRYPT_MODE, mKey);
            return  Base64.encodeToString(mCipher.doFinal(src.getBytes(Charset.defaultCharset())), Base64.DEFAULT)
                    + "-" + Base64.encodeToString(mCipher.getIV(), Base64.DEFAULT);
        } catch (Exception e) {
            // A null src, a null key or a cipher failure ends here, and encrypt returns null.
            VPLog.e(TAG, "", e);
        }
        return null;

    }

}
