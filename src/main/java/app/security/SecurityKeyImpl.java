/*
 * Encrypts and decrypts byte payloads with AES-256-GCM under keys derived by ECDH on P-256 against
 * a server public key. Encryption negotiates a new key while the shared static cache holds fewer
 * than 32 entries, and otherwise reuses a random cached one. It then puts a binary header before
 * the ciphertext that carries a name, the IV, the AAD, the GCM tag and this side's public key,
 * guarded by a CRC32. Decryption decodes such a package and finds the cached key by the public key
 * it carries; both paths go through logAndCheckRetry and throw SecurityKeyException with a numeric
 * code.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import app.logging.SystemCompatUtils;
import app.protocol.ProtocolCodec;
import app.protocol.ProtocolPackage;
import app.securitykey.SecurityKeyBase;
import app.util2.AppUtils;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import vivo.util.VLog;

/**
 * 安全密钥
 */
public final class SecurityKeyImpl extends SecurityKeyBase {

  private static final String TAG = "SecurityKey";
  /**
   * The attempt limit used by logAndCheckRetry.
   */
  private static final int RETRY = 2;
  /**
   * Maps the hex of this side's 64-byte X||Y public key to the hex of its 32-byte AES key. It is
   * shared by all instances and locked on itself, and this class only adds entries.
   */
  public static final HashMap<String, String> keyCache = new HashMap<>();
  /**
   * Supplies each GCM IV and AAD, and the random pick among cached keys.
   */
  public static final SecureRandom random = new SecureRandom();
  /**
   * The default peer key, used by serverPublicKey() when no override property is set; ecdhAndStore
   * reads it as a prefix byte followed by X and Y.
   */
  public static final byte[] serverPublicKey = AppUtils.hexToBytes(
      "041d0ea0a64de273bd690e29cdef5db5a7661cf9d411edb2e6e6b9bb7e77ba24a1a53aebeb522e8519a9e20096922014ee221c43fb18a6eed21dac342528d66469");

  /**
   * The server's key: the setting familycare.backend.key (hex, uncompressed) where it is given,
   * as the backend stand-in gives its own, else the real server's.
   */
  static byte[] serverPublicKey() {
    String key = System.getProperty("familycare.backend.key");
    return key == null ? serverPublicKey : AppUtils.hexToBytes(key);
  }

  /**
   * Uncompressed-point prefix byte, written at byte 0 of the 65-byte keyInfo sent in each
   * encrypted header.
   */
  public static final byte[] uncompressedPrefix = {0x04};

  public static final SecurityKeyImpl[] instancePool = new SecurityKeyImpl[2];
  public final Context context;
  /**
   * When true, each logAndCheckRetry call reports the attempt through collectData.
   */
  public final boolean debugEnabled;

  public SecurityKeyImpl(Context context, boolean debugEnabled) {
    this.context = context;
    this.debugEnabled = debugEnabled;
  }

