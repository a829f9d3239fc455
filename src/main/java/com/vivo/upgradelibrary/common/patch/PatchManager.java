/*
 * Lazily creates one PatchManager and picks, once, the Patcher that applies patch downloads on
 * this device. The choice is cached in the patcher field and reused on later calls.
 */
package com.vivo.upgradelibrary.common.patch;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;

/**
 * Patch Manager
 */
public final class PatchManager {

    /**
     * 延后初始化
     */
    public static final class InstanceHolder {

        private static PatchManager instance = new PatchManager();

        public static PatchManager getInstance() {
            return instance;
        }
    }

    public static PatchManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public Patcher patcher;

    private PatchManager() {
    }

    /**
     * 根据不同的平台选择不同的patch方案
     */
    public final Patcher getPatcher() {
        // A patcher already chosen, or assigned to the public field, is returned without checking
        // device support again.
        if (null != this.patcher) {
            return this.patcher;
        }
        // NoOpPatcher stays when neither v3 nor v2 is supported; v3 is tested first, so it wins
        // when both are.
        this.patcher = new NoOpPatcher();
        if (DeviceUtils.supportsPatcherV3()) {
            Logger.debug("PatchManager", "patcher is v3");
            this.patcher = new SfPatcher();
        } else if (DeviceUtils.supportsPatcherV2()) {
            Logger.debug("PatchManager", "patcher is v2");
            this.patcher = new PatcherV2Impl();
        }
        return this.patcher;
    }
}
