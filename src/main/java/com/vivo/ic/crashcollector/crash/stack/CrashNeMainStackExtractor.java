package com.vivo.ic.crashcollector.crash.stack;

/** The backtrace of a native crash log (tombstone). */
public final class CrashNeMainStackExtractor extends StackContentExtractor {
    @Override
    public String getName() {
        return "NEMainStackExtractor";
    }

    @Override
    public boolean matchesStart(String line) {
        return line != null && line.trim().equals("backtrace:");
    }
}
