package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the OAID (MSA) SDK's native loader, which is not served: the SDK's device service
 * does not exist on this host, so there is nothing to load.
 */
public final class JLibrary {
    private JLibrary() {
    }

    public static void InitEntry(Context context) {
        // no native library to load
    }
}
