package com.vivo.ic.crashcollector.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * Keeps, per package, the providers of the overseas upload domain that ServerUrls asks in turn;
 * without a context no provider is asked.
 */
public final class DomainManager {
    private static final DomainManager INSTANCE = new DomainManager();

    public Context context;
    public HashMap domainRepo;

    public static DomainManager getInstance() {
        return INSTANCE;
    }
}
