package com.vivo.ic.crashcollector.upload.urlhttp;

/**
 * The answer to a crash log upload; -1 until the server answered.
 */
public final class UploadResponse {
    public int statusCode = -1;
}
