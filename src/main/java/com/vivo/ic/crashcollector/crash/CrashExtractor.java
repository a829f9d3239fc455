/*
 * Base for extractors that TextScanner drives line by line: state moves from 1000 to 1001 once
 * collecting into buffer, then 1002 after onComplete.
 */
package com.vivo.ic.crashcollector.crash;

import java.util.HashMap;

public abstract class CrashExtractor {
    public int state = 1000;
    public final StringBuffer buffer = new StringBuffer();
    public final HashMap<String, Object> values = new HashMap<>();

    public abstract String getName();

    public abstract boolean matchesEnd(String str);

    public abstract boolean matchesStart(String str);

    public abstract void onComplete(String str);

    /**
     * A key stored with a null value returns null; the default is used only when the key is
     * absent.
     */
    public final Object getExtractedValue(Object obj, String str) {
        Object obj2 = this.values.get(str);
        return (obj2 != null || this.values.containsKey(str)) ? obj2 : obj;
    }
}
