package com.evmerel.account.base.passport;

public final class UrlUtils {
    /**
     * Joins a host and a path into a full URL. The setting familycare.backend.url (the address of
     * the backend stand-in on this machine) takes the place of the host when it is set.
     */
    public static String buildUrl(String str, String str2) {
        return System.getProperty("familycare.backend.url", str) + str2;
    }
}
