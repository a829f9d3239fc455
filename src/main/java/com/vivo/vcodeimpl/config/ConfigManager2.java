package com.vivo.vcodeimpl.config;

import android.content.Context;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.MessageHub;
import com.vivo.vcodeimpl.core.ModuleIdManager;

import java.util.List;

/**
 * Starts and stops the tracker's configuration: init sets the config hosts for the region,
 * start asks the server for the config of every active module, stop drops the requests that
 * still wait on the "ConfigManager" queue.
 */
public final class ConfigManager2 {
    private static final String TAG = RuleUtil.genTag("ConfigManager2");
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean withUrls) {
        if (withUrls) {
            ConfigManager.initUrls();
        }
        LogUtil.d(TAG, "config init");
    }

    public void start() {
        List<String> moduleIds = ModuleIdManager.getActiveModuleIds();
        if (moduleIds == null) {
            return;
        }
        for (String moduleId : moduleIds) {
            ModuleInfo info = ModuleIdManager.getModuleInfo(moduleId);
            if (info != null) {
                ConfigManager.getInstance().scheduleRequest(info, false);
            }
        }
    }

    public void stop() {
        MessageHub.getInstance().removeAll("ConfigManager");
    }
}
