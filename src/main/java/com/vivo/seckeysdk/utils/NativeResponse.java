/*
 * Holds what a native key operation returns. That is an error code, output bytes, key version and
 * a key hash, plus IV, additional data, Galois MAC and ECC public key fields, each with a plain
 * getter and setter.
 */
package com.vivo.seckeysdk.utils;

import lib.seckey.core.utils.LogUtils;

/**
 * NativeResponse 类用于表示从密钥操作返回的响应数据。
 */
public class NativeResponse {
    public int err;
    public byte[] output;
    public int keyVersion;
    /**
     * The field and its accessors are spelled pubicKeyHash, and callers must use that spelling.
     */
    public byte[] pubicKeyHash;
    public byte[] iv;
    public byte[] additionalData;
    public byte[] galoisMAC;
    public byte[] eccPublicKey;

    public NativeResponse() {
        this.err = 0;
        this.output = null;
        this.keyVersion = 0;
        this.pubicKeyHash = null;
        this.iv = null;
        this.additionalData = null;
        this.galoisMAC = null;
        this.eccPublicKey = null;
    }

    public byte[] getAdditionalData() {
        return this.additionalData;
    }

    public byte[] getEccPublicKey() {
        return this.eccPublicKey;
    }

    public int getErr() {
        return this.err;
    }

    public byte[] getGaloisMAC() {
        return this.galoisMAC;
    }

    public byte[] getIV() {
        return this.iv;
    }

    public int getKeyVersion() {
        return this.keyVersion;
    }

    public byte[] getOutput() {
        return this.output;
    }

    public byte[] getPubicKeyHash() {
        return this.pubicKeyHash;
    }

    public void setAdditionalData(byte[] additionalData) {
        this.additionalData = additionalData;
    }

    public void setEccPublicKey(byte[] eccPublicKey) {
        this.eccPublicKey = eccPublicKey;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setGaloisMAC(byte[] galoisMAC) {
        this.galoisMAC = galoisMAC;
    }

    public void setIV(byte[] iv) {
        this.iv = iv;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setOutput(byte[] output) {
        // A null or empty output only logs a debug line. The value is still stored, so getOutput
        // can return null.
        if (output == null || output.length == 0) {
            LogUtils.debug("SecurityKey", "output is null");
        }
        this.output = output;
    }

    public void setPubicKeyHash(byte[] pubicKeyHash) {
        this.pubicKeyHash = pubicKeyHash;
    }

    /**
     * 返回对象的字符串表示。
     * @return 字符串表示
     */
    public String toString() {
        // Builds text such as "err:0;key version:3;" and then appends output and pubicKeyHash only
        // when they are non-empty.
        String info = "";
        info = info + "err:";
        info = info + this.err + ";";
        info = info + "key version:";
        info = info + this.keyVersion + ";";

        if (this.output != null && this.output.length != 0) {
            info = info + "output:";
            // Raw bytes become a String in the default charset, so binary output may print as
            // unreadable characters.
            info = info + new String(this.output) + ";";
        }

        if (this.pubicKeyHash != null && this.pubicKeyHash.length != 0) {
            info = info + "pubicKeyHash:";
            info = info + new String(this.pubicKeyHash) + ";";
        }

        return info;
    }
}
