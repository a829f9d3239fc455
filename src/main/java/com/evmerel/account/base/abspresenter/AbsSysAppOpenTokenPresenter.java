package com.evmerel.account.base.abspresenter;

import android.app.Activity;

import com.evmerel.account.base.OnOpentokenResultListener;
import com.evmerel.account.base.listener.UnRegisterble;

/**
 * Asks the account server for an open token for the logged-in account (domestic and overseas
 * variants).
 */
public abstract class AbsSysAppOpenTokenPresenter implements UnRegisterble {
    public abstract void getOpenToken(boolean showDialog, Activity activity, String appid,
            OnOpentokenResultListener listener);
}
