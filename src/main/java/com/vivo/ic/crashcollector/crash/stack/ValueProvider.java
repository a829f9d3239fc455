package com.vivo.ic.crashcollector.crash.stack;

import com.vivo.ic.crashcollector.crash.CrashExtractor;

/**
 * Reads one "Key: value" header line of a system crash log (drop box entry) and keeps the value
 * under the extractor's name.
 */
public abstract class ValueProvider extends CrashExtractor {
    private final String prefix;

    protected ValueProvider(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean matchesStart(String line) {
        return line != null && line.startsWith(prefix);
    }

    @Override
    public boolean matchesEnd(String line) {
        return true;
    }

    @Override
    public void onComplete(String text) {
        String value = text.substring(prefix.length()).trim();
        int end = value.indexOf('\n');
        store(end >= 0 ? value.substring(0, end).trim() : value);
    }

    /** Keeps the header's value; subclasses read more out of it. */
    protected void store(String value) {
        values.put(getName(), value);
    }
}
