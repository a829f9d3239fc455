package com.vivo.ic.crashcollector.crash.stack;

/** The state line of the main thread in an ANR trace (its last word, e.g. Blocked). */
public final class AnrMainThreadStatusExtractor extends ValueProvider {
    public AnrMainThreadStatusExtractor() {
        super("\"main\" ");
    }

    @Override
    protected void store(String value) {
        String[] words = value.split(" ");
        values.put(getName(), words[words.length - 1]);
    }
}
