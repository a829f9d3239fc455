package com.evmerel.account.base;

/**
 * Gets the result of a face verification.
 */
public interface OnFaceVerifyResultListener {
    void faceVerifyResult(int code, String msg, String data);
}
