package com.evmerel.account.base.identifier;

import android.content.Context;

/**
 * The device's advertising and vendor identifiers, as one maker's identifier service gives them;
 * each is "" where the service doesn't support it.
 */
public interface Identifier {
    String getOAID();

    String getAAID();

    String getVAID();

    void init(Context context);

    boolean isSupported();
}
