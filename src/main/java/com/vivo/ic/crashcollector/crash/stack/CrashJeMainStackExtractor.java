package com.vivo.ic.crashcollector.crash.stack;

/** The Java exception and its frames in an app crash log. */
public final class CrashJeMainStackExtractor extends StackContentExtractor {
    @Override
    public String getName() {
        return "JEMainStackExtractor";
    }

    @Override
    public boolean matchesStart(String line) {
        return line != null && line.matches("^([\\w$]+\\.)+[\\w$]*(Exception|Error|Throwable)(:.*)?$");
    }
}
