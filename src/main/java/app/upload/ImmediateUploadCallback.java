/*
 * Handles the outcome of an immediate file upload for one event. On failure, or on success with an
 * illegal uri, it saves the event with saveFileEvent(event, true) so that reportFromDb can retry
 * it later, and it clears the module's busy flag. With a legal uri it reports a single event built
 * from a record that holds the uri, records the success and clears the busy flag.
 */
package app.upload;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import app.common.FileCleanUtil;
import event.QualityManager;

public final class ImmediateUploadCallback implements UploadCallback {
    public final DataEvent event;
    public final FileManager fileManager;
    public final String moduleId;

    public ImmediateUploadCallback(FileManager fileManager, String module, DataEvent event) {
        this.fileManager = fileManager;
        this.moduleId = module;
        this.event = event;
    }

    @Override
    public final void onFailure(int error_code) {
        String module = this.moduleId;
        this.fileManager.getClass();
        FileManager.markNotBusy(module);
        LogUtil.e(FileManager.TAG, "imme file upload fail. immediate -> delay");
        FileManager.getInstance().getClass();
        // Passing true stores the record with retryCount 1, so this failed attempt counts against
        // the file retry limit.
        FileManager.saveFileEvent(this.event, true);
        PCConnUtil.eventReport(this.event.getRid(), 1, "upload fail");
        QualityManager.getInstance().recordUploadFailure(1, module);
    }

    @Override
    public final void onSuccess(String fileUri) {
        LogUtil.i(FileManager.TAG, "imme file upload success ");
        boolean legalFileUri = RuleUtil.isLegalFileUri(fileUri);
        String module = this.moduleId;
        FileManager fileManager = this.fileManager;
        DataEvent event = this.event;
        if (!legalFileUri) {
            LogUtil.e(FileManager.TAG, "onUpload response uri invalid " + fileUri);
            FileManager.getInstance().getClass();
            // An illegal uri is stored for a later retry in the same way as a failure, then the
            // busy flag is cleared.
            FileManager.saveFileEvent(event, true);
            fileManager.getClass();
            FileManager.markNotBusy(module);
            return;
        }
        PCConnUtil.eventReport(event.getRid(), 2, null);
        fileManager.getClass();
        // The record only carries the uri, rid and params into reportSingleEvent; it is built with
        // retryCount 0 and is not inserted into the database.
        FileManager.reportSingleEvent(FileManager.buildEventRecord(event, fileUri, 0, FileCleanUtil.buildFileName(event.getModuleId(), event.getFileName())));
        QualityManager.getInstance().recordUploadSuccess(module, 1, new String[]{event.getEventId()});
        FileManager.markNotBusy(module);
    }
}
