package com.vivo.ic.crashcollector.utils;

/**
 * The device identifiers that the app hands to the collector for its reports.
 */
public abstract class Identifer {
    public abstract String getImei();

    public abstract String getGuid();

    public abstract String getSn();

    public abstract String getVaid();

    public String getGaid() {
        return "";
    }

    /** Whether the user limited the use of the advertising id. */
    public boolean getIdLimited() {
        return false;
    }
}
