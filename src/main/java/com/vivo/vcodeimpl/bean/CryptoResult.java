/*
 * Pairs an encrypted key with encrypted data and a return code.
 */
package com.vivo.vcodeimpl.bean;

import androidx.annotation.Keep;

@Keep
public class CryptoResult {
    private final byte[] encryptedData;
    private final byte[] encryptedKey;
    private int retCode;

    /**
     * Keeps the given array references, so later writes to the caller's arrays show through the
     * getters.
     */
    public CryptoResult(byte[] encryptedKey, byte[] encryptedData) {
        this.encryptedKey = encryptedKey;
        this.encryptedData = encryptedData;
    }

    public int getRetCode() {
        return retCode;
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

}
