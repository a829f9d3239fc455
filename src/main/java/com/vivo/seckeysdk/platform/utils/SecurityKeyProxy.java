/*
 * Wraps the platform security-key service so app code can encrypt, decrypt and fetch a unique ID
 * through one object. The constructor picks a backend by SDK level. Up to API 27 it takes the
 * framework KeyStore singleton and its private binder; on later releases it builds a vendor
 * service object. Both are reached by reflection. setup must run first, because getPublicKeyBase64
 * and getCallerPackage read the context and package it stores. The public operations check input
 * sizes and then call invokeOperate, which sends enum ordinals and the caller's base64 signing key
 * to the backend and copies whichever result type comes back into the SDK's own
 * VivoSecurityKeyResult.
 */
package com.vivo.seckeysdk.platform.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import lib.common.tools.reflect.ReflectUtils;
import lib.seckey.core.api.ISecurityKeyProxy;
import lib.seckey.core.utils.ByteUtils;
import lib.seckey.core.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import vivo.util.VLog;

/**
 * 安全密钥核心类，封装各种java层需要进行的安全操作
 *
 * @hide
 */
public class SecurityKeyProxy implements ISecurityKeyProxy {
    /**
     * Set only by setup. While it is null, getPublicKeyBase64 returns null, and getCallerPackage
     * returns null once targetPackage is also null.
     */
    public Context context;
    /**
     * Package name sent with every operation. For the package named "android" it carries the extra
     * suffix added in setup.
     */
    public String targetPackage;

    /**
     * Backend object for the class named in serviceClassName: the KeyStore singleton up to API 27,
     * or the vendor proxy instance after that. It is null if constructing the vendor object
     * failed.
     */
    public Object service;
    public String serviceClassName;
    /**
     * Cache for computeSignatureHash. An empty value means the hash has not been computed yet.
     */
    public String signatureHash;
    /**
     * Filled only on API 27 and below, where invokeOperate calls through this binder instead of
     * through service.
     */
    public Object binder;


