/*
 * Receives the outcome of one file upload: an error code on failure, or the returned file uri on
 * success.
 */
package app.upload;

public interface UploadCallback {
    void onFailure(int errorCode);

    void onSuccess(String response);
}
