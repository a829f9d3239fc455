package com.evmerel.account.base;

import android.graphics.Bitmap;

/**
 * Gets the answer of an HttpConnect request: a text body or a picture.
 */
public interface HttpResponed {
    void respond(HttpConnect connect, Object arg, int code, Bitmap bmp);

    void respond(HttpConnect connect, Object arg, int connStatus, String result);
}
