/*
 * One-key login screen that gives its layout and title to the shared login base and keeps the
 * window out of screenshots. Asking it for the question page does nothing.
 */
package com.evmerel.account.base.passport.activity;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evmerel.account.base.passport.LoginActivityBase;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.R;

public class LoginActivity extends LoginActivityBase {
    @Override
    public final void setupViews() {
        super.setupViews();
        RelativeLayout loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        ViewGroup oauthIconLayout = (ViewGroup) findViewById(R.id.oauth_icon_layout);
        ViewGroup moreLoginTypeLayout = (ViewGroup) findViewById(R.id.layout_more_login_type);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.accountsdk_activity_login_layout;
    }

    @Override
    public final void onViewsReady() {
        // The base setup runs first, so the title set after it replaces any title the base
        // applied.
        super.onViewsReady();
        setHeaderTitle(ParamUtils.getTitleText(this, R.string.accountsdk_login_one_key_title));
        // Keeps the screen out of screenshots.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Does nothing on this screen, so a request for the question page has no effect.
     */
    @Override
    public final void openQuestionPage() {
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        PassportLog.info("LoginActivity", "------------onStop------------");
    }
}
