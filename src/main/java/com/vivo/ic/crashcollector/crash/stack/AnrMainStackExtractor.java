package com.vivo.ic.crashcollector.crash.stack;

/** The main thread's stack in an ANR trace. */
public final class AnrMainStackExtractor extends StackContentExtractor {
    @Override
    public String getName() {
        return "AnrMainStackExtractor";
    }

    @Override
    public boolean matchesStart(String line) {
        return line != null && line.startsWith("\"main\" ");
    }
}
