package com.vivo.vcodecommon;

import android.app.Application;
import android.os.Process;

/**
 * This process's name and its memory map file.
 */
public final class ProcessUtil {
    private ProcessUtil() {
    }

    /** The name of the running process, such as "com.vivo.familycare" or "com.vivo.familycare:push". */
    public static String myProcessName() {
        return Application.getProcessName();
    }

    /** The path of this process's memory map (/proc/<pid>/maps). */
    public static String myProcessMaps() {
        return "/proc/" + Process.myPid() + "/maps";
    }
}