  /**
   * 协商密钥
   *
   * @return 密钥
   */
  public static KeyMaterial ecdhAndStore(byte[] clientPublicKey)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
      InvalidKeySpecException {
    // 生成P256密钥对
    KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
    // A fresh key pair on every call, so each call adds a new cache entry.
    keyPairGenerator.initialize(new ECGenParameterSpec("secp256r1"));
    KeyPair keyPair = keyPairGenerator.generateKeyPair();
    PrivateKey privateKey = keyPair.getPrivate();
    PublicKey publicKey = keyPair.getPublic();
    // ECDH
    KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
    // The order of the curve is 256 bits, so each peer coordinate is read as 32 bytes: X from
    // bytes 1–32 and Y from bytes 33–64. Byte 0, the uncompressed-point prefix, is skipped.
    ECParameterSpec params = ((java.security.interfaces.ECPrivateKey) privateKey).getParams();
    // 解析对端公钥
    java.security.spec.ECPoint clientECPoint = new ECPoint(
        new BigInteger(1, Arrays.copyOfRange(clientPublicKey, 1,
            (params.getOrder().bitLength() / 8) + 1)),
        new BigInteger(1,
            Arrays.copyOfRange(clientPublicKey,
                (params.getOrder().bitLength() / 8) + 1,
                (params.getOrder().bitLength() / 8) + 1
                    + (params.getOrder().bitLength() / 8))));
    java.security.spec.ECPublicKeySpec clientECPublicKeySpec = new ECPublicKeySpec(clientECPoint,
        params);
    java.security.interfaces.ECPublicKey clientDHPublicKey =
        (java.security.interfaces.ECPublicKey) KeyFactory.getInstance("EC")
            .generatePublic(clientECPublicKeySpec);
    // The raw ECDH secret is hashed with SHA-256, which yields exactly 32 bytes, the AES-256 key.
    keyAgreement.init(privateKey);
    keyAgreement.doPhase(clientDHPublicKey, true);
    byte[] secret = keyAgreement.generateSecret();
    MessageDigest sha = MessageDigest.getInstance("SHA-256");
    sha.update(secret);
    byte[] sharedSecret = sha.digest();

    String sharedKey;
    // 本端公钥编码为 X||Y
    java.security.interfaces.ECPublicKey ecPublicKey =
        (java.security.interfaces.ECPublicKey) publicKey;
    // The coordinates are written at a fixed width, 32 bytes each for P-256, so 64 in all.
    int fieldSize = ecPublicKey.getParams().getOrder().bitLength() / 8;

    ByteBuffer result = ByteBuffer.allocate(2 * fieldSize);
    byte[] x = ecPublicKey.getW().getAffineX().toByteArray();
    // BigInteger.toByteArray is signed big-endian. A value with its top bit set comes back as 33
    // bytes with a leading 0, which is dropped. A value with leading zero bytes comes back shorter
    // and is left-padded; for example, 31 bytes get one zero byte first.
    if (x.length <= fieldSize + 1 && (x.length <= fieldSize || x[0] == 0)) {
      if (x.length == fieldSize + 1) {
        result.put(x, 1, fieldSize);
      } else {
        result.put(new byte[fieldSize - x.length]);
        result.put(x);
      }
    } else {
      throw new IllegalStateException("X coordinate of EC public key has wrong size");
    }

    byte[] y = ecPublicKey.getW().getAffineY().toByteArray();
    if (y.length <= fieldSize + 1 && (y.length <= fieldSize || y[0] == 0)) {
      if (y.length == fieldSize + 1) {
        result.put(y, 1, fieldSize);
      } else {
        // After X the position is 32, so the pad is 32 − y.length bytes, which puts Y in bytes
        // 32–63.
        result.put(new byte[fieldSize * 2 - result.position() - y.length]);
        result.put(y);
      }
    } else {
      throw new IllegalStateException("Y coordinate of EC public key has wrong size");
    }

    // The hex of this public key is the cache key; aesRandomKeyDecrypt later looks it up from the
    // key that a reply package carries.
    sharedKey = app.text.AppUtils.toHexString(result.array());
    synchronized (keyCache) {
      keyCache.put(sharedKey, app.text.AppUtils.toHexString(sharedSecret));
    }
    // publicKey is the buffer's own 64-byte array, and sharedSecret is the 32-byte digest.
    return new KeyMaterial(result.array(), sharedSecret);
  }

  @Override
  public final int getCurCipherMode() {
    // A fixed mode value; logAndCheckRetry passes the same literal 9 to collectData.
    return 9;
  }

