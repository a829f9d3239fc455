package com.evmerel.account.base.abspresenter;

import android.app.Activity;

import com.evmerel.account.base.listener.OnNicknameConfigListener;
import com.evmerel.account.base.listener.UnRegisterble;

/**
 * Asks whether the caller should offer the nickname dialog, and opens it.
 */
public abstract class AbsFillNicknamePresenter implements UnRegisterble {
    public abstract void getNicknameConfig(String bizIdentification, String clientId,
            OnNicknameConfigListener listener);

    public abstract boolean startNicknameActivity(Activity activity, String originFrom,
            String config, int requestCode);
}
