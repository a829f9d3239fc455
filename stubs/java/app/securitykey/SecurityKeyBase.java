package app.securitykey;

import com.vivo.seckeysdk.utils.ISecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

/**
 * Stand-in (key SDK, not served): base of the slim SDK cipher. The slim cipher holds no device
 * or server key, so only the random-key AES pair that SecurityKeyImpl overrides works; every
 * other operation fails with "operate mode not match" (152) and no key version is reported.
 */
public abstract class SecurityKeyBase implements ISecurityKeyCipher {
    private boolean autoUpdateKey;

    private static SecurityKeyException unsupported() {
        return new SecurityKeyException("operate mode not match", 152);
    }

    @Override public int getKeyVersion(int keyType) { return 0; }
    @Override public int getSoftKeyVersion(int keyType) { return 0; }
    @Override public int getTEEKeyVersion(int keyType) { return 0; }
    @Override public boolean isSupportTEE() { return false; }
    @Override public String getToken() { return null; }
    @Override public String getUniqueId() { return "Unknown"; }
    @Override public String getUpdateKeyString() { return null; }
    @Override public boolean isAutoUpdateKey() { return autoUpdateKey; }
    /**
     * In this stub the flag is only stored; nothing reads it to refresh a key.
     */
    @Override public boolean setAutoUpdateKey(boolean auto) { autoUpdateKey = auto; return true; }
    /**
     * Switches nothing here: it returns true only when the asked mode is already the current one.
     */
    @Override public boolean setCipherMode(int mode) throws SecurityKeyException { return mode == getCurCipherMode(); }
    @Override public byte[] getProtocolHeader(int pkgType) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] exportKey(int keyType) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] aesEncrypt(byte[] data) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] aesEncrypt(byte[] data, int cipherMode) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] aesEncrypt(byte[] data, String cipherModeJson) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] aesDecrypt(byte[] data) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] aesEncryptByFixed(byte[] data) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] aesDecryptByFixed(byte[] data) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] aesRandomKeyEncrypt(byte[] data) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] aesRandomKeyDecrypt(byte[] data) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] rsaEncrypt(byte[] data) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] rsaEncrypt(byte[] data, int cipherMode) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] rsaEncrypt(byte[] data, String cipherModeJson) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] rsaDecrypt(byte[] data) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] sign(byte[] data) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] sign(byte[] data, int cipherMode) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] sign(byte[] data, String cipherModeJson) throws SecurityKeyException { throw unsupported(); }
    @Override public byte[] signFast(byte[] data) throws SecurityKeyException { throw unsupported(); }
    @Override public boolean signatureVerify(byte[] data, byte[] signature) throws SecurityKeyException { throw unsupported(); }
    @Override public boolean signatureVerifyFast(byte[] data, byte[] signature) throws SecurityKeyException { throw unsupported(); }
    @Override public boolean updateKey() throws SecurityKeyException { throw unsupported(); }
    @Override public boolean updateKeyFromBusinessServer(String url) throws SecurityKeyException { throw unsupported(); }
    @Override public boolean storeKey(String keyData) throws SecurityKeyException { throw unsupported(); }
}
