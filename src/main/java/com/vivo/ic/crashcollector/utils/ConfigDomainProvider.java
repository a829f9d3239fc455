/*
 * Reads the upload domain from the manifest meta-data of the context's own package, returning ""
 * when there is no meta-data, no such key, or the lookup throws.
 */
package com.vivo.ic.crashcollector.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The upload domain that the app sets in its manifest, as meta-data "CrashSDK_send_domain_key".
 */
public final class ConfigDomainProvider extends NamedEntry {
    private final DomainManager manager;

    public ConfigDomainProvider(DomainManager manager, String packageName) {
        super(packageName);
        this.manager = manager;
    }

    @Override
    public String getName() {
        try {
            // The package looked up is the context's own, taken from manager.context.
            ApplicationInfo info = manager.context.getPackageManager().getApplicationInfo(
                    manager.context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("CrashSDK_send_domain_key", "");
        } catch (Exception e) {
            // A null context or a missing package both end here, so callers get "" rather than an
            // exception.
            return "";
        }
    }

    @Override
    public boolean isEnabled() {
        return manager.context != null;
    }
}
