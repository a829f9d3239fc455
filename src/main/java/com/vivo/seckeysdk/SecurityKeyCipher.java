/*
 * Gives an app one object that encrypts, decrypts, signs and verifies data by delegating to
 * ISecurityKeyCipher back ends, and that wraps maps, JSON strings and URLs into
 * "jvq_sign"/"jvq_param" forms built from those operations. Instances come from the static
 * getInstance overloads, which parse the client token, attach an SDK cipher and cache one object
 * per package, token and (for SDK callers) calling class. Each operation goes through the volatile
 * mCipher, and while mCipherMode is AUTO several paths reassign mCipher to mSdkCipher after a
 * failure or a zero key version, so that switch lasts for all later calls. Most cipher calls
 * report a failure through SystemCompatUtils.collectData or collectDataWithMessage in a finally
 * block before the exception reaches the caller.
 */
package com.vivo.seckeysdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.logging.SystemCompatUtils;
import app.text.AppUtils;
import app.security.SecurityKeyImpl;

import com.vivo.seckeysdk.utils.ISecurityKeyCipher;
import com.vivo.seckeysdk.utils.SDKCipherConfig;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.BlankIcon;
import com.vivo.seckeysdk.utils.SecurityLevelProtocolPackage;
import protocol.JobManager;
import protocol.ResponsiveView;
import header.ProtocolHeaderReader;

import vivo.util.VLog;

public class SecurityKeyCipher {
    /**
     * Defined as the 204800 of AES_ENCRYPT_DATA_SIZE_MAX plus 16 bytes.
     */
    public static final int AES_DECRYPT_DATA_SIZE_MAX = 204800 + 16;
    /**
     * Assigned in the static initializer below, so it is not a compile-time constant and other
     * classes read it at run time; its value is 204800.
     */
    public static final int AES_ENCRYPT_DATA_SIZE_MAX;
    public static final String SDK_VERSION = "seckeysdk-V3.3.0.3-slim-d960361";
    /**
     * Every android.util.Base64 call in this class uses this value (one writes the literal 11):
     * URL_SAFE (8) | NO_WRAP (2) | NO_PADDING (1), so encoded text uses '-' and '_' instead of '+'
     * and '/', has no line breaks and no trailing '='.
     */
    public static final int BASE64_FLAG = 11;
    /**
     * True when the instance was built through getInstanceForTransmitOnly, which also makes it use
     * a SecurityKeyImpl shared from a static pool.
     */
    protected final boolean mIsSlim;
    public static final int RSA_DECRYPT_DATA_SIZE_MAX = 256;
    /**
     * True when the caller asked for the SDK form of getInstance; then the calling class name is
     * part of the cache key and the token must carry mode 4.
     */
    protected final boolean mIsSDK;
    /**
     * Package types read by getProtocolHeader: 5, 15, 16 and 17 are checked against key type 1
     * (KEY_TYPE_EK), and 6 and 10 against key type 2 (KEY_TYPE_SK).
     */
    public static final int PKGTYPE_AES_ENCRYPT = 5;
    public static final int PKGTYPE_FAST_VERIFY = 15;
    public static final int KEY_TYPE_SK = 2;
    public static final int KEY_VERSION_1 = 1;
    public static final int KEY_VERSION_2 = 2;
    public static final int KEY_VERSION_MAX = 6;
    public static final int SIGN_DATA_SIZE = 256;
    /**
     * Mode values: modeToString names 1 to 4 and checkModeValid accepts only that range; 6, 7 and
     * 8 show up as the mode argument of failure reports on the fixed-key, Base64-decode and
     * random-key paths, and 7 is also what parseToken returns when a token is rejected.
     */
    public static final int SK_MODE_AUTO = 1;
    public static final int SK_MODE_TEE = 2;
    public static final int SK_MODE_SOFT = 3;
    public static final int SK_MODE_SDK = 4;
    public static final int SK_MODE_FIXED = 6;
    public static final int SK_MODE_UNKNOWN = 7;
    public static final int SK_MODE_RANDOM_AES = 8;
    public static final int SK_SLIM_MODE_RANDOM_AES = 9;
    public static final int KEY_VERSION_6 = 6;
    public static final int SECURITY_DATA_SIZE_MAX = 2048;
    protected final Context mContext;
    public static final int KEY_TYPE_EK = 1;
    public static final int KEY_TYPE_VK = 4;
    public static final int PKGTYPE_RSA_ENCRYPT = 6;
    public static final int PKGTYPE_FIXED_AES_ENCRYPT = 16;
    public static final int PKGTYPE_FAST_SIGN_SIGNED = 17;
    public static final int PKGTYPE_SIGN_SIGNED = 10;
    public static final int RSA_ENCRYPT_DATA_SIZE_MAX = 245;
    /**
     * Security types taken by the toSecurity* helpers: 1 AES encrypt, 2 sign, 3 sign plus AES
     * encrypt, 4 fast sign, 5 fast sign plus AES encrypt, 6 random-key AES encrypt, 7 sign plus
     * random-key AES encrypt; any other value throws error 103.
     */
    public static final int HTTP_SIGN_ENCRYPT = 3;
    public static final int HTTP_FAST_SIGN_ENCRYPT = 5;
    public static final int HTTP_FAST_SIGN = 4;
    public static final int SIGN_SIGNED_DATA_SIZE_MAX = 204800;
    public static final int SIGN_VERIFY_DATA_SIZE_MAX = 204800;
    public static final int HTTP_AES_ENCRYPT = 1;
    public static final int HTTP_RSA_SIGN = 2;
    public static final int HTTP_AES_RANDOM_KEY_ENCRYPT = 6;
    public static final int HTTP_SIGN_RANDOM_KEY_ENCRYPT = 7;
    /**
     * Back end for the calls that are not routed by a protocol package (encrypt, sign, key
     * queries). It is volatile because preWork, needSwitchSdkCipher, getKeyVersion, getUniqueId
     * and setCipherMode reassign it, and one cached instance is handed to every caller with the
     * same key.
     */
    protected volatile ISecurityKeyCipher mCipher = null;
    /**
     * Fallback back end; getInstance returns null when it cannot be set, so an instance obtained
     * from getInstance never has it null.
     */
    protected ISecurityKeyCipher mSdkCipher = null;
    /**
     * getInstance sets this to null; getProperCipher throws error 1000 for packages that would
     * need it, and isSupportTEE then reports false.
     */
    protected ISecurityKeyCipher mPlatformCipher = null;
    /**
     * Mode requested for this instance, starting at 1 (SK_MODE_AUTO). The automatic switches to
     * mSdkCipher in preWork, needSwitchSdkCipher, getKeyVersion and getUniqueId happen only while
     * it is 1; setCipherMode changes it to 4.
     */
    protected int mCipherMode = 1;
    /**
     * Instance cache keyed by package name, optional caller class and token; it is read and
     * written only inside the static synchronized getInstance, so lookups and inserts do not
     * interleave.
     */
    protected static volatile Map<String, SecurityKeyCipher> ciphers = new HashMap();

    static {
        AES_ENCRYPT_DATA_SIZE_MAX = 204800;
    }

    /**
     * Creates an instance with no ciphers attached and only logs; getInstance assigns mSdkCipher,
     * mCipher and mPlatformCipher afterwards, so a directly constructed object has null cipher
     * fields until then.
     */
    public SecurityKeyCipher(Context context, boolean z, boolean z2) {
        this.mIsSDK = z;
        this.mContext = context;
        this.mIsSlim = z2;
        VLog.d("SecurityKey", SystemCompatUtils.logPrefix + ": Create new securityKeyCipher. version: seckeysdk-V3.3.0.3-slim-d960361");
    }

    /**
     * Token-only form: not an SDK caller, flag z2 true, not transmit-only.
     */
    public static synchronized SecurityKeyCipher getInstance(Context context, String str) {
        return getInstance(context, str, false, true, false);
    }

    /**
     * Accepts 1 to 4 (AUTO, TEE, SOFT, SDK); 0, negatives and 5 or more are rejected.
     */
    private boolean checkModeValid(int i) {
        return i > 0 && i <= 4;
    }

    /**
     * Chooses the back end for input that already carries a protocol package. When its cipherName
     * contains "jnisgmain", mCipher is kept only if it is not the SDK cipher and either there is
     * no platform cipher or the package keyVersion is at most the platform's soft key version for
     * key type i; otherwise mSdkCipher is used. Example: package keyVersion 3 against a platform
     * soft version 2 selects mSdkCipher. Any other package must go to mPlatformCipher, and a null
     * one throws error 1000; str only labels the log line.
     */
    private ISecurityKeyCipher getProperCipher(ResponsiveView packageData, int i, String str) throws SecurityKeyException {
        ISecurityKeyCipher mPlatformCipher;
        if (packageData.cipherName.contains("jnisgmain")) {
            if (this.mCipher != this.mSdkCipher) {
                mPlatformCipher = this.mPlatformCipher;
                if (mPlatformCipher == null || packageData.keyVersion <= mPlatformCipher.getSoftKeyVersion(i)) {
                    return this.mCipher;
                }
            }
            return this.mSdkCipher;
        } else {
            mPlatformCipher = this.mPlatformCipher;
            if (mPlatformCipher == null) {
                SystemCompatUtils.errorVLog("SecurityKey", "mPlatformCipher == null,not Support tee " + str);
                throw new SecurityKeyException("init failed!", 1000);
            }
        }
        return mPlatformCipher;
    }

