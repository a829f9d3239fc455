package com.vivo.ic.crashcollector.crash.stack;

/** The subject of an ANR log (what timed out), used when the main thread's stack is missing. */
public final class AnrSubjectStackExtractor extends StackContentExtractor {
    @Override
    public String getName() {
        return "AnrSubjectStackExtractor";
    }

    @Override
    public boolean matchesStart(String line) {
        return line != null && line.startsWith("Subject: ");
    }

    @Override
    public boolean matchesEnd(String line) {
        return true;
    }
}
