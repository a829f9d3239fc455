package com.vivo.ic.crashcollector.crash.stack;

/** The package name of the crashed app (the first word of the Package header). */
public final class CrashPkgNameExtractor extends ValueProvider {
    public CrashPkgNameExtractor() {
        super("Package: ");
    }

    @Override
    protected void store(String value) {
        values.put(getName(), value.split(" ")[0]);
    }
}
