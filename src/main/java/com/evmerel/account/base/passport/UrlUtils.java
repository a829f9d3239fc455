package com.evmerel.account.base.passport;

import androidx.camera.core.impl.k_2;

public final class UrlUtils {
    /**
     * Joins a host and a path into a full URL.
     */
    public static String buildUrl(String str, String str2) {
        return k_2.b(str, str2);
    }
}
