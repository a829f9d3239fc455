package com.vivo.ic.crashcollector.crash.stack;

/** The name of the crashed process. */
public final class CrashProcessExtractor extends ValueProvider {
    public CrashProcessExtractor() {
        super("Process: ");
    }
}
