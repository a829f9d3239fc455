package com.vivo.upgradelibrary.common.modulebridge.api;

import android.content.Context;
import java.util.List;

/**
 * Gives the upgrade SDK the addresses of its check and report servers.
 */
public interface DeviceInfoProvider {
    String getUpgradeUrl(Context context);

    String getReportUrl(Context context);

    List<String> getUpgradeHosts();
}
