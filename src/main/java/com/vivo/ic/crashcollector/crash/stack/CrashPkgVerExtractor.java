package com.vivo.ic.crashcollector.crash.stack;

/** The version of the crashed package, from "Package: name v123 (1.2.3)": verCode and verName. */
public final class CrashPkgVerExtractor extends ValueProvider {
    public CrashPkgVerExtractor() {
        super("Package: ");
    }

    @Override
    protected void store(String value) {
        String[] words = value.split(" ");
        if (words.length > 1 && words[1].startsWith("v")) {
            values.put("verCode", words[1].substring(1));
        }
        int open = value.indexOf('(');
        int close = value.lastIndexOf(')');
        if (open >= 0 && close > open) {
            values.put("verName", value.substring(open + 1, close));
        }
    }
}
