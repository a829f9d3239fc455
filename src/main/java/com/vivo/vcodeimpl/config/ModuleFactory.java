package com.vivo.vcodeimpl.config;

/** The settings a module has before the server sent its own: the defaults, on the region's report URLs. */
public final class ModuleFactory {
    public static ModuleConfig.Module initModule(String moduleId) {
        return new ModuleConfig.Module();
    }
}
