/*
 * Decrypts version-1 data. For that version the raw AES key bytes are stored through
 * DataEncryptionUtils without any wrapping. getInstance lazily creates one shared instance, whose
 * constructor runs init and then getKey once. A setup failure is only logged, and decrypt then
 * returns null. decrypt is synchronized because the one mCipherAES is re-initialised with each
 * call's IV.
 */
package com.evmerel.account.base.passport.data;

import android.util.Base64;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.utils.DataEncryptionUtils;
import com.evmerel.account.base.passport.utils.VPLog;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DataDecryptionOtherImp implements DataDecryptionInterface{


    public static final String TAG = "DataEncryptionOtherImp";

    public SecretKey mSecretKey;
    public Cipher mCipherAES;

    public DataDecryptionOtherImp(){
        init();
    }

    public static volatile DataDecryptionOtherImp sInstance;

    public static DataDecryptionOtherImp getInstance(){
        if (sInstance == null) {
            synchronized (DataEncryptionInterface.class) {
                if (sInstance == null) {
                    sInstance = new DataDecryptionOtherImp();
                }
            }
        }
        return sInstance;
    }


    /**
     * Reads the same stored bytes that DataEncryptionOtherImp wrote. SecretKeySpec rejects a null
     * or empty array with IllegalArgumentException, which init logs.
     */
    private void getKey() throws NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] encryptionKeyStore = DataEncryptionUtils.getAESKeyStore(AccountBaseLib.getContext());
        mSecretKey = new SecretKeySpec(encryptionKeyStore,"AES");
        mCipherAES = Cipher.getInstance("AES/CBC/PKCS7Padding");

    }

    private void init(){
        try {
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
            // "X-Y" is decrypted as ciphertext X with IV Y. Input with no separator, or with more
            // than one, returns null.
            if (encryByte.length == 2) {
                byte[] iv = Base64.decode(encryByte[1], Base64.DEFAULT);
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                mCipherAES.init(Cipher.DECRYPT_MODE, mSecretKey, ivSpec);
                byte[] textBytes = Base64.decode(encryByte[0], Base64.DEFAULT);
                byte[] resultByte = mCipherAES.doFinal(textBytes);
                // The default charset matches the encoding used on the encrypting side.
                resultStr = new String(resultByte, Charset.defaultCharset());
            }
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
        }
        return resultStr;
    }
}
