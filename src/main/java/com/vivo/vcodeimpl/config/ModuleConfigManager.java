/*
 * Implements IModuleConfig by reading module state from ConfigManager: the permitted app names,
 * whether a module's config has been refreshed, and a module's permitted event ids. The most
 * recently constructed instance is kept in a static field for getInstance.
 */
package com.vivo.vcodeimpl.config;

import com.vivo.vcode.interf.config.IModuleConfig;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.ModuleIdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@androidx.annotation.Keep
public class ModuleConfigManager implements IModuleConfig {

    private static final String TAG = RuleUtil.genTag(ModuleConfigManager.class.getSimpleName());

    private static ModuleConfigManager sInstance;

    /**
     * Each construction replaces sInstance, so getInstance returns the latest instance, or null
     * before any is built.
     */
    public ModuleConfigManager() {
        sInstance = this;
    }

    public static ModuleConfigManager getInstance() {
        return sInstance;
    }

    @Override
    public List<String> getPermittedApps() {
        return ConfigManager.getInstance().getModuleNames();
    }

    @Override
    public boolean hasUpdatedConfigOrIllegal(String moduleId) {
        // A module type of 0 is treated as illegal and answered with true without consulting
        // ConfigManager.
        int moduleType = ModuleIdManager.getModuleType(moduleId);
        if (moduleType == 0) {
            LogUtil.e(TAG, "hasUpdatedConfigOrIllegal module illegal! " + moduleId);
            return true;
        }
        return ConfigManager.getInstance().hasRefreshed(moduleId);
    }

    @Override
    public ArrayList<String> getPermittedEventIds(String moduleId) {
        // Returns null when the module has no config or no events. Otherwise it returns the event
        // ids in the order getEventConfigs lists them, skipping null entries.
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
        LogUtil.i(TAG, "getPermittedEventIds moduleConfig = " + moduleConfig);
        if (moduleConfig == null) {
            LogUtil.i(TAG, "getPermittedEventIds moduleConfig is null");
            return null;
        }
        List<ModuleConfig.EventConfig> eventConfigs = moduleConfig.getEventConfigs();
        if (eventConfigs == null || eventConfigs.size() == 0) {
            LogUtil.i(TAG, "getPermittedEventIds eventConfigs is empty");
            return null;
        }
        ArrayList<String> eventIds = new ArrayList<>(eventConfigs.size());
        for (ModuleConfig.EventConfig eventConfig : eventConfigs) {
            if (eventConfig == null) {
                continue;
            }
            eventIds.add(eventConfig.getEventId());
        }
        return eventIds;
    }
}
