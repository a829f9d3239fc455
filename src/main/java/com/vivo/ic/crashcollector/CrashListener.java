package com.vivo.ic.crashcollector;

/**
 * Told by the re-crash strategy when the app keeps crashing with the same exception.
 */
public interface CrashListener {
    void onCrash(Thread thread, Throwable throwable);
}
