/*
 * Encrypts strings for version 2, using a 256-bit software AES key that is stored wrapped by an
 * RSA key pair held in the Android keystore. When logged out, init records version 2 and generates
 * a new AES key and RSA pair under the alias; it then stores the RSA-encrypted AES key through
 * DataEncryptionUtils. When logged in, init instead loads the keystore and unwraps the stored key
 * with the private key. getInstance lazily creates one shared instance and passes setup exceptions
 * on to its caller. encrypt returns "<base64 ciphertext>-<base64 IV>", the layout that
 * DataDecryptionAbove18Imp splits apart.
 */
package com.evmerel.account.base.passport.data;

import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.PassportInfoPresenter;
import com.evmerel.account.base.passport.utils.DataEncryptionUtils;
import com.evmerel.account.base.passport.utils.VPLog;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class DataEncryptionAbove18Imp implements DataEncryptionInterface{

    public static final String TAG = "DataEncryptionAbove18Imp";
    public KeyStore mKeyStore;
    public SecretKey mSecretKey;
    public Cipher mCipherAES;
    public byte[] mSecretKeyByte;

    /**
     * Setup exceptions are thrown, not logged, so the factory that calls getInstance can catch
     * them.
     */
    public DataEncryptionAbove18Imp() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        init();
    }

    /**
     * The AES key is generated in software so that its raw bytes can be wrapped. The RSA pair is
     * generated inside the Android keystore under the alias. Its self-signed certificate gets
     * serial 1, with start and end dates rolled 100 years before and after the current date.
     */
    private void generatorKey() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256);
        mSecretKey = keyGenerator.generateKey();
        mSecretKeyByte = mSecretKey.getEncoded();
        // The cipher is created here as well, so encrypt works after the logged-out path without
        // calling getKey.
        mCipherAES = Cipher.getInstance("AES/CBC/PKCS7Padding");

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        start.roll(Calendar.YEAR, -100);
        end.roll(Calendar.YEAR, 100);
        KeyPairGeneratorSpec spec =
                new KeyPairGeneratorSpec.Builder(AccountBaseLib.getContext())
                .setAlias("BBKAccount_UserInfo_Keystore")
                .setSubject(new X500Principal("CN=BBKAccount_UserInfo_Keystore"))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .setSerialNumber(BigInteger.ONE)
                .build();
        KeyPairGenerator kpg1 = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        kpg1.initialize(spec);
        KeyPair rsaKeyPair = kpg1.generateKeyPair();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsaKeyPair.getPublic());

        // the AES key is stored wrapped with the keystore RSA public key
        byte[] encryptedKeyBase64encodedz = cipher.doFinal(mSecretKeyByte);
        // Only the wrapped bytes are stored. getKey, and the version-2 decryption class, read them
        // back and unwrap them with the private key.
        DataEncryptionUtils.setAESKeyStore(AccountBaseLib.getContext(),encryptedKeyBase64encodedz);
    }

    public static volatile DataEncryptionAbove18Imp sInstance;

    /**
     * If the constructor throws, sInstance stays null. The next call then runs init again, which
     * regenerates the keys if the user is still logged out.
     */
    public static DataEncryptionAbove18Imp getInstance() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (sInstance == null) {
            synchronized (DataEncryptionInterface.class) {
                if (sInstance == null) {
                    sInstance = new DataEncryptionAbove18Imp();
                }
            }
        }
        return sInstance;
    }


    /**
     * Same unwrap as in DataDecryptionAbove18Imp. It depends on a previous generatorKey run having
     * stored the wrapped key and created the RSA entry.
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

    private void init() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        mKeyStore.load(null);
        // The login state picks the branch: logged in means a key was made earlier and is
        // reloaded, logged out means new keys are generated.
        PassportInfoPresenter presenter = PassportInfoPresenter.getInstance();
        if(presenter.isLogin())
        {
            getKey();
        }else
        {
            // The version is written before generatorKey runs, so it stays stored even if key
            // generation then throws.
            DataEncryptionUtils.setEncrypVersion(AccountBaseLib.getContext(),2);
            generatorKey();
        }

    }

    @Override
    public String encrypt( String src) {

        try {
            // init, doFinal and getIV must run as one unit. Otherwise another thread could
            // re-initialise the shared cipher and getIV would return that thread's IV.
            synchronized (this) {
                // Initialising without an IV lets the provider pick a random IV for each call;
                // getIV reads it back for the output.
                mCipherAES.init(Cipher.ENCRYPT_MODE, mSecretKey);
                // Base64.DEFAULT adds line breaks, so each part ends in a newline; Base64.decode
                // on the decrypting side accepts these.
                return Base64.encodeToString(mCipherAES.doFinal(src.getBytes(Charset.defaultCharset())), Base64.DEFAULT)
                        + "-" + Base64.encodeToString(mCipherAES.getIV(), Base64.DEFAULT);
            }
        } catch (Exception e) {
            // A null src or a failure inside the cipher ends here, and encrypt returns null.
            VPLog.e(TAG, "", e);
        }
        return null;
    }
}
