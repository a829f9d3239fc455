/*
 * Saves and loads each module's ModuleConfig as JSON text in a preference store chosen by the
 * module's type. getSp maps the type to a store object, builds it on first use and caches it in
 * spCache, so all modules of one type share one store and each module is one key, its module id.
 * saveConfig and loadConfig both go through getSp and skip default module ids. clear empties the
 * cache, so the next getSp builds fresh store objects.
 */
package app.config.store;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigSpManager {

    public static final String TAG = RuleUtil.genTag("ConfigSPManager");

    static final String SP_NAME = "AppConfigs";
    static final String SP_NAME_SDK = "SdkConfigs";
    static final String SP_NAME_FNK = "FNKConfigs-";
    public static final ConcurrentHashMap<Integer, AppSpBase> spCache = new ConcurrentHashMap<>();

    /**
     * Returns silently for a type with no store, an empty id, a null config or a default id. A
     * config that fails to convert to JSON is logged and not saved. Otherwise the JSON text
     * replaces any earlier value under the module id.
     */
    public static void saveConfig(
            String moduleId,
            ModuleConfig moduleConfig) {
        AppSpBase moduleSp = getSp(moduleId);
        if (moduleSp == null
                || TextUtils.isEmpty(moduleId)
                || moduleConfig == null
                || ModuleIdManager.isDefaultModuleId(moduleId)) {
            return;
        }

        JSONObject jObj = ConfigUtils.configToJson(moduleConfig);
        if (jObj == null) {
            LogUtil.i(moduleSp.tagName(), "save config error!! convert json return null!");
            return;
        }

        // The full config text is logged only in the sensitive-log test mode.
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(moduleSp.tagName(), "module " + moduleId + " save config = "
                    + jObj.toString());
        }

        String jsonStr = jObj.toString();
        SPUtils.apply(moduleSp.sp, moduleId, jsonStr);
    }

    /** Drops the cached stores, so that each is opened again on its next use. */
    public static void clear() {
        spCache.clear();
    }

    /**
     * Types 1 to 3 each get an FnkConfigSp named by that type's prefix, so each has a separate
     * store, while types 4 and 5 use the fixed AppConfigs and SdkConfigs stores. Nothing is cached
     * for a type without a store, so such calls repeat the lookup and return null each time.
     */
    public static AppSpBase getSp(String moduleId) {
        int moduleType = ModuleIdManager.getModuleType(moduleId);
        AppSpBase moduleSp = spCache.get(moduleType);
        if (moduleSp != null) {
            return moduleSp;
        }
        String configName = ModuleIdManager.getModuleIdPrefix(moduleType);
        // type 0 and unknown types have no config store
        switch (moduleType) {
            case 1:
            case 2:
            case 3:
                moduleSp = new FnkConfigSp(configName);
                break;
            case 4:
                moduleSp = new AppConfigSp(configName);
                break;
            case 5:
                moduleSp = new SdkConfigSp(configName);
                break;
            default:
                break;
        }
        if (moduleSp != null) {
            spCache.put(moduleType, moduleSp);
        }
        return moduleSp;
    }

    /**
     * Returns null when there is no store, the id is empty or default, or nothing is saved under
     * the id. A parsed config is returned only if its own module id equals the key, so a value
     * whose id differs from its key is ignored.
     */
    public static ModuleConfig loadConfig(String moduleId) {
        AppSpBase moduleSp = getSp(moduleId);
        if (moduleSp == null
                || TextUtils.isEmpty(moduleId)
                || !moduleSp.sp.contains(moduleId)
                || ModuleIdManager.isDefaultModuleId(moduleId)) {
            return null;
        }

        SharedPreferences sp = moduleSp.sp;
        String jStr = SPUtils.getString(sp, moduleId, null);

        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(moduleSp.tagName(), "module " + moduleId + " load config = " + jStr);
        }

        if (jStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(jStr);
                ModuleConfig config = ConfigUtils.parseModuleConfig(jsonObject, true);
                if (config == null || !moduleId.equals(config.getModuleId())) {
                    return null;
                }
                return config;
            } catch (JSONException e) {
                // Text that is not valid JSON is logged and its key removed, so later loads stop
                // at the contains check and return null instead of failing to parse again.
                LogUtil.e("VCodeSp", "loadConfig fail " + e);
                SPUtils.removeKey(sp, moduleId);
            }
        }

        return null;
    }
}