    /**
     * Reports whether the parsed package's cipherName contains "jnisgmain": i becomes 3
     * (SK_MODE_SOFT) in that case and 2 otherwise. Input that ResponsiveView.parse rejects is
     * logged and counts as not soft.
     */
    private boolean isSoftMode(byte[] bArr) {
        try {
            int i = ResponsiveView.parse(bArr).cipherName.contains("jnisgmain") ? 3 : 2;
            if (i == 3 || i == 4) {
                return true;
            }
        } catch (SecurityKeyException e) {
            VLog.e("SecurityKey", "Build Package fail. Error: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Flattens a JSON object into a string map; getString turns numbers, booleans and nested
     * objects into text, so {"n":1} gives n mapped to "1". Any parse error is logged and gives an
     * empty map rather than an exception.
     */
    private Map<String, String> json2Map(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            Iterator<String> keys = jSONObject.keys();
            HashMap hashMap = new HashMap();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, jSONObject.getString(next));
            }
            return hashMap;
        } catch (Exception e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return new HashMap();
        }
    }

    /**
     * Builds a JSON string from the map, inserting keys in sorted order when z is true;
     * json2SecurityMap signs text built with z true, and toSecurityJsonLiterally uses false. A
     * JSONException is logged and gives "".
     */
    private String map2Json(Map<String, String> map, boolean z) {
        try {
            ArrayList arrayList = new ArrayList(map.keySet());
            if (z) {
                Collections.sort(arrayList);
            }
            JSONObject jSONObject = new JSONObject();
            for (int i = 0; i < arrayList.size(); i++) {
                String str = (String) arrayList.get(i);
                jSONObject.put(str, map.get(str));
            }
            return jSONObject.toString();
        } catch (JSONException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return "";
        }
    }

