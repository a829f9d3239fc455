/*
 * A Runnable that deletes every non-empty path in the activity's path cache. Directories go
 * through FilePathUtils.deleteDir and existing regular files are deleted directly.
 * CrashClearHelper.clearCrashLogs starts it on its own thread.
 */
package com.vivo.ic.crashcollector.model;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.utils.FilePathUtils;

import java.io.File;
import java.util.HashSet;

public final class FileDeleteTask implements Runnable {
	
	/** 外部引用 */
    public final CrashClearHelper clearModel;

    public FileDeleteTask(CrashClearHelper crashClearHelper) {
        this.clearModel = crashClearHelper;
    }

    @Override
    public final void run() {
        // The cache is cast to HashSet<String>; a path that no longer exists fails both checks and
        // is skipped.
        for (String file : (HashSet<String>) CrashRecoverActivity.getPathCache(this.clearModel.activity)) {
            if (!TextUtils.isEmpty(file)) {
                File dir = new File(file);
                if (dir.isDirectory()) {
                    FilePathUtils.deleteDir(dir);
                } else if (dir.exists() && dir.isFile()) {
                    dir.delete();
                }
            }
        }
    }
}
