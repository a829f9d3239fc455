/*
 * Encrypts a password with a built-in X.509-encoded RSA public key, using PKCS#1 padding, and
 * returns unwrapped Base64. Input longer than MAX_ENCRYPT_BLOCK bytes is split into blocks that
 * are encrypted one at a time and joined together. encodePwdByRsa calls encryptByPublicKey, tries
 * again once if it throws, and falls back to an empty string.
 */
package com.evmerel.account.base.passport.utils;

import android.util.Base64;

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

/**
 * 密码RSA加密工具类.
 */
public class RSAUtil {

    /**
     * RSA algorithm.
     */
    public static final String ALGORITHM = "RSA";
    /**
     * RSA/ECB/PKCS1Padding algorithm.
     */
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * The maximum number of plaintext bytes passed to a single doFinal call. Longer input is cut
     * into blocks of this size.
     */
    public static final int MAX_ENCRYPT_BLOCK = 245;
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvx8hiadNVZjfvJXGW++C0kDC+FJvrPpFp5ROsh7npVMdu8FyhaygNwBsaw4+6Kdbh8aJq6J1f8Ye0lwbwP9paPYUxXb3x+1tcLcMGrJ0DvJCDOVvBsjF9uFUbdjnuUX5FXfnc1jnPdBt7pq6BKdciJ8qgN5LIQnUKFP242maNDIoz6tVdnawY0LfekzMqH8xbXOz0LyX12nUnq9lqi6QHlEiS61gYeSU+lttQIFD2tDZajSWnY6Nb7T6VRKaJQKU4WiJ7frrjsGtj/eCwXO5jClRQJleED3KJ189Ii/rd4PkLOzrpryUGLBHBlDStNnYoeWIKL+8+2v+XzD5SXkZLwIDAQAB";
    public static final String TAG = "RSAUtil";

    /**
     * 给密码加密一下
     * @param password
     */
    public static String encodePwdByRsa(String password) {
        // The second attempt runs only if the first one throws. encryptByPublicKey catches the
        // checked crypto and IO exceptions itself, so the exceptions that reach this catch are
        // runtime ones.
        try {
            return encryptByPublicKey(password);
        } catch (Exception ee) {
            try {
                return encryptByPublicKey(password);
            } catch (Exception ex) {
                VPLog.e(TAG, "encode ras error", ex);
            }
        }
        return ""; //兜底，加密失败时返回空串
    }

    /**
     * 普通密码 ---> 公钥加密 ---> Base64编码
     * @param password:
     */
    public static String encryptByPublicKey(String password) {
        // Assigned only after every block succeeds. A caught error partway through therefore
        // leaves it as an empty array, and the result encodes no bytes.
        byte[] p2 = new byte[0];
        try {
            // Uses the platform default charset, so the bytes that get encrypted depend on that
            // default.
            byte[] pwdBytes = password.getBytes();
            //1、获取公钥
            byte[] publicKeyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            //2、通过密钥工厂，利用公钥字节数组，获取公钥；
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int inputLen = pwdBytes.length;  //待加密的密码字节数组的总长度
            ByteArrayOutputStream out = new ByteArrayOutputStream(); //利用字节输出流来统计加密过后的字节数组
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对密钥进行分段加密，每245分一段，将所有的加密后的字节数放到字节输出流中
            while (inputLen - offSet > 0) {
                // 最大加密字节数，超出最大字节数需要分组加密
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    // After doFinal the cipher returns to its initialized state, so the same
                    // cipher can encrypt each block without calling init again.
                    cache = cipher.doFinal(pwdBytes, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(pwdBytes, offSet, inputLen - offSet);
                }
                //最后完成加密分组后的字节数组
                out.write(cache, 0, cache.length);
                //计算当前分组的已完成加密字节数，计算下一个加密分组的与原字节数组的偏移量
                offSet = ++i * MAX_ENCRYPT_BLOCK;
            }
            // 整个字节数据最终加密后的字节数组
            p2 = out.toByteArray();
            out.close();
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeySpecException e) {
            VPLog.e(TAG, "encryptByPublicKey  encrypt: " + e);
        } catch (IOException e) {
            VPLog.e(TAG, "encryptByPublicKey io: " + e);
        }
        // NO_WRAP keeps the output on one line with no line breaks.
        String RSAString = Base64.encodeToString(p2, Base64.NO_WRAP);
        return RSAString;
    }
}
