package com.vivo.ic.crashcollector.crash.stack;

/** Whether the app was in the foreground when it crashed: 1 foreground, 2 background (the crash types). */
public final class CrashFBGroundExtractor extends ValueProvider {
    public CrashFBGroundExtractor() {
        super("Foreground: ");
    }

    @Override
    protected void store(String value) {
        values.put(getName(), "Yes".equalsIgnoreCase(value) ? 1 : 2);
    }
}
