package com.evmerel.account.base.abspresenter;

import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.evmerel.account.base.listener.UnRegisterble;

/**
 * Fetches the account's user info for a client.
 */
public abstract class AbsGetUserInfoPresenter implements UnRegisterble {
    public abstract void getUserInfo(String clientId, OnUserInfoReceiveListener listener);
}
