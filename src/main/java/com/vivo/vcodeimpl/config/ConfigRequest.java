/*
 * Fetches one module's configuration over HTTP and routes the outcome into ConfigManager and
 * QualityManager. requestConfig builds a ConfigHttpRequest with a listener and executes it. On
 * failure the listener bumps the module's retry count and records a failure code. On success it
 * stores each returned config together with the module's version.
 */
package com.vivo.vcodeimpl.config;

import app.config.ConfigHttpRequest;
import app.http.Listener;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import event.QualityManager;

import java.util.List;

class ConfigRequest {

    private static final String TAG = RuleUtil.genTag(ConfigRequest.class.getSimpleName());


    public static String getTag() {
        return TAG;
    }

    /**
     * The listener captures moduleId and moduleInfo, so both callbacks report against the module
     * that was requested.
     */
    public static void requestConfig(ModuleInfo moduleInfo) {
        LogUtil.d(TAG, "request config:" + moduleInfo.getModuleId());
        String moduleId = moduleInfo.getModuleId();
        final ConfigHttpRequest httpRequest = new ConfigHttpRequest(moduleId, null, new Listener<List<ModuleConfig>>() {
            @Override
            public void onEvent(int resCode, String resMessage) {
                LogUtil.w(TAG, moduleId + " get config fail " + resCode + ", " + resMessage);
                // Every failure increments the retry count before the code is mapped. resCode 1
                // records 5, 400 records 2, 500 records 1, 501 records 7, and any other code
                // records 6.
                ConfigManager.getInstance().incrementRetryCount(moduleId);
                switch (resCode) {
                    case 1:
                        QualityManager.getInstance().recordConfigFailure(moduleId, 5);
                        break;
                    case 400:
                        QualityManager.getInstance().recordConfigFailure(moduleId, 2);
                        break;
                    case 500:
                        QualityManager.getInstance().recordConfigFailure(moduleId, 1);
                        break;
                    case 501:
                        QualityManager.getInstance().recordConfigFailure(moduleId, 7);
                        break;
                    default:
                        QualityManager.getInstance().recordConfigFailure(moduleId, 6);
                        break;
                }
            }

            @Override
            public void onItem(List<ModuleConfig> moduleConfigs) {
                LogUtil.i(TAG, moduleId + " get config success.");
                // Success is recorded as code 0 before the list is checked, so an empty answer
                // still counts as a success.
                QualityManager.getInstance().recordConfigFailure(moduleId, 0);
                if (moduleConfigs == null || moduleConfigs.size() == 0) {
                    LogUtil.i(TAG, "config not update!");
                    // A null or empty list stores null for the requested module id.
                    ConfigManager.getInstance().putConfig(moduleId, (ModuleConfig) null);
                    return;
                }
                for (ModuleConfig moduleConfig : moduleConfigs) {
                    if (moduleConfig == null) {
                        continue;
                    }
                    moduleConfig.setModuleVer(moduleInfo.getVersionCode());
                    // Each config is stored under its own module id, which may differ from the
                    // requested one. Null entries are skipped.
                    ConfigManager.getInstance().putConfig(moduleConfig.getModuleId(), moduleConfig);
                }
            }
        });
        httpRequest.execute();
    }
}
