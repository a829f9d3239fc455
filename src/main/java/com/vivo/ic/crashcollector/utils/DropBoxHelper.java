package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.os.DropBoxManager;

/**
 * Reads the system's drop box, where Android keeps the logs of app crashes and ANRs.
 */
public final class DropBoxHelper {
    private final DropBoxManager manager;

    private DropBoxHelper(DropBoxManager manager) {
        this.manager = manager;
    }

    public static DropBoxHelper get(Context context) {
        return new DropBoxHelper(context == null ? null
                : (DropBoxManager) context.getSystemService(Context.DROPBOX_SERVICE));
    }

    /** The first entry of the tag after the time, or null (also when the drop box can't be read). */
    public DropBoxManager.Entry getEntry(String tag, long afterMillis) {
        if (manager == null) {
            return null;
        }
        try {
            return manager.getNextEntry(tag, afterMillis);
        } catch (SecurityException e) {
            LogUtils2.log("DropBoxHelper", "no permission to read the drop box");
            return null;
        }
    }
}
