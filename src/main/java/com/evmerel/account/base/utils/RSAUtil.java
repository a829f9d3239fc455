/*
 * Encrypts a password string with a built-in RSA public key and returns the ciphertext as
 * unwrapped Base64. encodePwdByRsa is the public entry point and calls encryptByPublicKey, which
 * decodes the X.509 key, splits the input bytes into chunks of at most MAX_ENCRYPT_BLOCK, encrypts
 * each chunk on its own with PKCS#1 padding and joins the results.
 */
package com.evmerel.account.base.utils;

import android.util.Base64;

import logging.AccountLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAUtil {

    private static final String TAG = "RSAUtil";
    /**
     * 加密算法RSA
     */
    private static final String ALGORITHM = "RSA";

    /**
     * 分段加密的块大小
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * RSA加密转换（模式与填充）
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * RSA公钥（X.509，Base64编码）
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVixUYt/+rDuy6Sa9d9Z+ESzwuui/duq+6KGE+XLBa8T5GJFX/LxTCLXhDqh0067yv+t+OESZshVQktbKXz6UfvJsP1Cbobiyy5iykZEnMyyUIVHYnojJFN1qiJM7ZewhJ/xwSgPrqLgMQOhd0W3rZY6wcu8Npy6XbhU842oEYhwIDAQAB";

    /**
     * encryptByPublicKey logs its checked crypto and IO errors and returns a result instead of
     * throwing, so the retry and the fallback below run only for unchecked exceptions, such as the
     * one a null password raises.
     */
    public static String encodePwdByRsa(String orignPwd) {

        // 对密码进行rsa加密，失败时重试一次
        try {
            return encryptByPublicKey(orignPwd);
        } catch (Exception e) {
            try {
                return encryptByPublicKey(orignPwd);
            } catch (Exception e2) {
                AccountLog.logException(TAG, "encodePwdByRsa()", e2);
                return Base64.encodeToString(new byte[0], Base64.NO_WRAP);
            }
        }
    }

    private static String encryptByPublicKey(String orignPwd) {
        byte[] enBytes = new byte[0];
        try {
            byte[] publicKeyBytes = android.util.Base64.decode(PUBLIC_KEY, 0);

            // getBytes() uses the platform default charset, so the byte count, and with it the
            // chunking below, depends on that charset.
            byte[] data = orignPwd.getBytes();

            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);

            // 取公钥匙对象
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

            // 对数据加密
            // Cipher负责完成加密或解密工作，基于RSA
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            // 根据公钥，对Cipher对象进行初始化
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int dataLen = data.length;

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // 对数据分段进行加密
            for (int i = 0; dataLen - i * MAX_ENCRYPT_BLOCK > 0; i++) {
                byte[] bytes;
                if (dataLen - i * MAX_ENCRYPT_BLOCK > MAX_ENCRYPT_BLOCK) {
                    // Each doFinal call is a separate RSA operation, so every chunk gets its own
                    // padding and its own ciphertext block in the output.
                    bytes = cipher.doFinal(data, i * MAX_ENCRYPT_BLOCK, MAX_ENCRYPT_BLOCK);
                } else {
                    bytes = cipher.doFinal(data, i * MAX_ENCRYPT_BLOCK, dataLen - i * MAX_ENCRYPT_BLOCK);
                }
                out.write(bytes, 0, bytes.length);
            }
            enBytes = out.toByteArray();

            out.close();
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException
                | IllegalBlockSizeException | InvalidKeySpecException e) {
            AccountLog.logError(TAG, "encryptByPublicKey  encrypt: " + e);
        } catch (IOException e) {
            AccountLog.logError(TAG, "encryptByPublicKey io: " + e);
        }
        // If an exception is caught, enBytes keeps its initial empty array, so the caller gets the
        // Base64 of no bytes rather than an exception.
        return Base64.encodeToString(enBytes, Base64.NO_WRAP);
    }
}
