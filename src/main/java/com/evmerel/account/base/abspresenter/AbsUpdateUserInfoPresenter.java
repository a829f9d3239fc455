/*
 * Abstract presenter that sends a client's user-info changes as a String-to-String map and reports
 * through OnUserInfoUpdateListener, whose listener can be dropped while pending.
 */
package com.evmerel.account.base.abspresenter;

import com.evmerel.account.base.OnUserInfoUpdateListener;

import java.util.HashMap;
import com.evmerel.account.base.listener.UnRegisterble;

/**
 * Sends changes of the account's user info.
 */
public abstract class AbsUpdateUserInfoPresenter implements UnRegisterble {
    public abstract void updateUserInfo(String clientId, HashMap<String, String> params,
            OnUserInfoUpdateListener listener);
}
