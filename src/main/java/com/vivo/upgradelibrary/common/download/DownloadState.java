/*
 * Carries a download outcome as a code, a sub-code and a message; afterwards only the code can
 * change, through markRetryable.
 */
package com.vivo.upgradelibrary.common.download;

public class DownloadState {

    private int code;
    private int subCode;
    private String message;

    //下载可重试error
    public static final int RETRYABLE_ERROR = 22;

    @Override
    public String toString() {
        return "DownloadState{" +
                "code=" + code +
                ", msg='" + message + '\'' +
                '}';
    }

    public DownloadState(int code, int subCode, String message) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Overwrites the code with RETRYABLE_ERROR, which makes FailureCallbackTask skip writing the
     * failure state to the store.
     */
    public final void markRetryable() {
        code = RETRYABLE_ERROR;
    }

    public final String getMessage() {
        return message;
    }

    public final int getSubCode() {
        return subCode;
    }


}
