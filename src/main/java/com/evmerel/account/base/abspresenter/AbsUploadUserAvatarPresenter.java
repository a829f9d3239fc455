/*
 * Abstract presenter that uploads an avatar file for a client and reports through
 * OnUserAvatarUploadListener; unregisterListener drops that listener while the upload is pending.
 */
package com.evmerel.account.base.abspresenter;

import com.evmerel.account.base.OnUserAvatarUploadListener;

import java.io.File;
import com.evmerel.account.base.listener.UnRegisterble;

/**
 * Uploads a new avatar for the account.
 */
public abstract class AbsUploadUserAvatarPresenter implements UnRegisterble {
    public abstract void uploadUserAvatar(String clientId, File file,
            OnUserAvatarUploadListener listener);
}
