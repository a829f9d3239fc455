/*
 * Returns the upload domain stored in shared preferences, or "" when none is stored, reading
 * DomainManager's context at call time.
 */
package com.vivo.ic.crashcollector.utils;

import android.content.Context;

/**
 * The upload domain last kept for a package in its "<package>.domain" preferences.
 */
public final class CacheDomainProvider extends NamedEntry {
    private final DomainManager manager;

    public CacheDomainProvider(DomainManager manager, String packageName) {
        super(packageName);
        this.manager = manager;
    }

    @Override
    public String getName() {
        // Needs a non-null manager.context, which is what isEnabled reports; the preferences file
        // is this entry's name plus ".domain".
        return manager.context.getSharedPreferences(name + ".domain", Context.MODE_PRIVATE)
                .getString("CrashSDK_send_domain_key", "");
    }

    @Override
    public boolean isEnabled() {
        return manager.context != null;
    }
}
