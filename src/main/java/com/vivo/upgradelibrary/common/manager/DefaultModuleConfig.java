/*
 * Stands in as the module configuration that ModuleBridgeManager creates lazily when none is set;
 * it only keeps a reference to that manager.
 */
package com.vivo.upgradelibrary.common.manager;

import com.vivo.upgradelibrary.common.manager.bridge.ModuleConfig;

final class DefaultModuleConfig implements ModuleConfig {
    final ModuleBridgeManager bridge;

    public DefaultModuleConfig(ModuleBridgeManager moduleBridgeManager) {

        bridge = moduleBridgeManager;
    }

}
