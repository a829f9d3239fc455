package com.vivo.seckeysdk.utils;

/**
 * NativeRequest 类用于在密钥操作中的请求参数。
 */
public class NativeRequest {
    /**
     * Plain request holder passed to SDKCipherNative.execute; operateType and encryptType are
     * expected to carry enum ordinals.
     */
    public int operateType; // 操作类型
    public int encryptType; // 加密类型
    /**
     * The byte arrays are stored and returned as given, not copied, so changes made by the caller
     * after setting are seen by the native call.
     */
    public byte[] data; // 要处理的数据
    public int keyVersion; // 密钥版本
    public byte[] additionalData; // 额外数据
    public byte[] iv; // 初始化向量（IV）
    public byte[] galoisMAC; // Galois 消息认证码
    public byte[] eccPublicKey; // ECC 公钥

    // 构造函数，初始化对象属性
    public NativeRequest() {
        // Every field starts at 0 or null, so unset fields reach native code as null.
        this.operateType = 0;
        this.encryptType = 0;
        this.data = null;
        this.keyVersion = 0;
        this.iv = null;
        this.additionalData = null;
        this.galoisMAC = null;
        this.eccPublicKey = null;
    }

    // 获取方法

    /**
     * 获取额外数据。
     * @return 额外数据
     */
    public byte[] getAdditionalData() {
        return this.additionalData;
    }

    /**
     * 获取数据。
     * @return 数据
     */
    public byte[] getData() {
        return this.data;
    }

    /**
     * 获取 ECC 公钥。
     * @return ECC 公钥
     */
    public byte[] getEccPublicKey() {
        return this.eccPublicKey;
    }

    /**
     * 获取加密类型。
     * @return 加密类型
     */
    public int getEncryptType() {
        return this.encryptType;
    }

    /**
     * 获取 Galois 消息认证码。
     * @return Galois MAC
     */
    public byte[] getGaloisMAC() {
        return this.galoisMAC;
    }

    /**
     * 获取初始化向量（IV）。
     * @return 初始化向量
     */
    public byte[] getIV() {
        return this.iv;
    }

    /**
     * 获取密钥版本。
     * @return 密钥版本
     */
    public int getKeyVersion() {
        return this.keyVersion;
    }

    /**
     * 获取操作类型。
     * @return 操作类型
     */
    public int getOperateType() {
        return this.operateType;
    }

    // 设置方法

    /**
     * 设置额外数据。
     * @param additionalData 额外数据
     */
    public void setAdditionalData(byte[] additionalData) {
        this.additionalData = additionalData;
    }

    /**
     * 设置数据。
     * @param data 数据
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * 设置 ECC 公钥。
     * @param eccPublicKey ECC 公钥
     */
    public void setEccPublicKey(byte[] eccPublicKey) {
        this.eccPublicKey = eccPublicKey;
    }

    /**
     * 设置加密类型。
     * @param encryptType 加密类型
     */
    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    /**
     * 设置 Galois 消息认证码。
     * @param galoisMAC Galois MAC
     */
    public void setGaloisMAC(byte[] galoisMAC) {
        this.galoisMAC = galoisMAC;
    }

    /**
     * 设置初始化向量（IV）。
     * @param iv 初始化向量
     */
    public void setIV(byte[] iv) {
        this.iv = iv;
    }

    /**
     * 设置密钥版本。
     * @param keyVersion 密钥版本
     */
    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    /**
     * 设置操作类型。
     * @param operateType 操作类型
     */
    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
