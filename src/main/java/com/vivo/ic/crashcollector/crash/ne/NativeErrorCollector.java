package com.vivo.ic.crashcollector.crash.ne;

import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.upload.UploadManager;

import java.util.Collections;

/**
 * Saves native crash records for upload, as the Java crash records are saved under "JE".
 */
public class NativeErrorCollector {
    public void collect(CollectorInfo info) {
        UploadManager.saveCrashInfos("NE", Collections.singletonList(info));
    }
}