    /**
     * Reads the client token through SecurityLevelProtocolPackage and returns its cipher mode, or
     * 7 (SK_MODE_UNKNOWN) when the package cannot be built or an SDK caller's token does not carry
     * 4. As a side effect it pushes the token's payload settings into SDKCipherConfig:
     * protectionThreadMode only if the payload had one and the user has not configured
     * "setCurrentProtectionMode", and securityMode keyed by the token's subTag.
     */
    private static int parseToken(Context context, String str, String str2, boolean z) {
        int i;
        try {
            // SDK callers pass their class name with the token; other callers pass null in its
            // place.
            SecurityLevelProtocolPackage tokenInfo = z?
                    SecurityLevelProtocolPackage.buildForConstructor(context,str,str2):
                    SecurityLevelProtocolPackage.buildForConstructor(context,null,str2);
            i = tokenInfo.cipherMode;
            if (z && i != SK_MODE_SDK) {
                SystemCompatUtils.errorVLog("SecurityKey", "invalid token for sdk " + i);
                return SK_MODE_UNKNOWN;
            }
            String str3 = tokenInfo.subTag;
            byte[] bArr = tokenInfo.payload;
            int protectionThreadMode = -1;
            int securityMode = -1;
            // The payload is optional; bad JSON is logged and leaves both values at -1, which
            // means "not given" below.
            if (bArr != null && bArr.length >= 1) {
                String str4 = new String(bArr);
                try {
                    JSONObject jSONObject = new JSONObject(str4);
                    if (jSONObject.has("protectionThreadMode")) {
                        protectionThreadMode = jSONObject.getInt("protectionThreadMode");
                    }
                    if (jSONObject.has("securityMode")) {
                        securityMode = jSONObject.getInt("securityMode");
                    }
                } catch (JSONException e) {
                    VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append("buildProtocolPackageForConstructor cipherMode=").append(modeToString(i))
                    .append(",useSecurityMode=").append(str3)
                    .append(",protectionThreadModeFrom=").append(protectionThreadMode);
            // Used only for the log text: 0 NONE, 1 SDK_PROTECTION, 2 APP_PROTECTION, anything
            // else UNKNOWN, including -1 when the payload had no value.
            if (protectionThreadMode == 0) {
                sb.append("(").append("NONE");
            } else if (protectionThreadMode == 1) {
                sb.append("(").append("SDK_PROTECTION");
            } else if (protectionThreadMode != 2) {
                sb.append("(").append("UNKNOWN");
            } else {
                sb.append("(").append("APP_PROTECTION");
            }
            sb.append("),securityModeFromJson=").append(securityMode);
            SystemCompatUtils.infoVLog(sb.toString());
            // A value the user set earlier through the config takes precedence over the token's
            // value.
            if (protectionThreadMode != -1) {
                if (SDKCipherConfig.userConfigs.get("setCurrentProtectionMode") == null) {
                    SDKCipherConfig.setCurrentProtectionMode(protectionThreadMode);
                }
            }
            // Runs even when securityMode stayed -1, so that value is stored for the subTag too.
            SDKCipherConfig.setSecurityMode(str3, securityMode);
        } catch (SecurityKeyException e2) {
            VLog.e("SecurityKey", "securityLevelProtocol error! msg=" + e2.getMessage(), e2);
            return SK_MODE_UNKNOWN;
        }
        return i;
    }

    /**
     * Applies the token mode and walks a fallback chain on failure: TEE tries SOFT and then SDK,
     * SOFT or AUTO tries SDK, and any other mode only logs. Errors never escape, so getInstance
     * still caches the instance. Since setCipherMode accepts only 4, a token mode of 2 reaches SDK
     * on the third call, 1 or 3 on the second, and 4 on the first.
     */
    private static void setCipherModeByClientToken(SecurityKeyCipher securityKeyCipher, int i) {
        try {
            securityKeyCipher.setCipherMode(i);
            SystemCompatUtils.infoVLog("switch mode of cipher to " + modeToString(i));
        } catch (SecurityKeyException e) {
            if (i == SK_MODE_TEE) {
                SystemCompatUtils.errorVLog("SecurityKey", "setCipherModeByC failed to TEE, try soft. msg: " + e.getMessage());
                try {
                    securityKeyCipher.setCipherMode(SK_MODE_SOFT);
                    SystemCompatUtils.infoVLog("switch mode of cipher to SOFT");
                    return;
                } catch (SecurityKeyException e2) {
                    SystemCompatUtils.errorVLog("SecurityKey", "setCipherModeByC failed to Soft, try sdk. msg: " + e2.getMessage());
                    try {
                        securityKeyCipher.setCipherMode(SK_MODE_SDK);
                        SystemCompatUtils.infoVLog("switch mode of cipher to SDK");
                        return;
                    } catch (SecurityKeyException e3) {
                        VLog.e("SecurityKey", "setCipherModeByC failed to SDK", e3);
                        return;
                    }
                }
            }
            if (i == SK_MODE_SOFT || i == SK_MODE_AUTO) {
                SystemCompatUtils.errorVLog("SecurityKey", "setCipherModeByC failed to " + i + ", try SDK. msg: " + e.getMessage());
                try {
                    securityKeyCipher.setCipherMode(SK_MODE_SDK);
                    SystemCompatUtils.infoVLog("switch mode of cipher to SDK");
                    return;
                } catch (SecurityKeyException e4) {
                    VLog.e("SecurityKey", "setCipherModeByC failed to SDK", e4);
                    return;
                }
            }
            // Reached for token modes outside 1 to 3 whose switch failed; the instance keeps
            // whatever mCipher it had.
            VLog.e("SecurityKey", "setCipherModeByC failed to " + i, e);
        }
    }

    /**
     * Returns the SHA-256 digest of the bytes as text from AppUtils.toHexString; null or empty
     * input throws 102, while a missing algorithm or any other failure is logged and gives "".
     */
    public static String sha256(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(bArr);
            return AppUtils.toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        } catch (Exception e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
        return "";
    }

    /**
     * Lets the caller choose the SDK form (z) and the z2 flag; not transmit-only.
     */
    public static synchronized SecurityKeyCipher getInstance(Context context, String str, boolean z, boolean z2){
        return getInstance(context, str, z, z2, false);
    }

    /**
     * Transmit-only forms attach the SecurityKeyImpl from a static pool with one slot per z2
     * value, shared by every transmit-only instance.
     */
    public static synchronized SecurityKeyCipher getInstanceForTransmitOnly(Context context, String str){
        return getInstance(context, str, false, true, true);
    }

    public static synchronized SecurityKeyCipher getInstanceForTransmitOnly(Context context, String str, boolean z, boolean z2){
        return getInstance(context, str, z, z2, true);
    }

    /**
     * Validates input, switches to the application context, builds the cache key and returns a
     * cached instance if there is one; otherwise it constructs, parses the token, attaches the SDK
     * cipher, picks mCipher, applies the token mode and caches. Every setup failure returns null
     * before the put at the end, so nothing half-built is cached and a later call starts over.
     */
    private static synchronized SecurityKeyCipher getInstance(Context context, String str, boolean z, boolean z2, boolean z3) {
        if (context == null) {
            SystemCompatUtils.errorVLog("SecurityKey", "getInstance context inputed is null");
            return null;
        }
        if (TextUtils.isEmpty(str)) {
            SystemCompatUtils.errorVLog("SecurityKey", "invalid token null");
            return null;
        }
        // Uses the application context when there is one, so the cached object refers to it rather
        // than to the context the caller passed.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        String packageName = context.getPackageName();
        if (packageName == null) {
            SystemCompatUtils.errorVLog("SecurityKey", "getPackageName return null");
            return null;
        }
        // logPrefix is a static field, so the package of the latest getInstance call prefixes the
        // logs of every instance.
        SystemCompatUtils.logPrefix = packageName;
        String str2;
        String className = null;
        if (z) {
            // Frame 0 is this private getInstance, frame 1 the public overload that called it and
            // frame 2 that overload's caller. Example: package "com.example.app", caller class
            // "com.example.lib.Client" and token "t" give the key
            // "com.example.appcom.example.lib.Clientt".
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            if (stackTrace == null || stackTrace.length < 3) {
                SystemCompatUtils.errorVLog("SecurityKey", "unable get sdk's package name");
                return null;
            }
            className = stackTrace[2].getClassName();
            str2 = packageName + className + str;
        } else {
            str2 = packageName + str;
        }
        // A cached instance is returned as is; the z2 and z3 arguments of later calls with the
        // same key have no effect on it.
        if (ciphers.containsKey(str2)) {
            return ciphers.get(str2);
        }
        // The instance is created before the token is checked but is dropped without caching if
        // the steps below fail.
        SecurityKeyCipher securityKeyCipher = new SecurityKeyCipher(context, z, z3);
        // The token was checked non-empty above, so parseToken always runs here, and its 7 result
        // aborts without caching.
        int parseToken = 1;
        if (!TextUtils.isEmpty(str)) {
            parseToken = parseToken(context, className, str, z);
            if (parseToken == SK_MODE_UNKNOWN) {
                return null;
            }
        }
        if (z3) {
            // one shared transmit-only cipher per flag value
            SecurityKeyImpl sdkCipher;
            // The null check and the store happen under the SecurityKeyImpl class lock, so two
            // callers taking this path cannot both create an entry for the same slot; index 0
            // serves z2 false and index 1 serves z2 true.
            synchronized (SecurityKeyImpl.class) {
                SecurityKeyImpl[] instances = SecurityKeyImpl.instancePool;
                sdkCipher = instances[z2 ? 1 : 0];
                if (sdkCipher == null) {
                    sdkCipher = new SecurityKeyImpl(context, z2);
                    instances[z2 ? 1 : 0] = sdkCipher;
                }
            }
            securityKeyCipher.mSdkCipher = sdkCipher;
            securityKeyCipher.mCipher = sdkCipher;
        } else {
            securityKeyCipher.mSdkCipher = getSDKCipher(context, z2);
        }
        // mCipher is taken from mPlatformCipher or, when detectPlatformSupported() returns false,
        // from mSdkCipher; this overwrites the assignment made in the transmit-only branch above.
        securityKeyCipher.mPlatformCipher = null;
        ISecurityKeyCipher instance = securityKeyCipher.mPlatformCipher;
        if (detectPlatformSupported()) {
            SystemCompatUtils.infoVLog("PlatformCipher supported");
        } else {
            SystemCompatUtils.infoVLog("PlatformCipher not supported");
            instance = securityKeyCipher.mSdkCipher;
        }
        securityKeyCipher.mCipher = instance;
        // A null in either field aborts here, before the token mode is applied or anything is
        // cached.
        if (null == securityKeyCipher.mCipher || null == securityKeyCipher.mSdkCipher) {
            SystemCompatUtils.errorVLog("SecurityKey", "get cipher fail");
            return null;
        }
        // setCipherModeByClientToken swallows its own errors, so the instance is cached even if no
        // mode switch succeeded.
        if (!TextUtils.isEmpty(str)) {
            setCipherModeByClientToken(securityKeyCipher, parseToken);
        }
        ciphers.put(str2, securityKeyCipher);
        return securityKeyCipher;
    }

    private static boolean detectPlatformSupported() {
        return false;
    }

    private static ISecurityKeyCipher getSDKCipher(Context context, boolean z) {
        return null;
    }

    /**
     * Returns 0 when there is no platform cipher; needUpdateKey reads a 0 as a missing key.
     */
    private int getTEEKeyVersion(int i) {
        ISecurityKeyCipher iSecurityKeyCipher = this.mPlatformCipher;
        if (iSecurityKeyCipher == null) {
            return 0;
        }
        return iSecurityKeyCipher.getTEEKeyVersion(i);
    }

    /**
     * Null and zero-length arrays both count as empty and make the public methods throw 102.
     */
    private static boolean isEmpty(byte[] bArr) {
        return bArr == null || bArr.length == 0;
    }

    /**
     * Identity comparison against the platform field; with that field null, a null argument also
     * matches.
     */
    private boolean isPlatformCipher(ISecurityKeyCipher iSecurityKeyCipher) {
        return iSecurityKeyCipher == this.mPlatformCipher;
    }

    private boolean isSDKCipher(ISecurityKeyCipher iSecurityKeyCipher) {
        return false;
    }

    /**
     * Turns a JSON string into a jvq_sign/jvq_param map for security type i. Types 1 and 6 give
     * only jvq_param and types 3, 5 and 7 both keys, each returning null if any cipher output is
     * empty. Types 2 and 4 sign a copy rebuilt with sorted keys and return only jvq_sign, or an
     * empty map when the signature is empty. Empty input and unknown types throw 103, and every
     * exception leaves through sneakyThrow although the method declares none.
     */
    private Map<String, String> json2SecurityMap(String str, int i) {
        try {
            if (TextUtils.isEmpty(str)) {
                throw new SecurityKeyException("invalid input params!", 103);
            }
            HashMap hashMap;
            byte[] encrypt;
            String encodeToString;
            try {
                switch (i) {
                    case 1:
                        encrypt = this.aesEncrypt(str.getBytes("utf-8"));
                        if (encrypt != null && encrypt.length != 0) {
                            hashMap = new HashMap();
                            encodeToString = Base64.encodeToString(encrypt, 11);
                            break;
                        } else {
                            return null;
                        }
                    case 2:
                        // Rebuilding means {"b":"2","a":"1"} is signed as the text
                        // {"a":"1","b":"2"}; the encrypting branches use the caller's raw string
                        // instead.
                        String map2Json = this.map2Json(this.json2Map(str), true);
                        hashMap = new HashMap();
                        encrypt = sign(map2Json.getBytes("utf-8"));
                        if (encrypt != null && encrypt.length != 0) {
                            encodeToString = Base64.encodeToString(encrypt, BASE64_FLAG);
                            hashMap.put("jvq_sign", encodeToString);
                            return hashMap;
                        } else {
                            return hashMap;
                        }
                    case 3:
                        encrypt = this.sign(str.getBytes("utf-8"));
                        byte[] encrypt2 = this.aesEncrypt(str.getBytes("utf-8"));
                        // Both the signature and the ciphertext must be non-empty, otherwise the
                        // whole result is null.
                        if (encrypt != null && encrypt.length != 0 && encrypt2 != null && encrypt2.length != 0) {
                            hashMap = new HashMap();
                            hashMap.put("jvq_sign", Base64.encodeToString(encrypt, BASE64_FLAG));
                            encodeToString = Base64.encodeToString(encrypt2, BASE64_FLAG);
                            break;
                        } else {
                            return null;
                        }
                    case 4:
                        String map2Json2 = this.map2Json(this.json2Map(str), true);
                        hashMap = new HashMap();
                        encrypt = signFast(map2Json2.getBytes("utf-8"));
                        if (encrypt != null && encrypt.length != 0) {
                            encodeToString = Base64.encodeToString(encrypt, BASE64_FLAG);
                            hashMap.put("jvq_sign", encodeToString);
                            return hashMap;
                        } else {
                            return hashMap;
                        }
                    case 5:
                        encrypt = this.signFast(str.getBytes("utf-8"));
                        byte[] encrypt3 = this.aesEncrypt(str.getBytes("utf-8"));
                        if (encrypt != null && encrypt.length != 0 && encrypt3 != null && encrypt3.length != 0) {
                            hashMap = new HashMap();
                            hashMap.put("jvq_sign", Base64.encodeToString(encrypt, BASE64_FLAG));
                            encodeToString = Base64.encodeToString(encrypt3, BASE64_FLAG);
                            break;
                        } else {
                            return null;
                        }
                    case 6:
                        encrypt = this.aesRandomKeyEncrypt(str.getBytes("utf-8"));
                        if (encrypt != null && encrypt.length != 0) {
                            hashMap = new HashMap();
                            encodeToString = Base64.encodeToString(encrypt, BASE64_FLAG);
                            break;
                        } else {
                            return null;
                        }
                    case 7:
                        encrypt = this.sign(str.getBytes("utf-8"));
                        encrypt2 = this.aesRandomKeyEncrypt(str.getBytes("utf-8"));
                        if (encrypt != null && encrypt.length != 0 && encrypt2 != null && encrypt2.length != 0) {
                            hashMap = new HashMap();
                            hashMap.put("jvq_sign", Base64.encodeToString(encrypt, BASE64_FLAG));
                            encodeToString = Base64.encodeToString(encrypt2, BASE64_FLAG);
                            break;
                        } else {
                            return null;
                        }
                    default:
                        SystemCompatUtils.errorVLog("SecurityKey", "Unsupported SecurityType: " + i);
                        throw new SecurityKeyException("Unsupported SecurityType: " + i, 103);
                }
                // Shared tail for the branches that break out of the switch (types 1, 3, 5, 6 and
                // 7).
                hashMap.put("jvq_param", encodeToString);
                return hashMap;
            } catch (UnsupportedEncodingException e) {
                SystemCompatUtils.errorVLog("SecurityKey", "Exception:" + e.getMessage());
                throw new SecurityKeyException("unknown error!", 1000);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
            // caught Throwable itself propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Names modes 1 to 4; any other value is logged and gives "Unkown", as spelled here, so
     * modeToString(8) returns that string.
     */
    public static String modeToString(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        SystemCompatUtils.errorVLog("", "unknown mode:" + i);
                        return "Unkown";
                    }
                    return "SDK";
                }
                return "SOFT";
            }
            return "TEE";
        }
        return "AUTO";
    }

    private void noticeNativeIfNeed() {
    }

    /**
     * Moves this instance to the SDK cipher before an operation when all hold: mode AUTO, mCipher
     * is the platform cipher, that cipher currently runs SOFT and its EK key version is 1. The
     * switch lasts for later calls; the argument is not read.
     */
    private void preWork(byte[] bArr) {
        noticeNativeIfNeed();
        if (this.mCipherMode != SK_MODE_AUTO || !isPlatformCipher(this.mCipher) || this.mCipher.getCurCipherMode() != SK_MODE_SOFT || this.mCipher.getKeyVersion(KEY_TYPE_EK) != 1) {
            return;
        }
        SystemCompatUtils.warnVLog("[prework] soft is not secure as sdk. Switch to sdk cipher");
        this.mCipher = this.mSdkCipher;
    }

    /**
     * Map form of the security types. Types 1 and 6 encrypt the caller's map as a query string; 2
     * and 4 sign the query string of a JobManager.toHashMap copy and return a copy of the caller's
     * map plus jvq_sign; 3, 5 and 7 sign and encrypt that same toHashMap copy. Only the encrypted
     * string receives z as the third toQueryString argument, which is what separates the V2 entry
     * points from the others. A null or empty map throws 103.
     */
    private Map<String, String> toSecurityMapCommon(Map<String, String> map, int i, boolean z) throws SecurityKeyException {
        byte[] encrypt;
        String encodeToString;
        if (map == null || map.size() == 0) {
            throw new SecurityKeyException("invalid input params!", 103);
        }
        try {
            Map<String, String> hashMap;
            String toHashMap;
            switch (i) {
                case 1:
                    encrypt = this.aesEncrypt(JobManager.toQueryString(map, false, z).getBytes("utf-8"));
                    if (encrypt != null && encrypt.length != 0) {
                        hashMap = new HashMap();
                        encodeToString = Base64.encodeToString(encrypt, BASE64_FLAG);
                        break;
                    } else {
                        return null;
                    }
                case 2:
                    toHashMap = JobManager.toQueryString(JobManager.toHashMap(map), true, false);
                    // The caller's map is copied, not modified; if the signature is empty this
                    // copy is returned without jvq_sign, while the other types return null in that
                    // case.
                    hashMap = new HashMap(map);
                    encrypt = sign(toHashMap.getBytes("utf-8"));
                    if (encrypt != null && encrypt.length != 0) {
                        encodeToString = Base64.encodeToString(encrypt, BASE64_FLAG);
                        hashMap.put("jvq_sign", encodeToString);
                        return hashMap;
                    } else {
                        return hashMap;
                    }

                case 3:
                    // One toHashMap result feeds both strings, so the signature and the ciphertext
                    // are computed over the same set of entries.
                    Map<String, String> hashMap2 = JobManager.toHashMap(map);
                    encrypt = sign(JobManager.toQueryString(hashMap2, true, false).getBytes("utf-8"));
                    byte[] encrypt2 = this.aesEncrypt(JobManager.toQueryString(hashMap2, true, z).getBytes("utf-8"));
                    if (encrypt != null && encrypt.length != 0 && encrypt2 != null && encrypt2.length != 0) {
                        hashMap = new HashMap();
                        hashMap.put("jvq_sign", Base64.encodeToString(encrypt, BASE64_FLAG));
                        encodeToString = Base64.encodeToString(encrypt2, BASE64_FLAG);
                        break;
                    } else {
                        return null;
                    }
                case 4:
                    toHashMap = JobManager.toQueryString(JobManager.toHashMap(map), true, false);
                    hashMap = new HashMap(map);
                    encrypt = this.signFast(toHashMap.getBytes("utf-8"));
                    if (encrypt != null && encrypt.length != 0) {
                        encodeToString = Base64.encodeToString(encrypt, BASE64_FLAG);
                        hashMap.put("jvq_sign", encodeToString);
                        return hashMap;
                    } else {
                        return hashMap;
                    }
                case 5:
                    Map<String, String> hashMap3 = JobManager.toHashMap(map);
                    encrypt = this.signFast(JobManager.toQueryString(hashMap3, true, false).getBytes("utf-8"));
                    byte[] encrypt3 = this.aesEncrypt(JobManager.toQueryString(hashMap3, true, z).getBytes("utf-8"));
                    if (encrypt != null && encrypt.length != 0 && encrypt3 != null && encrypt3.length != 0) {
                        hashMap = new HashMap();
                        hashMap.put("jvq_sign", Base64.encodeToString(encrypt, BASE64_FLAG));
                        encodeToString = Base64.encodeToString(encrypt3, BASE64_FLAG);
                        break;
                    } else {
                        return null;
                    }
                case 6:
                    encrypt = this.aesRandomKeyEncrypt(JobManager.toQueryString(map, false, z).getBytes("utf-8"));
                    if (encrypt != null && encrypt.length != 0) {
                        hashMap = new HashMap();
                        encodeToString = Base64.encodeToString(encrypt, BASE64_FLAG);
                        break;
                    } else {
                        return null;
                    }
                case 7:
                    Map<String, String> hashMap4 = JobManager.toHashMap(map);
                    encrypt = this.sign(JobManager.toQueryString(hashMap4, true, false).getBytes("utf-8"));
                    byte[] encrypt4 = this.aesRandomKeyEncrypt(JobManager.toQueryString(hashMap4, true, z).getBytes("utf-8"));
                    if (encrypt != null && encrypt.length != 0 && encrypt4 != null && encrypt4.length != 0) {
                        hashMap = new HashMap();
                        hashMap.put("jvq_sign", Base64.encodeToString(encrypt, BASE64_FLAG));
                        encodeToString = Base64.encodeToString(encrypt4, BASE64_FLAG);
                        break;
                    } else {
                        return null;
                    }
                default:
                    SystemCompatUtils.errorVLog("SecurityKey", "Unsupported SecurityType: " + i);
                    throw new SecurityKeyException("Unsupported SecurityType: " + i, 103);
            }
            // Shared tail for types 1, 3, 5, 6 and 7.
            hashMap.put("jvq_param", encodeToString);
            return hashMap;
        } catch (UnsupportedEncodingException e) {
            // Raised only if the platform lacks UTF-8, and then reported to the caller as error
            // 1000.
            SystemCompatUtils.errorVLog("SecurityKey", "Exception:" + e.getMessage());
            throw new SecurityKeyException("unknown error!", 1000);
        }
    }

    /**
     * URL form of the security types. The part before the first "?" is kept as the base and must
     * be non-empty, and the parameters come from JobManager.parseQuery on the whole URL. Types 1
     * and 6 give base?jvq_param=X; 2 and 4 give base?<rebuilt query>&jvq_sign=S, keeping the
     * parameters readable; 3, 5 and 7 give base?jvq_sign=S&jvq_param=X. Empty cipher output gives
     * null, and exceptions leave through sneakyThrow.
     */
    private String toSecurityUrlCommon(String str, int i, boolean z) {
        String str2;
        try {
            if (TextUtils.isEmpty(str)) {
                throw new SecurityKeyException("invalid input params!", 102);
            }
            // Example: "?a=1" splits to an empty base and fails the check below; a URL without "?"
            // gives a null base and fails the same way.
            if (!TextUtils.isEmpty(str) && str.contains("?")) {
                str2 = str.split("[?]", 2)[0];
            } else {
                str2 = null;
            }
            if (TextUtils.isEmpty(str2)) {
                throw new SecurityKeyException("input url is invalid! Not include parameters?", 103);
            }
            Map<String, String> parseQuery;
            try {
                // A parse error is reported with the current mode before being rethrown to the
                // caller.
                parseQuery = JobManager.parseQuery(str);
            } catch (SecurityKeyException e) {
                SystemCompatUtils.collectData(this.mContext, getCurCipherMode(), 99, 21312, e.getErrorCode());
                SystemCompatUtils.warnVLog("SecurityKeyException:" + e.getMessage());
                throw e;
            }
            if (parseQuery == null || parseQuery.size() == 0) {
                throw new SecurityKeyException("invalid request params!", 103);
            }
            byte[] encrypt;
            String encodeToString;
            try {
                switch (i) {
                    case 1:
                        encrypt = this.aesEncrypt(JobManager.toQueryString(parseQuery, false, z).getBytes("utf-8"));
                        if (encrypt != null && encrypt.length != 0) {
                            encodeToString = Base64.encodeToString(encrypt, BASE64_FLAG);
                            break;
                        } else {
                            return null;
                        }
                    case 2:
                        // The query is rebuilt from the toHashMap copy, so the parameter text in
                        // the result is exactly what was signed, not the caller's original
                        // spelling.
                        String queryString = JobManager.toQueryString(JobManager.toHashMap(parseQuery), true, false);
                        encrypt = this.sign(queryString.getBytes("utf-8"));
                        if (encrypt != null && encrypt.length != 0) {
                            encodeToString = Base64.encodeToString(encrypt, BASE64_FLAG);
                            return str2 + "?" + queryString + "&jvq_sign=" + encodeToString;
                        }
                        return null;
                    case 3:
                        Map<String, String> hashMap = JobManager.toHashMap(parseQuery);
                        encrypt = this.sign(JobManager.toQueryString(hashMap, true, false).getBytes("utf-8"));
                        byte[] encrypt2 = this.aesEncrypt(JobManager.toQueryString(hashMap, true, z).getBytes("utf-8"));
                        if (encrypt == null || encrypt.length == 0 || encrypt2 == null || encrypt2.length == 0) {
                            return null;
                        }
                        String encodeToString2 = Base64.encodeToString(encrypt, BASE64_FLAG);
                        String encodeToString3 = Base64.encodeToString(encrypt2, BASE64_FLAG);
                        return str2 + "?jvq_sign=" + encodeToString2 + "&jvq_param=" + encodeToString3;
                    case 4:
                        String queryString2 = JobManager.toQueryString(JobManager.toHashMap(parseQuery), true, false);
                        encrypt = this.signFast(queryString2.getBytes("utf-8"));
                        if (encrypt != null && encrypt.length != 0) {
                            encodeToString = Base64.encodeToString(encrypt, BASE64_FLAG);
                            return str2 + "?" + queryString2 + "&jvq_sign=" + encodeToString;
                        }
                        return null;
                    case 5:
                        Map<String, String> hashMap2 = JobManager.toHashMap(parseQuery);
                        encrypt = this.signFast(JobManager.toQueryString(hashMap2, true, false).getBytes("utf-8"));
                        byte[] encrypt3 = this.aesEncrypt(JobManager.toQueryString(hashMap2, true, z).getBytes("utf-8"));
                        if (encrypt == null || encrypt.length == 0 || encrypt3 == null || encrypt3.length == 0) {
                            return null;
                        }
                        String encodeToString4 = Base64.encodeToString(encrypt, BASE64_FLAG);
                        String encodeToString5 = Base64.encodeToString(encrypt3, BASE64_FLAG);
                        return str2 + "?jvq_sign=" + encodeToString4 + "&jvq_param=" + encodeToString5;
                    case 6:
                        encrypt = aesRandomKeyEncrypt(JobManager.toQueryString(parseQuery, false, z).getBytes("utf-8"));
                        if (encrypt != null && encrypt.length != 0) {
                            encodeToString = Base64.encodeToString(encrypt, BASE64_FLAG);
                            break;
                        } else {
                            return null;
                        }
                    case 7:
                        Map<String, String> hashMap3 = JobManager.toHashMap(parseQuery);
                        byte[] encrypt4 = sign(JobManager.toQueryString(hashMap3, true, false).getBytes("utf-8"));
                        byte[] encrypt5 = aesRandomKeyEncrypt(JobManager.toQueryString(hashMap3, true, z).getBytes("utf-8"));
                        if (encrypt4 == null || encrypt4.length == 0 || encrypt5 == null || encrypt5.length == 0) {
                            return null;
                        }
                        String encodeToString6 = Base64.encodeToString(encrypt4, BASE64_FLAG);
                        String encodeToString7 = Base64.encodeToString(encrypt5, BASE64_FLAG);
                        return str2 + "?jvq_sign=" + encodeToString6 + "&jvq_param=" + encodeToString7;
                    default:
                        SystemCompatUtils.errorVLog("SecurityKey", "Unsupported SecurityType: " + i);
                        throw new SecurityKeyException("Unsupported SecurityType: " + i, 103);
                }
                return str2 + "?jvq_param=" + encodeToString;
            } catch (UnsupportedEncodingException e2) {
                SystemCompatUtils.errorVLog("SecurityKey", "Exception:" + e2.getMessage());
                throw new SecurityKeyException("unknown error!", 1000);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks the back end from the ciphertext's own protocol package with key type 1 (KEY_TYPE_EK).
     * On a SecurityKeyException it retries once on mSdkCipher when the error is not 152 and the
     * package carries "jnisgmain", or when needSwitchSdkCipher moves mCipher to the SDK cipher;
     * otherwise it rethrows. The final error code, from the first try or the retry, is reported in
     * finally with Base64 of the truncated input; successes report nothing.
     */
    public byte[] aesDecrypt(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errCode = 0;
        try {
            try {
                preWork(bArr);
                return getProperCipher(ResponsiveView.parse(bArr), KEY_TYPE_EK, "aesDecrypt").aesDecrypt(bArr);
            } catch (SecurityKeyException e) {
                // Because of short-circuiting, needSwitchSdkCipher, which may reassign mCipher,
                // runs only when the soft-mode retry condition is false.
                if ((e.getErrorCode() == 152 || !isSoftMode(bArr)) && !needSwitchSdkCipher(bArr)) {
                    errCode = e.getErrorCode();
                    throw e;
                }
                try {
                    return this.mSdkCipher.aesDecrypt(bArr);
                } catch (SecurityKeyException e2) {
                    errCode = e2.getErrorCode();
                    throw e2;
                }
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectDataWithMessage(this.mContext, getCurCipherMode(), 99, 21313, errCode, Base64.encodeToString(AppUtils.truncateBytes(bArr), BASE64_FLAG));
            }
        }
    }

    /**
     * Fixed-key decryption always runs on mSdkCipher without routing or fallback, and failures are
     * reported with mode 6.
     */
    public byte[] aesDecryptByFixed(byte[] bArr) throws SecurityKeyException {
        int errCode = 0;
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        try {
            try {
                noticeNativeIfNeed();
                return this.mSdkCipher.aesDecryptByFixed(bArr);
            } catch (SecurityKeyException e) {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectDataWithMessage(this.mContext, SK_MODE_FIXED, 99, 21313, errCode, Base64.encodeToString(AppUtils.truncateBytes(bArr), BASE64_FLAG));
            }
        }
    }

    /**
     * Decodes Base64 with flag 11 and decrypts with the fixed key. Bad Base64 is reported as code
     * 184 with the truncated text and rethrown as SecurityKeyException -10; errors from the
     * decryption itself pass through unchanged.
     */
    public byte[] aesDecryptData(String str) throws SecurityKeyException {
        if (TextUtils.isEmpty(str)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        try {
            return aesDecryptByFixed(Base64.decode(str, BASE64_FLAG));
        } catch (IllegalArgumentException e) {
            String str2 = new String(AppUtils.truncateBytes(str.getBytes()));
            SystemCompatUtils.collectDataWithMessage(this.mContext, SK_MODE_FIXED, 99, 21313, 184, str2);
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -10);
        }
    }

    /**
     * Same as aesDecryptData but uses the routed aesDecrypt, and bad Base64 is reported with mode
     * 7.
     */
    public byte[] aesDecryptString(String str) throws SecurityKeyException {
        if (TextUtils.isEmpty(str)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        try {
            return aesDecrypt(Base64.decode(str, BASE64_FLAG));
        } catch (IllegalArgumentException e) {
            String str2 = new String(AppUtils.truncateBytes(str.getBytes()));
            SystemCompatUtils.collectDataWithMessage(this.mContext, 7, 99, 21313, 184, str2);
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -10);
        }
    }

    /**
     * preWork may first move mCipher to the SDK cipher, and instance records which cipher was
     * tried. On failure the call is retried on mCipher only if needSwitchSdkCipher(null) has just
     * switched it from the platform cipher; otherwise the code is recorded and the error rethrown.
     * An exception from the retry is not reported here, since errCode stays 0.
     */
    public byte[] aesEncrypt(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errCode = 0;
        ISecurityKeyCipher instance = null;
        try {
            try {
                preWork(null);
                instance = this.mCipher;
                return instance.aesEncrypt(bArr);
            } catch (SecurityKeyException e) {
                if (!needSwitchSdkCipher(null) && (instance == this.mCipher || !isSDKCipher(this.mCipher))) {
                    errCode = e.getErrorCode();
                    throw e;
                }
                return this.mCipher.aesEncrypt(bArr);
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectData(this.mContext, getCurCipherMode(), 99, 21312, errCode);
            }
        }
    }

    /**
     * Passes an explicit mode straight to the SDK cipher, with no preWork, fallback or failure
     * report.
     */
    public byte[] aesEncrypt(byte[] bArr, int cipherMode) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return mSdkCipher.aesEncrypt(bArr,cipherMode);
    }

    /**
     * SecurityLevelProtocolPackage.getCipherMode reads the wanted level from the JSON. Levels
     * other than TEE, SOFT and AUTO go straight to mSdkCipher; those three use the platform cipher
     * only when detectPlatformSupported() is true and otherwise also go to the SDK cipher.
     * cipherMode tracks the back end in use so that the failure report names it.
     */
    public byte[] aesEncrypt(byte[] bArr, String cipherModeJson) throws SecurityKeyException {
        if (isEmpty(bArr) || TextUtils.isEmpty(cipherModeJson)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errCode = 0;
        int cipherMode = SK_MODE_AUTO;
        try {
            try {
                noticeNativeIfNeed();
                int securityLevel = SecurityLevelProtocolPackage.getCipherMode(this.mContext, cipherModeJson);
                if (securityLevel != SK_MODE_TEE && securityLevel != SK_MODE_SOFT && securityLevel != SK_MODE_AUTO) {
                    cipherMode = SK_MODE_SDK;
                    return this.mSdkCipher.aesEncrypt(bArr);
                }
                if (detectPlatformSupported()) {
                    cipherMode = securityLevel;
                    String toCipherModeJson = AppUtils.toCipherModeJson(securityLevel);
                    return this.mPlatformCipher.aesEncrypt(bArr, toCipherModeJson);
                }
                cipherMode = SK_MODE_SDK;
                return this.mSdkCipher.aesEncrypt(bArr);
            } catch (SecurityKeyException e) {
                // Without platform support the error is final and reported; only with platform
                // support is a second try made on the SDK cipher.
                if (!detectPlatformSupported()) {
                    errCode = e.getErrorCode();
                    throw e;
                }
                SystemCompatUtils.warnVLog("aesEncrypt securityLevelProtocol Switch to sdk cipher");
                return this.mSdkCipher.aesEncrypt(bArr);
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectData(this.mContext, cipherMode, 99, 21312, errCode);
            }
        }
    }

    /**
     * Fixed-key encryption always runs on mSdkCipher, and failures are reported with mode 6.
     */
    public byte[] aesEncryptByFixed(byte[] bArr) throws SecurityKeyException {
        int errCode = 0;
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        try {
            try {
                noticeNativeIfNeed();
                return this.mSdkCipher.aesEncryptByFixed(bArr);
            } catch (SecurityKeyException e) {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectData(this.mContext, SK_MODE_FIXED, 99, 21312, errCode);
            }
        }
    }

    /**
     * Base64 text (flag 11) of fixed-key ciphertext; aesDecryptData reverses it.
     */
    public String aesEncryptData(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return Base64.encodeToString(aesEncryptByFixed(bArr), BASE64_FLAG);
    }

    /**
     * Base64 text (flag 11) of routed AES ciphertext; aesDecryptString reverses it.
     */
    public String aesEncryptToString(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return Base64.encodeToString(aesEncrypt(bArr), BASE64_FLAG);
    }

    /**
     * Random-key decryption runs on mSdkCipher, and failures are reported with mode 8 and the
     * truncated input; decryptResponse chooses it when the header value is 4.
     */
    public byte[] aesRandomKeyDecrypt(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errCode = 0;
        try {
            try {
                noticeNativeIfNeed();
                return this.mSdkCipher.aesRandomKeyDecrypt(bArr);
            } catch (SecurityKeyException e) {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectDataWithMessage(this.mContext, SK_MODE_RANDOM_AES, 99, 21313, errCode, Base64.encodeToString(AppUtils.truncateBytes(bArr), BASE64_FLAG));
            }
        }
    }

    /**
     * Random-key encryption runs on mSdkCipher; security types 6 and 7 build on it.
     */
    public byte[] aesRandomKeyEncrypt(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errCode = 0;
        try {
            try {
                noticeNativeIfNeed();
                return this.mSdkCipher.aesRandomKeyEncrypt(bArr);
            } catch (SecurityKeyException e) {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectDataWithMessage(this.mContext, SK_MODE_RANDOM_AES, 99, 21312, errCode, Base64.encodeToString(AppUtils.truncateBytes(bArr), BASE64_FLAG));
            }
        }
    }

    /**
     * Allowed only while the current back end reports TEE; any other mode throws 152.
     */
    public byte[] exportKey(int i) throws SecurityKeyException {
        if (getCurCipherMode() != SK_MODE_TEE) {
            throw new SecurityKeyException("operate mode not match", 152);
        }
        noticeNativeIfNeed();
        return this.mCipher.exportKey(i);
    }

    /**
     * Returns the mode of whatever mCipher points to, which after a fallback is the SDK cipher's
     * mode rather than mCipherMode.
     */
    public int getCurCipherMode() {
        return this.mCipher.getCurCipherMode();
    }

    /**
     * Returns the data field of the parsed package; empty input throws 103, and input the parser
     * rejects throws from ResponsiveView.parse.
     */
    public byte[] getDataOfPackage(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            SystemCompatUtils.errorVLog("SecurityKey", "Input invalid");
            throw new SecurityKeyException("invalid input params!", 103);
        }
        return ResponsiveView.parse(bArr).data;
    }

    /**
     * A zero version from a TEE or SOFT back end in AUTO mode switches mCipher to the SDK cipher
     * for good and asks it instead; in every other case the first answer, even 0, is returned.
     */
    public int getKeyVersion(int i) {
        int keyVersion = this.mCipher.getKeyVersion(i);
        if (keyVersion == 0 && (getCurCipherMode() == SK_MODE_TEE || getCurCipherMode() == SK_MODE_SOFT) && this.mCipherMode == SK_MODE_AUTO) {
            this.mCipher = this.mSdkCipher;
            keyVersion = this.mCipher.getKeyVersion(i);
        }
        return keyVersion;
    }

    /**
     * Maps the package type to a key type before asking for the header: 5, 15, 16 and 17 become 1,
     * 6 and 10 become 2, and anything else becomes 0. Example: 16 falls through to the break and
     * keeps 1, while 3 reaches the default and gets 0. A zero key version gives null, and a cipher
     * error is logged and also gives null.
     */
    public byte[] getProtocolHeader(int i) {
        int i2 = 1;
        if (i != PKGTYPE_AES_ENCRYPT) {
            if (i != 6 && i != 10) {
                switch (i) {
                    case 15:
                    case 16:
                    case 17:
                        break;
                    default:
                        i2 = 0;
                        break;
                }
            } else {
                i2 = 2;
            }
        }
        // getKeyVersion may switch mCipher to the SDK cipher, so the header below comes from the
        // cipher that just reported a non-zero version.
        if (getKeyVersion(i2) == 0) {
            return null;
        }
        try {
            return this.mCipher.getProtocolHeader(i);
        } catch (SecurityKeyException e) {
            SystemCompatUtils.errorVLog("SecurityKey", "getProtocolHeader:" + e.getErrorCode());
            return null;
        }
    }

    public String getSdkVersion() {
        return "seckeysdk-V3.3.0.3-slim-d960361";
    }

    public String getToken() {
        return this.mCipher.getToken();
    }

    /**
     * An "Unknown" id from a TEE or SOFT back end switches mCipher to the SDK cipher for good in
     * AUTO mode; in other modes the same cipher is simply asked again.
     */
    public String getUniqueId() {
        String uniqueId = this.mCipher.getUniqueId();
        if (uniqueId.equals("Unknown")) {
            if (getCurCipherMode() == SK_MODE_TEE || getCurCipherMode() == SK_MODE_SOFT) {
                if (this.mCipherMode == SK_MODE_AUTO) {
                    this.mCipher = this.mSdkCipher;
                }
                uniqueId = this.mCipher.getUniqueId();
            }
        }
        return uniqueId;
    }

    /**
     * Requires the current mode to be TEE or AUTO (152 otherwise). The cipher's update string is
     * encrypted with the fixed key and returned as "ukparam=" plus Base64 with flag 11; null when
     * the cipher has no update string.
     */
    public String getUpdateKeyParamsString() throws SecurityKeyException {
        if (getCurCipherMode() != SK_MODE_TEE && getCurCipherMode() != SK_MODE_AUTO) {
            throw new SecurityKeyException("operate mode not match", 152);
        }
        String updateKeyString = this.mCipher.getUpdateKeyString();
        if (updateKeyString == null) {
            return null;
        }
        return "ukparam=" + Base64.encodeToString(aesEncryptByFixed(updateKeyString.getBytes(Charset.forName("UTF-8"))), BASE64_FLAG);
    }

    public boolean isAutoUpdateKey() {
        return this.mCipher.isAutoUpdateKey();
    }

    /**
     * Same routing and fallback as aesDecrypt but with key type 2 (KEY_TYPE_SK); the failure
     * report carries only the error code, not the input bytes.
     */
    public byte[] rsaDecrypt(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errCode = 0;
        try {
            try {
                preWork(bArr);
                return getProperCipher(ResponsiveView.parse(bArr), KEY_TYPE_SK, "rsaDecrypt").rsaDecrypt(bArr);
            } catch (SecurityKeyException e) {
                if ((e.getErrorCode() == 152 || !isSoftMode(bArr)) && !needSwitchSdkCipher(bArr)) {
                    errCode = e.getErrorCode();
                    throw e;
                }
                try {
                    return this.mSdkCipher.rsaDecrypt(bArr);
                } catch (SecurityKeyException e2) {
                    errCode = e2.getErrorCode();
                    throw e2;
                }
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectData(this.mContext, getCurCipherMode(), 99, 21315, errCode);
            }
        }
    }

    /**
     * Bad Base64 is reported as code 184 and rethrown as SecurityKeyException -12.
     */
    public byte[] rsaDecryptString(String str) throws SecurityKeyException {
        if (TextUtils.isEmpty(str)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        try {
            return rsaDecrypt(Base64.decode(str, BASE64_FLAG));
        } catch (IllegalArgumentException e) {
            SystemCompatUtils.collectData(this.mContext, 7, 99, 21315, 184);
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -12);
        }
    }

    /**
     * Same try, switch and retry pattern as aesEncrypt(byte[]), with its own report code.
     */
    public byte[] rsaEncrypt(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errCode = 0;
        ISecurityKeyCipher instance = null;
        try {
            try {
                preWork(null);
                instance = this.mCipher;
                return instance.rsaEncrypt(bArr);
            } catch (SecurityKeyException e) {
                if (!needSwitchSdkCipher(null) && (instance == this.mCipher || !isSDKCipher(this.mCipher))) {
                    errCode = e.getErrorCode();
                    throw e;
                }
                return this.mCipher.rsaEncrypt(bArr);
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectData(this.mContext, getCurCipherMode(), 99, 21314, errCode);
            }
        }
    }

    /**
     * Passes an explicit mode straight to the SDK cipher, with no preWork, fallback or failure
     * report.
     */
    public byte[] rsaEncrypt(byte[] bArr, int cipherMode) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return mSdkCipher.rsaEncrypt(bArr,cipherMode);
    }


    /**
     * Same level selection and fallback as aesEncrypt(byte[], String), applied to RSA encryption.
     */
    public byte[] rsaEncrypt(byte[] bArr, String str) throws SecurityKeyException {
        if (isEmpty(bArr) || TextUtils.isEmpty(str)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errCode = 0;
        int i = SK_MODE_AUTO;
        try {
            try {
                noticeNativeIfNeed();
                int securityLevel = SecurityLevelProtocolPackage.getCipherMode(this.mContext, str);
                if (securityLevel != SK_MODE_TEE && securityLevel != SK_MODE_SOFT && securityLevel != SK_MODE_AUTO) {
                    i = SK_MODE_SDK;
                    return this.mSdkCipher.rsaEncrypt(bArr);
                }
                if (detectPlatformSupported()) {
                    i = securityLevel;
                    String toCipherModeJson = AppUtils.toCipherModeJson(securityLevel);
                    return this.mPlatformCipher.rsaEncrypt(bArr, toCipherModeJson);
                }
                i = SK_MODE_SDK;
                return this.mSdkCipher.rsaEncrypt(bArr);
            } catch (SecurityKeyException e) {
                if (!detectPlatformSupported()) {
                    errCode = e.getErrorCode();
                    throw e;
                }
                SystemCompatUtils.warnVLog("rsaEncrypt securityLevelProtocol Switch to sdk cipher");
                return this.mSdkCipher.rsaEncrypt(bArr);
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectData(this.mContext, i, 99, 21314, errCode);
            }
        }
    }

    /**
     * Base64 text (flag 11) of the routed RSA ciphertext; rsaDecryptString reverses it.
     */
    public String rsaEncryptToString(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return Base64.encodeToString(rsaEncrypt(bArr), BASE64_FLAG);
    }

    public boolean setAutoUpdateKey(boolean z) {
        return this.mCipher.setAutoUpdateKey(z);
    }

    /**
     * Accepts only SK_MODE_SDK, and any other value throws 103. On 4 it records the mode, which
     * stops the AUTO-only switches elsewhere, and points mCipher at the SDK cipher.
     */
    public boolean setCipherMode(int i) throws SecurityKeyException {
        if (i != SK_MODE_SDK) {
            SystemCompatUtils.errorVLog("SecurityKey", "cannot switch to non-SDK mode");
            throw new SecurityKeyException("invalid input mode!", 103);
        } else if (!checkModeValid(i)) {
            throw new SecurityKeyException("invalid input mode!", 103);
        } else {
            this.mCipherMode = i;
            if (i == 4) {
                this.mCipher = this.mSdkCipher;
                return true;
            }
            if (detectPlatformSupported()) {
                this.mCipher = this.mPlatformCipher;
            }
            try {
                return this.mCipher.setCipherMode(i);
            } catch (SecurityKeyException e) {
                if (i != 1 || this.mSdkCipher == null) {
                    throw e;
                } else {
                    SystemCompatUtils.errorVLog("SecurityKey", "switch to SDK mode due to platform error: err: " + e.getErrorCode() + "; msg: " + e.getMessage());
                    this.mCipher = this.mSdkCipher;
                    return true;
                }
            }
        }
    }

    /**
     * Same try, switch and retry pattern as aesEncrypt(byte[]), applied to signing.
     */
    public byte[] sign(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errCode = 0;
        ISecurityKeyCipher instance = null;
        try {
            try {
                preWork(null);
                instance = this.mCipher;
                return instance.sign(bArr);
            } catch (SecurityKeyException e) {
                if (!needSwitchSdkCipher(null) && (instance == this.mCipher || !isSDKCipher(this.mCipher))) {
                    errCode = e.getErrorCode();
                    throw e;
                }
                return this.mCipher.sign(bArr);
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectData(this.mContext, getCurCipherMode(), 99, 21316, errCode);
            }
        }
    }

    /**
     * Signs with an explicit mode on the SDK cipher, with no preWork, fallback or failure report.
     */
    public byte[] sign(byte[] bArr, int cipherMode) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return mSdkCipher.sign(bArr,cipherMode);
    }

    /**
     * Same level selection as aesEncrypt(byte[], String); i2 names the back end in the failure
     * report.
     */
    public byte[] sign(byte[] bArr, String str) throws SecurityKeyException {
        if (isEmpty(bArr) || TextUtils.isEmpty(str)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        int i2 = SK_MODE_AUTO;
        try {
            try {
                noticeNativeIfNeed();
                int securityLevel = SecurityLevelProtocolPackage.getCipherMode(this.mContext, str);
                if (securityLevel != SK_MODE_TEE && securityLevel != SK_MODE_SOFT && securityLevel != SK_MODE_AUTO) {
                    i2 = SK_MODE_SDK;
                    return this.mSdkCipher.sign(bArr);
                }
                if (detectPlatformSupported()) {
                    String toCipherModeJson = AppUtils.toCipherModeJson(securityLevel);
                    return this.mPlatformCipher.sign(bArr, toCipherModeJson);
                }
                i2 = SK_MODE_SDK;
                return this.mSdkCipher.sign(bArr);
            } catch (SecurityKeyException e) {
                if (!detectPlatformSupported()) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                SystemCompatUtils.warnVLog("sign securityLevelProtocol Switch to sdk cipher");
                return this.mSdkCipher.sign(bArr);
            }
        } finally {
            if (errorCode != 0) {
                SystemCompatUtils.collectData(this.mContext, i2, 99, 21316, errorCode);
            }
        }
    }

    /**
     * Same pattern as sign(byte[]) using the fast signature; security types 4 and 5 build on it.
     */
    public byte[] signFast(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errCode = 0;
        ISecurityKeyCipher instance = null;
        try {
            try {
                preWork(null);
                instance = this.mCipher;
                return instance.signFast(bArr);
            } catch (SecurityKeyException e) {
                if (!needSwitchSdkCipher(null) && (instance == this.mCipher || !isSDKCipher(this.mCipher))) {
                    errCode = e.getErrorCode();
                    throw e;
                }
                return this.mCipher.signFast(bArr);
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectData(this.mContext, getCurCipherMode(), 99, 21321, errCode);
            }
        }
    }

    /**
     * The empty-input check happens inside sign, which throws 102 before encoding.
     */
    public String signToString(byte[] bArr) throws SecurityKeyException {
        return Base64.encodeToString(sign(bArr), BASE64_FLAG);
    }

    /**
     * Routes by the signature's protocol package (bArr2) with key type 4 (KEY_TYPE_VK), and the
     * retry rules of aesDecrypt are also keyed off the signature package. A false result is
     * returned without any report; only exceptions are reported.
     */
    public boolean signatureVerify(byte[] bArr, byte[] bArr2) throws SecurityKeyException {
        if (isEmpty(bArr) || isEmpty(bArr2)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errCode = 0;
        try {
            try {
                preWork(bArr);
                return getProperCipher(ResponsiveView.parse(bArr2), 4, "signatureVerify").signatureVerify(bArr, bArr2);
            } catch (SecurityKeyException e) {
                if ((e.getErrorCode() == 152 || !isSoftMode(bArr2)) && !needSwitchSdkCipher(bArr2)) {
                    errCode = e.getErrorCode();
                    throw e;
                }
                try {
                    return this.mSdkCipher.signatureVerify(bArr, bArr2);
                } catch (SecurityKeyException e2) {
                    errCode = e2.getErrorCode();
                    throw e2;
                }
            }
        } finally {
            if (errCode != 0) {
                SystemCompatUtils.collectData(this.mContext, getCurCipherMode(), 99, 21317, errCode);
            }
        }
    }

    /**
     * Routes like signatureVerify but with key type 1, and reports every outcome: success as (1,
     * 0), a false result as (99, 143), and an exception as (99, its code), or 143 when no code was
     * recorded.
     */
    public boolean signatureVerifyFast(byte[] bArr, byte[] bArr2) throws SecurityKeyException {
        if (isEmpty(bArr) || isEmpty(bArr2)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        boolean z;
        try {
            try {
                preWork(bArr);
                ISecurityKeyCipher properCipher = getProperCipher(ResponsiveView.parse(bArr2), 1, "signatureVerifyFast");
                z = properCipher.signatureVerifyFast(bArr, bArr2);
            } catch (SecurityKeyException e) {
                if ((e.getErrorCode() == 152 || !isSoftMode(bArr2)) && !needSwitchSdkCipher(bArr2)) {
                    errorCode = e.getErrorCode();
                    throw e;
                }
                try {
                    z = this.mSdkCipher.signatureVerifyFast(bArr, bArr2);
                } catch (SecurityKeyException e2) {
                    errorCode = e2.getErrorCode();
                    throw e2;
                }
            }
        } catch (Throwable e) {
            if (errorCode == 0) {
                SystemCompatUtils.collectData(this.mContext, getCurCipherMode(), 99, 21322, 143);
            } else {
                SystemCompatUtils.collectData(this.mContext, getCurCipherMode(), 99, 21322, errorCode);
            }
            throw e;
        }
        if (!z) {
            SystemCompatUtils.collectData(this.mContext, getCurCipherMode(), 99, 21322, 143);
        } else {
            SystemCompatUtils.collectData(this.mContext, getCurCipherMode(), 1, 21322, 0);
        }
        return z;
    }

    /**
     * Bad Base64 in the signature is reported as code 184 and rethrown as SecurityKeyException
     * -12.
     */
    public boolean signatureVerifyString(byte[] bArr, String str) throws SecurityKeyException {
        if (isEmpty(bArr) || TextUtils.isEmpty(str)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        try {
            return signatureVerify(bArr, Base64.decode(str, BASE64_FLAG));
        } catch (IllegalArgumentException e) {
            SystemCompatUtils.collectData(this.mContext, 7, 99, 21317, 184);
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -12);
        }
    }

    public boolean updateKey() throws SecurityKeyException {
        noticeNativeIfNeed();
        return this.mCipher.updateKey();
    }

    /**
     * Requires a non-empty root (602) and the TEE mode (152). A "?" is added unless the root
     * already ends with one, so both "base" and "base?" become "base?ukparam=...".
     */
    public boolean updateKeyFromBusinessServer(String str) throws SecurityKeyException {
        if (TextUtils.isEmpty(str)) {
            SystemCompatUtils.errorVLog("SecurityKey", "updateKeyFromBusinessServer rootUrl is empty");
            throw new SecurityKeyException("Invalied url:" + str, 602);
        }
        if (getCurCipherMode() != SK_MODE_TEE) {
            throw new SecurityKeyException("operate mode not match", 152);
        }
        noticeNativeIfNeed();
        String updateKeyParamsString = getUpdateKeyParamsString();
        StringBuilder sb = new StringBuilder(str);
        if (!str.endsWith("?")) {
            sb.append("?");
        }
        sb.append(updateKeyParamsString);
        return this.mPlatformCipher.updateKeyFromBusinessServer(sb.toString());
    }

    /**
     * Works only in AUTO mode. With a package given it requires the "jnisgmain" marker, and a
     * parse failure returns false; null input skips that check, which is how the encrypt and sign
     * paths call it. It then needs mCipher to be the platform cipher, and if so moves it to the
     * SDK cipher for good and returns true.
     */
    public boolean needSwitchSdkCipher(byte[] bArr) {
        if (this.mCipherMode == 1) {
            if (bArr != null) {
                try {
                    if (!ResponsiveView.parse(bArr).cipherName.contains("jnisgmain")) {
                        return false;
                    }
                } catch (SecurityKeyException e) {
                    VLog.e("SecurityKey", "Build Package Error: " + e.getMessage(), e);
                    return false;
                }
            }
            if (!isPlatformCipher(this.mCipher)) {
                return false;
            }
            SystemCompatUtils.warnVLog("Switch to sdk cipher");
            this.mCipher = this.mSdkCipher;
            return true;
        }
        return false;
    }

    /**
     * False without TEE support; otherwise true when any of key types 1, 2 and 4 has TEE key
     * version 0.
     */
    public boolean needUpdateKey() {
        if (!isSupportTEE()) {
            return false;
        }
        if (getTEEKeyVersion(1) == 0 || getTEEKeyVersion(KEY_TYPE_SK) == 0 || getTEEKeyVersion(KEY_TYPE_VK) == 0) {
            return true;
        }
        return false;
    }

    /**
     * A null exception gives false; otherwise the exception's own flag decides.
     */
    public boolean needUpdateKey(SecurityKeyException securityKeyException) {
        return securityKeyException != null && securityKeyException.needUpdateKey();
    }

    /**
     * The key text must have at least 32 characters (103 otherwise) and the platform must support
     * TEE (152 otherwise).
     */
    public boolean storeKey(String str) throws SecurityKeyException {
        if (str == null || str.length() < 32) {
            SystemCompatUtils.errorVLog("SecurityKey", "storeKey: input keyData error");
            throw new SecurityKeyException("update key fail", 103);
        } else if (!isSupportTEE()) {
            SystemCompatUtils.errorVLog("SecurityKey", "storeKey failed: not support TEE");
            throw new SecurityKeyException("operate mode not match", 152);
        } else {
            return this.mPlatformCipher.storeKey(str);
        }
    }

    public boolean isSupportTEE() {
        ISecurityKeyCipher iSecurityKeyCipher = this.mPlatformCipher;
        return iSecurityKeyCipher != null && iSecurityKeyCipher.isSupportTEE();
    }

    /**
     * The V1 map, JSON and URL entry points pass false as the z flag of the encrypted query
     * string, and the V2 ones pass true.
     */
    @Deprecated
    public byte[] toSecurityBytes(Map<String, String> map, int i) throws SecurityKeyException {
        return toSecurityBytesCommon(map, i, false);
    }

    public byte[] toSecurityBytesV2(Map<String, String> map, int i) throws SecurityKeyException {
        return toSecurityBytesCommon(map, i, true);
    }

    @Deprecated
    public Map<String, String> toSecurityJson(String str, int i) {
        return json2SecurityMap(str, i);
    }

    /**
     * Serializes the json2SecurityMap result without sorting; a null map gives null, and the empty
     * map of types 2 and 4 gives "{}".
     */
    public String toSecurityJsonLiterally(String str, int i) {
        Map<String, String> securityMap = json2SecurityMap(str, i);
        if (securityMap != null) {
            return map2Json(securityMap, false);
        }
        SystemCompatUtils.errorVLog("SecurityKey", "Error: json2SecurityMap return null map");
        return null;
    }

    @Deprecated
    public Map<String, String> toSecurityMap(Map<String, String> map, int i) throws SecurityKeyException {
        return toSecurityMapCommon(map, i, false);
    }

    public Map<String, String> toSecurityMapV2(Map<String, String> map, int i) throws SecurityKeyException {
        return toSecurityMapCommon(map, i, true);
    }

    /**
     * Builds the security map through the public toSecurityMap or toSecurityMapV2, then joins it
     * as a query string and returns its bytes in the platform default charset. A null or empty map
     * result gives null, and an encoding error is logged and gives null.
     */
    private byte[] toSecurityBytesCommon(Map<String, String> map, int i, boolean z) throws SecurityKeyException {
        if (map == null || map.size() == 0) {
            throw new SecurityKeyException("invalid input params!", 103);
        }
        Map<String, String> toSecurityMap = z ? toSecurityMapV2(map, i) : toSecurityMap(map, i);
        if (toSecurityMap == null || toSecurityMap.isEmpty()) {
            return null;
        }
        try {
            return JobManager.toQueryString(toSecurityMap, false, false).getBytes();
        } catch (UnsupportedEncodingException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return null;
        }
    }

    @Deprecated
    public String toSecurityUrl(String str, int i) {
        return toSecurityUrlCommon(str, i, false);
    }

    public String toSecurityUrlV2(String str, int i) {
        return toSecurityUrlCommon(str, i, true);
    }

    /**
     * Decodes with BlankIcon.decode; empty input throws 102.
     */
    public byte[] vivoBase64Decode(String str) throws SecurityKeyException {
        if (TextUtils.isEmpty(str)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return BlankIcon.decode(str);
    }

    /**
     * Encodes with BlankIcon.alphabet: each 3 bytes become 4 characters from 6-bit groups, one
     * trailing byte becomes 2 characters plus "==", and two trailing bytes become 3 characters
     * plus "=". Example: the bytes 0x4D 0x61 give alphabet indices 19, 22 and 4, then "=". Unlike
     * BASE64_FLAG, this output is padded.
     */
    public String vivoBase64Encode(byte[] bArr) throws SecurityKeyException {
        if (isEmpty(bArr)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        StringBuffer stringBuffer = new StringBuffer();
        int length = bArr.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            int i2 = i + 1;
            byte b = bArr[i];
            // Masking with 255 makes the byte unsigned before shifting: for b = -1, i3 is 255 and
            // i3 >>> 2 is index 63, whereas the sign-extended int shifted by 2 would be far
            // outside the alphabet.
            int i3 = b & 255;
            char[] cArr = BlankIcon.alphabet;
            if (i2 == length) {
                stringBuffer.append(cArr[i3 >>> 2]);
                stringBuffer.append(cArr[(b & 3) << 4]);
                stringBuffer.append("==");
                break;
            }
            int i4 = i + 2;
            byte b2 = bArr[i2];
            if (i4 == length) {
                stringBuffer.append(cArr[i3 >>> 2]);
                stringBuffer.append(cArr[((b & 3) << 4) | ((b2 & 240) >>> 4)]);
                stringBuffer.append(cArr[(b2 & 15) << 2]);
                stringBuffer.append("=");
                break;
            } else {
                // i advances past all three bytes here, while i4 still points at the third byte
                // read next.
                i += 3;
                byte b3 = bArr[i4];
                stringBuffer.append(cArr[i3 >>> 2]);
                stringBuffer.append(cArr[((b & 3) << 4) | ((b2 & 240) >>> 4)]);
                stringBuffer.append(cArr[((b2 & 15) << 2) | ((192 & b3) >>> 6)]);
                stringBuffer.append(cArr[b3 & 63]);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Accepts either raw encoded ciphertext or JSON carrying "jvq_response"; if that JSON does not
     * parse, the whole text is used. After BlankIcon.decode the result needs at least 12 bytes
     * (150 otherwise), and the short read from bytes 10 and 11 selects the decryptor: 4 uses
     * aesRandomKeyDecrypt and any other value aesDecrypt. The plaintext is returned as UTF-8 text.
     */
    public String decryptResponse(String str) throws SecurityKeyException {
        String str2;
        System.currentTimeMillis();
        if (TextUtils.isEmpty(str)) {
            throw new SecurityKeyException("invalid input params!", 103);
        }
        // The contains test runs first so plain ciphertext skips JSON parsing; text that mentions
        // jvq_response without being JSON falls back to the whole string.
        if (str.contains("jvq_response")) {
            try {
                str2 = new JSONObject(str).getString("jvq_response");
            } catch (JSONException e) {
                SystemCompatUtils.errorVLog("SecurityKey", "Exception:" + e.getMessage());
                str2 = str;
            }
        } else {
            str2 = str;
        }
        byte[] bArr2 = new byte[2];
        int i = 0;
        try {
            byte[] decode = BlankIcon.decode(str2);
            if (decode.length < 12) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            // Example: an 11-byte decode has already thrown 150 above, so bytes 10 and 11 always
            // exist here.
            System.arraycopy(decode, 10, bArr2, 0, 2);
            i = ProtocolHeaderReader.readShort(bArr2);
            byte[] bArr;
            if (i == 4) {
                bArr = aesRandomKeyDecrypt(decode);
            } else {
                bArr = aesDecrypt(decode);
            }
            return bArr != null ? new String(bArr, "utf-8") : null;
        } catch (UnsupportedEncodingException e2) {
            SystemCompatUtils.errorVLog("SecurityKey", "Exception:" + e2.getMessage());
            throw new SecurityKeyException("utf-8 encode failed!", 186);
        } catch (SecurityKeyException e3) {
            // Error 184 is reported again with the truncated original text, under mode 8 for
            // random-key responses and the current mode otherwise.
            if (e3.getErrorCode() == 184) {
                String str3 = new String(AppUtils.truncateBytes(str.getBytes()));
                SystemCompatUtils.collectDataWithMessage(this.mContext, i == 4 ? SK_MODE_RANDOM_AES : this.mCipher.getCurCipherMode(), 99, 21313, 184, str3);
            }
            throw e3;
        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the Throwable is thrown unchanged; at a call
        // site T is inferred as RuntimeException, which is why callers need not declare it.
        throw (T) thrown;
    }
}
