/*
 * Runnable that kills the current process through its own pid.
 */
package com.vivo.ic.crashcollector.model;

import android.os.Process;

public final class ProcessKiller implements Runnable {
    @Override
    public final void run() {
        Process.killProcess(Process.myPid());
    }
}
