package com.evmerel.account.base.abspresenter;

import android.app.Activity;

import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.account.base.listener.UnRegisterble;

/**
 * Asks for the logged-in account's info for the caller (domestic, overseas and passport variants).
 */
public abstract class AbsAccountInfoResultPresenter implements UnRegisterble {
    public abstract void getAccountInfoForResult(boolean showDialog, Activity activity,
            boolean shouldValidateToken, OnAccountInfoResultListener listener);

    public abstract void getAccountInfoForResult(boolean showDialog, Activity activity,
            OnAccountInfoResultListener listener);
}
