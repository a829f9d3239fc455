package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.bean.AccountInfo;

/**
 * A passport screen with a title and a network check before each request; while it lives it
 * hears of sign-ins through VivoAccountManager.
 */
public abstract class PassportActivity extends OauthView implements OnResultListener {

    /** A sign-in finished (stat -1 saved, 0 not saved); screens that wait for it override this. */
    @Override
    public void onResult(int stat, AccountInfo accountInfo) {
    }

    /** Back on the screen, or after a sign-in that failed: the loading dialog is closed. */
    public void refreshAccountState() {
        dismissLoadingDialog();
    }

    public void setHeaderTitle(String title) {
        setTitleText(title);
    }

    public void setHeaderTitleRes(int resId) {
        setTitleRes(resId);
    }

    /**
     * False, with the network error shown, while the device is offline.
     */
    public boolean checkCanProceed() {
        return ensureNetworkAvailable();
    }
}
