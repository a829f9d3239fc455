package com.evmerel.account.base;

/**
 * Gets the account photo, or the reason it could not be had.
 */
public interface OnAccountPhotoDataListener {
    void onPhotoLoad(int code, String url);

    void onPhotoError(int code, String reason);
}