    public SecurityKeyProxy() {
        this.context = null;
        this.targetPackage = null;
        this.service = null;
        this.serviceClassName = "";
        this.signatureHash = "";
        this.binder = null;
        // O_MR1 is API 27, so the KeyStore path covers Android 8.1 and earlier, and every later
        // release uses the vendor class.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            serviceClassName = "android.security.KeyStore";
            this.service = ReflectUtils.invokeStaticMethod("android.security.KeyStore", "getInstance", new Class[0], new Object[0]);
            // 反射获取 KeyStore 的 mBinder
            Object keyStoreBinder = null;
            try {
                // mBinder is private, so setAccessible is needed. If the lookup fails, the error
                // is logged and binder stays null.
                Field field = Class.forName(serviceClassName).getDeclaredField("mBinder");
                field.setAccessible(true);
                keyStoreBinder = field.get(this.service);
            } catch (Throwable ex) {
                ReflectUtils.logException(ex);
            }
            this.binder = keyStoreBinder;
        } else {
            serviceClassName = "com.vivo.services.cipher.utils.SecurityKeyProxy";
            try {
                // Uses the no-argument constructor, opened with setAccessible. Any failure leaves
                // service null instead of throwing out of this constructor.
                Constructor<?> constructor = Class.forName("com.vivo.services.cipher.utils.SecurityKeyProxy").getDeclaredConstructor();
                constructor.setAccessible(true);
                this.service = constructor.newInstance();
            } catch (Throwable ex) {
                ReflectUtils.logException(ex);
                this.service = null;
            }
        }
    }

    /**
     * 执行需要真正在cipher service执行的操作
     */
    public final VivoSecurityKeyResult invokeOperate(int callingUid, int type, int encryptType,
                                                int keyVersion, String targetPackage,
                                                int encryptFlags, String keyAlias,
                                                String pubKeyBase64, byte[] data) {
        Object result = null;
        Object object = null;
        // Both branches pass the same nine arguments in the same order. On the old path the method
        // is looked up on the IKeystoreService interface and invoked on the binder.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            result = ReflectUtils.invokeMethod("android.security.IKeystoreService", "vivoSecurityKeyOperate",
                    this.binder, new Class[]{int.class, int.class, int.class, int.class, String.class, int.class, String.class, String.class,
                            byte[].class}, new Object[]{callingUid, type, encryptType, keyVersion, targetPackage, encryptFlags,
                            keyAlias, pubKeyBase64, data});
        } else {
            result = ReflectUtils.invokeMethod(this.serviceClassName, "vivoSecurityKeyOperate", this.service, new Class[]{int.class, int.class, int.class, int.class,
                            String.class, int.class, String.class, String.class,
                            byte[].class},
                    new Object[]{callingUid, type, encryptType, keyVersion,
                            targetPackage, encryptFlags, keyAlias,
                            pubKeyBase64, data});
        }

        // Two result classes are accepted because each backend returns its own type. The fields
        // are copied one by one into this package's VivoSecurityKeyResult, so callers see a single
        // type.
        if (result instanceof com.vivo.services.cipher.utils.VivoSecurityKeyResult) {
            com.vivo.services.cipher.utils.VivoSecurityKeyResult vivoSecurityKeyResult = (com.vivo.services.cipher.utils.VivoSecurityKeyResult) result;
            object = new VivoSecurityKeyResult(vivoSecurityKeyResult.resultCode,
                    vivoSecurityKeyResult.operateData, vivoSecurityKeyResult.keyVersion,
                    vivoSecurityKeyResult.uniqueId, vivoSecurityKeyResult.publicKeyHash,
                    vivoSecurityKeyResult.needUpdateKey);
        } else if (result instanceof android.security.keymaster.VivoSecurityKeyResult) {
            android.security.keymaster.VivoSecurityKeyResult result2 = (android.security.keymaster.VivoSecurityKeyResult) result;
            object = new VivoSecurityKeyResult(result2.resultCode, result2.operateData,
                    result2.keyVersion, result2.uniqueId, result2.publicKeyHash,
                    result2.needUpdateKey);
        } else {
            object = null;
        }

        // Any other return value, including null, becomes a result with code -1000, so this method
        // never returns null.
        if (object == null) {
            object = new VivoSecurityKeyResult(-1000);
        }

        return (VivoSecurityKeyResult) object;
    }

    /**
     * 类型
     */
    public enum KeyType {
        /**
         * Ids are explicit and skip 3. encryptWithEk passes EK's id 1 as the key version argument.
         */
        NONE(0), EK(1), SK(2), VK(4), END(5);

        public int id;

        private KeyType(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * 操作类型
     */
    public enum OperateType {
        /**
         * Ordinals are sent as the operation code, so order matters: ENCRYPT is 1, DECRYPT 2 and
         * GET_UNIQUE_ID 7. Inserting a constant shifts every later code.
         */
        NONE, ENCRYPT, DECRYPT, SIGN, VERIFY, UPDATE, UPDATE_WITH_NAME, GET_UNIQUE_ID,
        WRITE_SFS, READ_SFS, EXPORT_KEY, END
    }

    /**
     * 算法类型
     */
    public enum EncryptType {
        /**
         * Ordinals go out as the algorithm code: NONE 0, AES 1, RSA 2.
         */
        NONE, AES, RSA, END
    }

    /**
     * 获取本地公钥，并获取其内容的base64值
     */
    public final String getPublicKeyBase64() {
        String publicId = null;
        // Without setup there is no context, so null is returned and operations send a null key.
        if (this.context == null) {
            LogUtils.error("SecurityKeyProxy", "SecurityKeyContext is null");
            return publicId;
        }
        // Reads the key of the context's own package, not targetPackage, so the suffix added in
        // setup has no effect here.
        String packageName = context.getPackageName();
        PackageManager pm = this.context.getPackageManager();
        if (packageName != null && pm != null) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                // Only the first signature is used. A null signatures array throws here and is
                // caught below, giving null.
                if (packageInfo != null && packageInfo.signatures.length > 0) {
                    Signature signature = packageInfo.signatures[0];
                    PublicKey publicKey = null;
                    // 反射 signature.getPublicKey()
                    Class[] paramTypes = new Class[0];
                    Object[] params = new Object[0];
                    Object object = null;
                    try {
                        // getPublicKey is reached by reflection. If the call fails, object stays
                        // null and so does the returned string.
                        Method method = Signature.class.getDeclaredMethod("getPublicKey", paramTypes);
                        method.setAccessible(true);
                        Object item = method.invoke(signature, params);
                        object = item;
                    } catch (Throwable ex) {
                        ReflectUtils.logException(ex);
                        object = null;
                    }
                    publicKey = (PublicKey) object;
                    if (publicKey != null) {
                        // Base64.DEFAULT inserts line breaks, and this exact text, breaks
                        // included, is what computeSignatureHash digests.
                        publicId = new String(Base64.encode(publicKey.getEncoded(), Base64.DEFAULT));
                    }
                }

            } catch (PackageManager.NameNotFoundException ex) {
                VLog.e("SecurityKeyProxy", "NameNotFoundException", ex);
            } catch (Exception ex) {
                VLog.e("SecurityKeyProxy", "Exception", ex);
            }
        }
        return publicId;
    }

    /**
     * 计算待下发签名的hash
     *
     * @return 返回签名hash值
     */
    public String computeSignatureHash() {
        // Because an empty string counts as not computed, a failed attempt is retried on every
        // call instead of being cached.
        if (TextUtils.isEmpty(signatureHash)) {
            String keyHash = ""; // 初始化 keyHash 为空字符串
            try {
                MessageDigest digester = MessageDigest.getInstance("SHA-256");
                String encoded = this.getPublicKeyBase64();

                if (encoded != null) {
                    // The digest covers the base64 text, not the raw key bytes. The 32-byte
                    // SHA-256 result is then turned into a string by ByteUtils.
                    digester.update(encoded.getBytes());
                    byte[] bytes = digester.digest();
                    keyHash = ByteUtils.bytesToString(bytes);
                }
            } catch (NoSuchAlgorithmException e) {
                VLog.e("SecurityKeyProxy", "Error: " + e.getMessage(), e);
            } catch (Exception e) {
                VLog.e("SecurityKeyProxy", "Error: " + e.getMessage(), e);
            }
            this.signatureHash = keyHash;
        }
        return this.signatureHash;
    }

    /**
     * 获取密钥唯一ID
     */
    public VivoSecurityKeyResult getUniqueId(int callingUid) {
        String pubKeyBase64 = this.getPublicKeyBase64();
        String targetPackage = getCallerPackage();
        // Only identity travels with this request: key version 0, no alias, no data and algorithm
        // NONE (ordinal 0).
        int keyVersion = 0;
        OperateType type = OperateType.GET_UNIQUE_ID;
        EncryptType encryptType = EncryptType.NONE;
        int encryptFlags = 0;
        String keyAlias = null;
        byte[] data = null;

        return this.invokeOperate(callingUid, type.ordinal(), encryptType.ordinal(),
                keyVersion, targetPackage, encryptFlags, keyAlias, pubKeyBase64, data);
    }

    /**
     * 解密操作
     */
    public final VivoSecurityKeyResult decrypt(int callingUid, int encryptType, int keyVersion,
                                          int encryptFlags, String keyAlias, byte[] data) {
        String pubKeyBase64 = this.getPublicKeyBase64();
        String targetPackage = getCallerPackage();

        // Null or empty data is rejected with -201 before any backend call.
        if (data != null && data.length != 0) {
            // 检查数据长度
            EncryptType aesType = EncryptType.AES;
            // AES input may be up to 200 * 1024 + 16 = 204816 bytes, 16 more than encrypt allows.
            // A 204817-byte input returns -201.
            if (encryptType == aesType.ordinal() && data.length > 200 * 1024 + 16) {
                LogUtils.error("SecurityKeyProxy", "input data error");
                return new VivoSecurityKeyResult(-201);
            }
            EncryptType rsaType = EncryptType.RSA;
            // RSA input is capped at 256 bytes. Other encryptType values skip both checks and go
            // straight to the backend.
            if (encryptType == rsaType.ordinal() && data.length > 256) {
                LogUtils.error("SecurityKeyProxy", "input data error");
                return new VivoSecurityKeyResult(-201);
            }

            // Unlike encrypt, this passes the caller's encryptFlags through.
            OperateType decryptType = OperateType.DECRYPT;
            // 调用invokeOperate执行解密操作
            return this.invokeOperate(callingUid, decryptType.ordinal(), encryptType,
                    keyVersion, targetPackage, encryptFlags, keyAlias, pubKeyBase64, data);
        } else {
            LogUtils.error("SecurityKeyProxy", "input data error");
            return new VivoSecurityKeyResult(-201);
        }
    }

    /**
     * 加密操作
     */
    public final VivoSecurityKeyResult encrypt(int callingUid, int encryptType, int keyVersion, String keyAlias, byte[] data) {
        String pubKeyBase64 = this.getPublicKeyBase64();
        String targetPackage = getCallerPackage();
        if (data != null && data.length != 0) {
            // 检查数据长度
            EncryptType aesType = EncryptType.AES;
            // AES plaintext is capped at 200 * 1024 = 204800 bytes, so 204801 bytes returns -201.
            if (encryptType == aesType.ordinal() && data.length > 200 * 1024) {
                LogUtils.error("SecurityKeyProxy", "input data error");
                return new VivoSecurityKeyResult(-201);
            }
            EncryptType rsaType = EncryptType.RSA;
            // RSA plaintext is capped at 245 bytes, below decrypt's limit of 256.
            if (encryptType == rsaType.ordinal() && data.length > 245) {
                LogUtils.error("SecurityKeyProxy", "input data error");
                return new VivoSecurityKeyResult(-201);
            }
            // Encryption always sends flags 0.
            int encryptFlags = 0;
            OperateType encryptTypeOp = OperateType.ENCRYPT;
            // 调用invokeOperate执行加密操作
            return this.invokeOperate(callingUid, encryptTypeOp.ordinal(), encryptType, keyVersion, targetPackage, encryptFlags, keyAlias, pubKeyBase64, data);
        } else {
            LogUtils.error("SecurityKeyProxy", "input data error");
            return new VivoSecurityKeyResult(-201);
        }
    }

    /**
     * 进行ek加密操作
     *
     * @param data 待加密的数据
     * @return VivoSecurityKeyResult 加密后的结果
     */
    public VivoSecurityKeyResult encryptWithEk(int callingUid, byte[] data) {
        // Fixes the algorithm to AES (ordinal 1) and the key version to EK's id 1, with no alias,
        // so encrypt's size limits still apply.
        EncryptType type = EncryptType.AES;
        KeyType keyType = KeyType.EK;
        String keyAlias = null;

        // 调用encrypt方法进行实际加密，并返回结果
        return this.encrypt(callingUid, type.ordinal(), keyType.getId(), keyAlias, data);
    }

    /**
     * 获取调用方包名
     *
     * @return String 调用者的包名
     */
    public final String getCallerPackage() {
        // A successful setup sets this field, so the context fallback applies only when the public
        // field has been set to null directly.
        if (this.targetPackage != null) {
            return this.targetPackage;
        }
        // 如果targetPackage为null，但context不为null，则返回context的包名
        if (this.context != null) {
            return this.context.getPackageName();
        } else {
            return null;
        }
    }

    /**
     * 初始化方法，用于设置上下文和目标应用包名
     *
     * @param context                   应用上下文
     * @param signatureSha256WithOffset 包名为 android 时追加到包名后的后缀
     * @return 初始化是否成功
     */
    public boolean setup(Context context, String signatureSha256WithOffset) {
        if (context == null) {
            return false;
        } else {
            this.context = context;
            this.targetPackage = context.getPackageName();

            // With suffix "abc" the package "android" becomes "android.abc". A null suffix returns
            // false, but context and targetPackage have already been stored by then.
            if (this.targetPackage.equals("android")) {
                if (signatureSha256WithOffset == null) {
                    return false;
                } else {
                    this.targetPackage = this.targetPackage + "." + signatureSha256WithOffset;
                }
            }

            return true;
        }
    }
}