  /**
   * aes-256-gcm解密
   *
   * @param dataB 输入数据
   * @return 输出数据
   */
  @Override
  public final byte[] aesRandomKeyDecrypt(byte[] dataB) throws SecurityKeyException {
    // The fields are checked in order and the first missing one sets the code: 150 for a header
    // field, 151 for a null body.
    ProtocolPackage protocolPackage = (ProtocolPackage) ProtocolCodec.decode(dataB);

    String dataTag = protocolPackage.packageName;

    if (TextUtils.isEmpty(dataTag)) {
      SystemCompatUtils.errorVLog(TAG, "buildProtocolPackageV4 packageName is empty!");
      throw new SecurityKeyException("crypto header problem", 150);
    }

    byte[] dataBArray = protocolPackage.body;
    if (dataBArray == null) {
      SystemCompatUtils.errorVLog(TAG, "buildProtocolPackageV4 body is null!");
      throw new SecurityKeyException("crypto body problem", 151);
    }

    byte[] ivD = protocolPackage.iv;
    if (ivD == null) {
      SystemCompatUtils.errorVLog(TAG, "buildProtocolPackageV4 IV is null!");
      throw new SecurityKeyException("crypto header problem", 150);
    }

    byte[] aadD = protocolPackage.aad;
    if (aadD == null) {
      SystemCompatUtils.errorVLog(TAG, "buildProtocolPackageV4 AAD is null!");
      throw new SecurityKeyException("crypto header problem", 150);
    }

    byte[] gmacD = protocolPackage.gmac;
    if (gmacD == null) {
      SystemCompatUtils.errorVLog(TAG, "buildProtocolPackageV4 GMAC is null!");
      throw new SecurityKeyException("crypto header problem", 150);
    }

    byte[] eccPubKey = protocolPackage.eccPubKey;
    if (eccPubKey == null) {
      SystemCompatUtils.errorVLog(TAG, "buildProtocolPackageV4 eccPubKey is null!");
      throw new SecurityKeyException("crypto header problem", 150);
    }
    // Drops byte 0, the uncompressed prefix, to get the 64-byte X||Y form used as the cache key.
    byte[] pubKey = Arrays.copyOfRange(eccPubKey, 1, 65);

    int errCode = 0;
    int retry = 0;
    byte[] dataP = null;
    int cdid = 21313; // aes_d
    String cachedKey;
    // The loop runs only if an earlier ecdhAndStore in this process cached that key; otherwise
    // control falls through to code 207. The cache is read again on each attempt.
    while ((cachedKey = cachedSecret(pubKey)) != null) {
      byte[] key = AppUtils.hexToBytes(cachedKey);
      // Java's GCM cipher expects the tag after the ciphertext, so the 16-byte GMAC from the
      // header is appended to the body.
      byte[] toDecrypt = new byte[dataBArray.length + 16];
      System.arraycopy(dataBArray, 0, toDecrypt, 0, dataBArray.length);
      System.arraycopy(gmacD, 0, toDecrypt, dataBArray.length, 16);
      try {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        // The 128-bit tag length matches the 16-byte GMAC, and the AAD must be supplied before
        // doFinal for the tag check to pass.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, ivD));
        cipher.updateAAD(aadD);
        dataP = cipher.doFinal(toDecrypt);
      } catch (Exception e) {
        VLog.e("SecurityKey", "aesGcmEncrypt error", e);
      }

      // Any failure, a tag mismatch included, leaves dataP null and is recorded as 206.
      if (dataP == null) {
        SystemCompatUtils.errorVLog(TAG, "aesRandomKeyDecrypt output is null");
        errCode = 206;
      }

      retry++;
      // The first failure (retry 1) loops again. A second failure or any success ends the loop,
      // and an error code is then thrown while success returns the plaintext.
      if (!this.logAndCheckRetry(cdid, retry, errCode)) {
        if (errCode != 0) {
          SystemCompatUtils.errorVLog(TAG, "SDK slim aesRandomKeyDecrypt fail:" + errCode);
          throw new SecurityKeyException("SDK slim aesRandomKeyDecrypt fail", errCode);
        }

        return dataP;
      }
    }

    SystemCompatUtils.errorVLog(TAG, "aesRandomKeyDecrypt can't find randKey");
    throw new SecurityKeyException("SDK slim aesRandomKeyDecrypt can't find randKey", 207);
  }

