package com.vivo.vcodeimpl.config;

import com.vivo.vcodecommon.module.CommonEventUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The event configs that the tracker's own code defines for every module (its exception,
 * quality and discard reports), added to a module's config where the server's leaves them out.
 */
public final class BlankButton {
    public static List<ModuleConfig.EventConfig> getEventConfigs(String moduleId) {
        List<ModuleConfig.EventConfig> configs = new ArrayList<>();
        for (String eventId : new String[]{CommonEventUtil.getExceptionEventId(moduleId),
                CommonEventUtil.getQualityEventId(moduleId), CommonEventUtil.getDiscardEventId(moduleId)}) {
            ModuleConfig.EventConfig config = new ModuleConfig.EventConfig(eventId);
            config.setPostSwitch("1");
            configs.add(config);
        }
        return configs;
    }
}
