/*
 * Submits a new ConfigRequestTask to the shared UploadExecutor's executor on each execution and
 * reports itself as non-persistent.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.upload.urlhttp.UploadExecutor;

public class ConfigTask implements ITask {

    @Override
    public void execute() {
        UploadExecutor uploadExecutor = UploadExecutor.getInstance();
        ConfigRequestTask task = new ConfigRequestTask();
        uploadExecutor.executor.execute(task);
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