  /**
   * aes-256-gcm加密
   *
   * @param dataB 输入数据
   * @return 输出数据
   */
  @Override
  public final byte[] aesRandomKeyEncrypt(byte[] dataB) throws SecurityKeyException {
    // Fixed sizes: a 16-byte GCM tag, a ciphertext as long as the input, a 32-byte AES-256 key and
    // a 65-byte keyInfo made of the prefix plus X||Y.
    byte[] tag = new byte[16];
    byte[] ciphertext = new byte[dataB.length];
    byte[] key = new byte[32];
    byte[] keyInfo = new byte[65];
    System.arraycopy(uncompressedPrefix, 0, keyInfo, 0, uncompressedPrefix.length);

    int cdid = 21312; // aes_e
    int errCode = 0;
    int retry = 0;
    byte[] dataP = null;
    KeyMaterial instance = null;
    byte[] newIV = null;
    byte[] newAad = null;

    while (true) {
      // 缓存不足32个时协商新密钥
      boolean keyReady = true;
      errCode = 0;
      // The size is checked again inside the lock, so the cache stops growing once another thread
      // has filled it to 32. From then on encryption only reuses cached keys.
      if (keyCache.size() < 32) {
        synchronized (keyCache) {
          if (keyCache.size() < 32) {
            try {
              instance = ecdhAndStore(serverPublicKey());
            } catch (Exception e) {
              VLog.e("SecurityKey", "ecdhAndStore error", e);
              keyReady = false;
            }
          }
        }
      }

      // A failed ECDH gives 204 and skips encryption for this attempt.
      if (!keyReady) {
        errCode = 204;
      } else {
        // A newly negotiated key is used directly; otherwise a cached pair is picked uniformly at
        // random.
        if (instance != null) {
          System.arraycopy(instance.publicKey, 0, keyInfo, 1, 64);
          System.arraycopy(instance.sharedSecret, 0, key, 0, 32);
        } else {
          synchronized (keyCache) {
            String[] keys = keyCache.keySet().toArray(new String[0]);
            int index = random.nextInt(keys.length);
            System.arraycopy(AppUtils.hexToBytes(keys[index]), 0, keyInfo, 1, 64);
            key = AppUtils.hexToBytes(keyCache.get(keys[index]));
          }
        }

        // A new random 12-byte IV and 16-byte AAD are made on every attempt; both travel in the
        // header so the receiver can use them again.
        newIV = new byte[12];
        random.nextBytes(newIV);

        newAad = new byte[16];
        random.nextBytes(newAad);
        try {
          Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
          SecretKey secretKey = new SecretKeySpec(key, "AES");
          cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, newIV));
          cipher.updateAAD(newAad);
          dataP = cipher.doFinal(dataB);
        } catch (Exception e) {
          VLog.e("SecurityKey", " aesGcmEncrypt error", e);
        }

        if (dataP == null) {
          SystemCompatUtils.errorVLog(TAG, "aesRandomKeyEncrypt output is null");
          errCode = 205;
        }
      }

