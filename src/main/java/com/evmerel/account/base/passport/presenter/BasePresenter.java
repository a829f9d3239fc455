/*
 * Base for the presenters: it takes a context from AccountBaseLib at construction. On detach it
 * closes the given view's loading and network-error dialogs so neither stays on screen. Subclasses
 * call this before clearing their own view reference.
 */
package com.evmerel.account.base.passport.presenter;

import android.content.Context;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.mvp.IBaseView;

public class BasePresenter {
    public static final String TAG = "BasePresenter";

    public Context mContext;
    public BasePresenter() {
        mContext = AccountBaseLib.getContext();
    }

    public void detachView(IBaseView iBaseView) {
        if (iBaseView != null) {
            iBaseView.dismissLoadingDialog();
            iBaseView.dismissNetErrorDialog();
        }
    }
}
