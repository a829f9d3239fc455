/*
 * Checks a file upload's module id and byte size, sends it as a FileUploadRequest and turns the
 * listener's events into UploadCallback calls.
 */
package app.upload;

import app.http.Listener;

import com.vivo.vcodecommon.RuleUtil;

import org.json.JSONObject;

public final class FileUploader {
    public static void uploadFile(String module, String event, byte[] fileBytes, String fileName, UploadCallback callback) {
        // If the module id, null bytes or size check fails, error 6 goes straight to the callback
        // and no request is made.
        if (RuleUtil.isLegalModuleId(module) && fileBytes != null && RuleUtil.isLegalFileSize(fileBytes.length)) {
            new FileUploadRequest(module, event, fileBytes, fileName, new Listener() {
                @Override
                public final void onEvent(int eventType, String eventMessage) {
                    // Any listener event is passed on as a failure, with the event type as the
                    // error code.
                    callback.onFailure(eventType);
                }

                @Override
                public final void onItem(Object item) {
                    JSONObject jsonObject = (JSONObject) item;
                    UploadCallback callback2 = callback;
                    int error_code;
                    // A null response maps to -1 and a data field that is not a legal file uri
                    // maps to 1; only a legal uri reaches onSuccess.
                    if (jsonObject == null) {
                        error_code = -1;
                    } else {
                        String uri = jsonObject.optString("data");
                        if (RuleUtil.isLegalFileUri(uri)) {
                            callback2.onSuccess(uri);
                            return;
                        }
                        error_code = 1;
                    }
                    callback2.onFailure(error_code);
                }
            }).execute();
            return;
        }
        callback.onFailure(6);
    }
}