      retry++;
      if (!this.logAndCheckRetry(cdid, retry, errCode)) {
        if (errCode != 0) {
          SystemCompatUtils.errorVLog(TAG, "SDK slim aesRandomKeyEncrypt fail:" + errCode);
          throw new SecurityKeyException("SDK slim aesRandomKeyEncrypt fail", errCode);
        }

        // GCM output is the ciphertext followed by the 16-byte tag. The two are split so that the
        // tag goes into the header and only the ciphertext follows it.
        System.arraycopy(dataP, 0, ciphertext, 0, ciphertext.length);
        System.arraycopy(dataP, ciphertext.length, tag, 0, tag.length);

        byte[] protocolExtend;
        // This becomes the header's name field, which aesRandomKeyDecrypt requires to be
        // non-empty.
        String pkgName = "randomkey_v3@" + this.context.getPackageName();
        if (pkgName != null && pkgName.length() > 0) {
          int length = pkgName.length();

          // The first character is 'r', so the body runs at index 0 and returns.
          for (int i = 0; i < length; ++i) {
            if (!Character.isWhitespace(pkgName.charAt(i))) {
              // Field tags 4, for the name, and 7 are each written as two big-endian bytes.
              var iv_data_tlv_tag = (short) 4;

              byte[] iv_data_tag = new byte[2];
              iv_data_tag[0] = (byte) (iv_data_tlv_tag >>> 8);
              iv_data_tag[1] = (byte) (iv_data_tlv_tag >>> 0);

              var bytesEncoded = new byte[0];
              try {
                bytesEncoded = pkgName.getBytes("UTF-8");
              } catch (UnsupportedEncodingException e) {
                VLog.e(TAG, "Error: " + e.getMessage(), e);
              }

              byte[] iv_data_len = new byte[1];
              iv_data_len[0] = (byte) bytesEncoded.length;

              var aad_data_tlv_tag = (short) 7;

              byte[] aad_data_tag = new byte[2];
              aad_data_tag[0] = (byte) (aad_data_tlv_tag >>> 8);
              aad_data_tag[1] = (byte) (aad_data_tlv_tag >>> 0);

              byte[] iv_len_tag = new byte[1];
              // Single-byte markers stand before the IV length, the tag and keyInfo: 18, 16 and 65
              // as written; 16 and 65 equal the tag and keyInfo lengths.
              iv_len_tag[0] = (byte) 18;

              byte[] iv_len = new byte[1];
              iv_len[0] = (byte) newIV.length;

              byte[] aad_len = new byte[1];
              aad_len[0] = (byte) newAad.length;


              byte[] tag_len_tag = new byte[1];
              tag_len_tag[0] = (byte) 16;

              byte[] key_len_tag = new byte[1];
              key_len_tag[0] = (byte) 65;

              byte[] reserved1 = new byte[0];
              byte[] reserved2 = new byte[0];
              byte[] reserved3 = new byte[0];


              // Three trailing fields taken from ProtocolCodec.emptyLV(0), four bytes each; the
              // empty reserved arrays copied between them write nothing.
              byte[] iv_len_tag_p = ProtocolCodec.emptyLV(0);
              byte[] aad_len_tag_p = ProtocolCodec.emptyLV(0);
              byte[] tag_len_tag_p = ProtocolCodec.emptyLV(0);

              /*
               * 计算协议总长度
               */
              int headLen = bytesEncoded.length + 17 + newIV.length + 1 + newAad.length;
              // With n name bytes, headLen is n + 46 and expectLen is n + 141: 2 length + 8 CRC +
              // 2 tag + 1 length + n + 2 tag + 1 marker + 1 + 12 IV + 1 + 16 AAD + 1 marker + 16
              // tag + 1 marker + 65 key + 12 trailing. For n = 16 that gives 157.
              int expectLen = headLen + 95;

              protocolExtend = new byte[expectLen];

              /*  逐步构造protocolExtend  */
              short totalLen = (short) expectLen;
              // The total header length goes into bytes 0–1 as a 16-bit big-endian value; bytes
              // 2–9 stay free for the CRC, which is filled in last.
              System.arraycopy(new byte[]{(byte) (totalLen >>> 8), (byte) totalLen}, 0,
                  protocolExtend, 0, 2);
              // For n = 16 the name spans bytes 13–28, the IV 33–44, the AAD 46–61, the tag 63–78,
              // keyInfo 80–144 and the trailing fields 145–156.
              System.arraycopy(iv_data_tag, 0, protocolExtend, 10, 2);
              System.arraycopy(iv_data_len, 0, protocolExtend, 12, 1);
              System.arraycopy(bytesEncoded, 0, protocolExtend, 13, bytesEncoded.length);
              System.arraycopy(aad_data_tag, 0, protocolExtend, bytesEncoded.length + 13, 2);
              System.arraycopy(iv_len_tag, 0, protocolExtend, bytesEncoded.length + 15, 1);
              System.arraycopy(iv_len, 0, protocolExtend, bytesEncoded.length + 16, 1);
              System.arraycopy(newIV, 0, protocolExtend, bytesEncoded.length + 17, newIV.length);
              System.arraycopy(aad_len, 0, protocolExtend,
                  bytesEncoded.length + 17 + newIV.length, 1);
              System.arraycopy(newAad, 0, protocolExtend,
                  bytesEncoded.length + 18 + newIV.length, newAad.length);
              System.arraycopy(tag_len_tag, 0, protocolExtend,
                  bytesEncoded.length + 18 + newIV.length + newAad.length, 1);
              System.arraycopy(tag, 0, protocolExtend,
                  bytesEncoded.length + 19 + newIV.length + newAad.length, 16);
              System.arraycopy(key_len_tag, 0, protocolExtend,
                  bytesEncoded.length + 19 + newIV.length + newAad.length + 16, 1);
              System.arraycopy(keyInfo, 0, protocolExtend,
                  bytesEncoded.length + 20 + newIV.length + newAad.length + 16, 65);
              System.arraycopy(iv_len_tag_p, 0, protocolExtend,
                  bytesEncoded.length + 20 + newIV.length + newAad.length + 81, 4);
              System.arraycopy(reserved1, 0, protocolExtend,
                  bytesEncoded.length + 24 + newIV.length + newAad.length + 81, 0);
              System.arraycopy(aad_len_tag_p, 0, protocolExtend,
                  bytesEncoded.length + 24 + newIV.length + newAad.length + 81, 4);
              System.arraycopy(reserved2, 0, protocolExtend,
                  bytesEncoded.length + 28 + newIV.length + newAad.length + 81, 0);
              System.arraycopy(tag_len_tag_p, 0, protocolExtend,
                  bytesEncoded.length + 28 + newIV.length + newAad.length + 81, 4);
              System.arraycopy(reserved3, 0, protocolExtend,
                  bytesEncoded.length + 32 + newIV.length + newAad.length + 81, 0);

              /*
               * 计算crc32数据
               */
              int len = headLen + 85;
              // The CRC covers everything after its own field, from byte 10 to the end: headLen +
              // 85 = expectLen − 10 bytes.
              byte[] crcData = new byte[len];
              System.arraycopy(protocolExtend, 10, crcData, 0, len);
              CRC32 crc = new CRC32();
              crc.update(crcData);
              // A CRC32 value fits in 32 bits, so the first four of the eight big-endian bytes
              // written into bytes 2–9 are always zero.
              long value = crc.getValue();

              // 填充CRC32校验值
              System.arraycopy(new byte[]{(byte) (int) (value >>> 56), (byte) (int) (value >>> 48),
                  (byte) (int) (value >>> 40), (byte) (int) (value >>> 32),
                  (byte) (int) (value >>> 24), (byte) (int) (value >>> 16),
                  (byte) (int) (value >>> 8), (byte) (int) value}, 0, protocolExtend, 2, 8);

              // 返回结果
              byte[] result = new byte[expectLen + ciphertext.length];
              // The output length is expectLen plus the input length, for example 157 + 100 for a
              // 100-byte input with the 16-byte name above.
              System.arraycopy(protocolExtend, 0, result, 0, expectLen);
              System.arraycopy(ciphertext, 0, result, expectLen, ciphertext.length);
              return result;
            }
          }
        }

        throw new SecurityKeyException("keyToken must have value", 181);
      }
    }
  }

  /**
   * 日志根据action类型,错误信息打印
   *
   * @param cdid      action
   * @param retry     重试次数
   * @param errorCode 错误码
   * @return 是否重试
   */
  public final boolean logAndCheckRetry(int cdid, int retry, int errorCode) {
    // Every attempt, success or not, is reported when debugEnabled is set.
    if (this.debugEnabled) {
      SystemCompatUtils.collectData(this.context,
          9, retry, cdid, errorCode);
    }

    // A success never retries and logs nothing more.
    if (errorCode == 0) {
      return false;
    }

    StringBuilder sb = new StringBuilder();
    sb.append("Actiontype ");
    String action = "";
    // Turns the action id into a short name for the log; this class passes only 21312 and 21313.
    switch (cdid) {
      case 21310:
        action = "init_d";
        break;
      case 21311:
        action = "key_u";
        break;
      case 21312:
        action = "aes_e";
        break;
      case 21313:
        action = "aes_d";
        break;
      case 21314:
        action = "rsa_e";
        break;
      case 21315:
        action = "rsa_d";
        break;
      case 21316:
        action = "sign_s";
        break;
      case 21317:
        action = "sign_v";
        break;
      case 21318:
        action = "data_s";
        break;
      case 21319:
        action = "data_r";
        break;
      case 21320:
        action = "risk_exit";
        break;
      case 21321:
        action = "fast_sign";
        break;
      case 21322:
        action = "fast_verify";
        break;
      default:
        SystemCompatUtils.warnVLog("unknown actiontype: " + cdid);
        action = "unknown";
    }
    SystemCompatUtils.errorVLog(TAG, sb.append(action).append("error: ").append(errorCode).toString());
    // With RETRY at 2, the first failure returns true and the second returns false, so each
    // operation runs at most twice.
    return retry < RETRY;
  }

  /**
   * Returns the AES key hex for the hex of a 64-byte X||Y public key, or null if that key was not
   * negotiated in this process.
   */
  private static String cachedSecret(byte[] pubKey) {
    synchronized (keyCache) {
      return keyCache.get(app.text.AppUtils.toHexString(pubKey));
    }
  }

  /**
   * The result of one ecdhAndStore: the 64-byte X||Y public key to send and the 32-byte AES key.
   */
  public static final class KeyMaterial {

    public final byte[] publicKey;
    public final byte[] sharedSecret;

    public KeyMaterial(byte[] publicKey, byte[] sharedSecret) {
      this.publicKey = publicKey;
      this.sharedSecret = sharedSecret;
    }
  }
}
