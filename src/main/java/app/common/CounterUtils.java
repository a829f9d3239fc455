/*
 * Keeps per-key integer counters in a HashMap the caller supplies. Every read and write holds the
 * one shared static lock, so counters used from several threads stay consistent. Null or empty
 * keys are ignored.
 */
package app.common;

import android.text.TextUtils;

import java.util.HashMap;

public final class CounterUtils {
    public static final Object lock = new Object();

    public static void increment(HashMap hashMap, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        synchronized (lock) {
            Integer num = (Integer) hashMap.get(str);
            // A missing key starts at 1, so two calls on an absent key leave it at 2.
            hashMap.put(str, num == null ? 1 : Integer.valueOf(num.intValue() + 1));
        }
    }

    public static int getCount(String str, HashMap hashMap) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        synchronized (lock) {
            Integer num = (Integer) hashMap.get(str);
            if (num != null) {
                return num.intValue();
            }
            return 0;
        }
    }

    public static void decrement(String str, HashMap hashMap) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        synchronized (lock) {
            Integer num = (Integer) hashMap.get(str);
            if (num != null) {
                // The value is clamped at zero, so a counter at 0 stays 0; a key never counted is
                // not added.
                hashMap.put(str, Math.max(num.intValue() - 1, 0));
            }
        }
    }
}
