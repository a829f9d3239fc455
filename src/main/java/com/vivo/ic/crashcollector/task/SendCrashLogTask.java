/*
 * Triggers uploads for the NE category and then the JE category through the shared upload manager.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.upload.UploadManager;

public class SendCrashLogTask implements ITask {
    @Override
    public void execute() {
        UploadManager.getInstance().upload("NE");
        UploadManager.getInstance().upload("JE");
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
