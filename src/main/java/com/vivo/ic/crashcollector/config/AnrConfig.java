package com.vivo.ic.crashcollector.config;

/**
 * Limits of the ANR reading from the system's drop box.
 */
public final class AnrConfig {
    public static final AnrConfig instance = new AnrConfig();

    /** How often a day the drop box is read for ANRs: as often as background starts are reported. */
    public int getMaxReadTimes() {
        return ConfigHolder.config.getMaxEntries();
    }
}
