/*
 * Encrypts and decrypts strings through one of two backends chosen by the static mode field, and
 * reports decryption failures as tracker events. Mode 2 uses MaoDunSecUtils with a single text
 * value, while mode 1 uses SecUtils with separate Base64 data and iv. encrypt and decrypt return
 * null on failure, whereas encryptWithKey throws NetworkException. reportError limits repeats with
 * a key saved in the "modules" store.
 */
package security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.cache.CacheUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.http.NetworkException;
import com.vivo.vcodeimpl.security.MaoDunSecUtils;
import com.vivo.vcodeimpl.security.SecUtils;

import java.util.HashMap;

import crypto.EncryptedData;
import mmkvslim.CacheFileEditor;

public final class SecManager {

    public static final String TAG = RuleUtil.genTag("SecManager");
    /**
     * Selects the backend: 2 for MaoDunSecUtils, 1 for SecUtils; with any other value encrypt and
     * decrypt return null, while encryptWithKey falls through to SecUtils.
     */
    public static int mode = 1;

    /**
     * 获取当前密级
     */
    public static int getMode() {
        // Both branches yield mode, so this returns the current field value.
        return mode == 1 ? 1 : mode;
    }

    /**
     * 解密数据
     *
     * @param encData base64加密数据
     * @param iv      base64编码的iv
     * @return 解密后的明文，null if failed
     */
    public static String decrypt(String encData, String iv) {
        if (TextUtils.isEmpty(encData)) {
            return null;
        }
        // In mode 2 the iv is ignored and the whole string goes to MaoDunSecUtils; mode 1 also
        // needs a non-empty iv.
        if (getMode() == 2) {
            return MaoDunSecUtils.decryptData(encData);
        } else if (getMode() == 1 && !TextUtils.isEmpty(iv) && !TextUtils.isEmpty(encData)) {
            // A null result from SecUtils is reported as type "1" but still returned; an
            // exception, such as malformed Base64 from Base64.decode, is logged, reported as type
            // "3" and ends in null.
            try {
                byte[] encDataBytes = Base64.decode(encData, Base64.DEFAULT);
                byte[] ivBytes = Base64.decode(iv, Base64.DEFAULT);
                EncryptedData encryptedData = new EncryptedData(encDataBytes, ivBytes);
                String decStr = SecUtils.decryptData(encryptedData);
                if (decStr == null) {
                    reportError("1", encData, iv);
                }
                return decStr;
            } catch (Exception e) {
                LogUtil.e(TAG, " base error", e);
                reportError("3", encData, iv);
            }
        }
        return null;
    }

    /**
     * 对明文进行加密
     *
     * @param dec 需要加密的明文
     * @return EncryptedData, null if failed
     */
    public static EncryptedData encrypt(String dec) {
        if (getMode() == 2) {
            String encData = MaoDunSecUtils.encryptData(dec);
            if (!TextUtils.isEmpty(encData)) {
                // Mode 2 output is carried only in encText; data and iv stay unset.
                EncryptedData data = new EncryptedData();
                data.encText = encData;
                return data;
            }
        } else if (getMode() == 1) {
            EncryptedData data = SecUtils.encryptData(dec);
            // A mode 1 result counts only when both the ciphertext and its iv are present.
            if (data != null && data.data != null && data.iv != null) {
                return data;
            }
        }
        return null;
    }

    /**
     * 使用指定的密钥对明文数据进行加密
     *
     * @param key 密钥
     * @param dec 需要加密的明文数据
     * @return EncryptedData
     * @throws NetworkException if failed
     */
    public static EncryptedData encryptWithKey(String key, byte[] dec) {
        // Reads the field directly; a mode 2 result has a null iv, and a null or empty ciphertext
        // in either mode raises NetworkException with code 5.
        if (mode == 2) {
            byte[] encData = MaoDunSecUtils.encryptData(dec, key);
            if (encData == null || encData.length == 0) {
                throw new NetworkException(5, "ENCRYPT ERROR!!");
            }
            return new EncryptedData(encData, null);
        }

        EncryptedData encryptedData = SecUtils.encryptData(dec, key);
        if (encryptedData == null || encryptedData.data == null || encryptedData.iv == null) {
            throw new NetworkException(5, "ENCRYPT ERROR!!");
        }
        return encryptedData;
    }

    /**
     * 加解密异常上报，同一类型每天最多一次
     *
     * @param type   异常解密的类型
     * @param enData 异常解密的数据
     * @param iv     iv
     */
    public synchronized static void reportError(String type, String enData, String iv) {
        // The key joins the error type with CacheUtil.getRuleExcludeToday; when it equals the
        // value saved under "enc_date" plus type, this report was already sent and nothing
        // happens.
        String key = type + "_" + CacheUtil.getRuleExcludeToday();
        Context context = TrackerConfigImpl.getInstance().getContext();
        // On memory-optimized devices the value lives in a CacheFileEditor named "modules" instead
        // of the SharedPreferences file of that name.
        String oldKey = SPUtils.getString(SystemUtil.isMemoryOptimization(context)
                ? new CacheFileEditor("modules")
                : context.getSharedPreferences("modules", 0), "enc_date".concat(type), "");
        if (key.equals(oldKey)) {
            return;
        }
        Context applyContext = TrackerConfigImpl.getInstance().getContext();
        // The new key is saved before the module check, so a missing module id still uses up the
        // report for this key.
        SPUtils.apply(SystemUtil.isMemoryOptimization(applyContext)
                ? new CacheFileEditor("modules")
                : applyContext.getSharedPreferences("modules", 0), "enc_date".concat(type), key);
        String module = ModuleIdManager.getSelfModuleId();
        if (TextUtils.isEmpty(module)) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        // Each entry is added only when type is non-empty; the event goes to the module's
        // exception event id with both numeric fields set to 0.
        if (!TextUtils.isEmpty(type)) {
            values.put("type", type);
        }
        if (!TextUtils.isEmpty(type)) {
            values.put("data", enData);
        }
        if (!TextUtils.isEmpty(type)) {
            values.put("iv", iv);
        }
        Tracker.onSingleEvent(new SingleEvent(module, CommonEventUtil.getExceptionEventId(module), 0L, 0L, values));
    }

}
