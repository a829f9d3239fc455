package com.vivo.ic.crashcollector.crash.stack;

/** The system build the crash happened on. */
public final class CrashRomVerExtractor extends ValueProvider {
    public CrashRomVerExtractor() {
        super("Build: ");
    }
}
