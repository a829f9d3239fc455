/*
 * Reports two limits from an optional ConfigInfo: while limits is null both getters return 50,
 * otherwise they read maxBackTimes and maxForegroundTimes.
 */
package com.vivo.ic.crashcollector.config;

import com.vivo.ic.crashcollector.model.ConfigInfo;

public final class LimitConfig {
    public ConfigInfo limits;

    public final int getMaxEntries() {
        ConfigInfo configInfo = this.limits;
        return configInfo != null ? configInfo.maxBackTimes : 50;
    }

    public final int getMaxSize() {
        ConfigInfo configInfo = this.limits;
        return configInfo != null ? configInfo.maxForegroundTimes : 50;
    }
}
