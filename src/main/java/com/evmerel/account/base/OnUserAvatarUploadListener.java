package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Gets the result of an avatar upload.
 */
public interface OnUserAvatarUploadListener {
    void userAvatarUpload(AccountSDKRspCode code, Bundle data);
}
