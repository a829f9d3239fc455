/*
 * Declarations only: key-version and cipher-mode queries, AES and RSA encryption and decryption,
 * signing and verifying, and key update and storage, most of them failing by SecurityKeyException.
 */
package com.vivo.seckeysdk.utils;

/**
 * Stand-in (key SDK, not served): the cipher that SecurityKeyCipher hands its work to, with the
 * members it calls.
 */
public interface ISecurityKeyCipher {
    int getCurCipherMode();
    int getKeyVersion(int keyType);
    int getSoftKeyVersion(int keyType);
    int getTEEKeyVersion(int keyType);
    boolean isSupportTEE();
    String getToken();
    String getUniqueId();
    String getUpdateKeyString();
    boolean isAutoUpdateKey();
    boolean setAutoUpdateKey(boolean auto);
    boolean setCipherMode(int mode) throws SecurityKeyException;
    byte[] getProtocolHeader(int pkgType) throws SecurityKeyException;
    byte[] exportKey(int keyType) throws SecurityKeyException;
    byte[] aesEncrypt(byte[] data) throws SecurityKeyException;
    byte[] aesEncrypt(byte[] data, int cipherMode) throws SecurityKeyException;
    byte[] aesEncrypt(byte[] data, String cipherModeJson) throws SecurityKeyException;
    byte[] aesDecrypt(byte[] data) throws SecurityKeyException;
    byte[] aesEncryptByFixed(byte[] data) throws SecurityKeyException;
    byte[] aesDecryptByFixed(byte[] data) throws SecurityKeyException;
    byte[] aesRandomKeyEncrypt(byte[] data) throws SecurityKeyException;
    byte[] aesRandomKeyDecrypt(byte[] data) throws SecurityKeyException;
    byte[] rsaEncrypt(byte[] data) throws SecurityKeyException;
    byte[] rsaEncrypt(byte[] data, int cipherMode) throws SecurityKeyException;
    byte[] rsaEncrypt(byte[] data, String cipherModeJson) throws SecurityKeyException;
    byte[] rsaDecrypt(byte[] data) throws SecurityKeyException;
    byte[] sign(byte[] data) throws SecurityKeyException;
    byte[] sign(byte[] data, int cipherMode) throws SecurityKeyException;
    byte[] sign(byte[] data, String cipherModeJson) throws SecurityKeyException;
    byte[] signFast(byte[] data) throws SecurityKeyException;
    boolean signatureVerify(byte[] data, byte[] signature) throws SecurityKeyException;
    boolean signatureVerifyFast(byte[] data, byte[] signature) throws SecurityKeyException;
    boolean updateKey() throws SecurityKeyException;
    boolean updateKeyFromBusinessServer(String url) throws SecurityKeyException;
    boolean storeKey(String keyData) throws SecurityKeyException;
}
