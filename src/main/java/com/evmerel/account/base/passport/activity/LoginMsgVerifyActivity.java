/*
 * SMS-code login screen that gives its layout and title to the base. It adds a tap handler on the
 * password login text that opens LoginActivity with login type 10003.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmerel.account.base.passport.FunctionUtils;
import com.evmerel.account.base.passport.LoginMsgVerifyActivityBase;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.R;

public class LoginMsgVerifyActivity extends LoginMsgVerifyActivityBase {
    @Override
    public final int getLayoutId() {
        return R.layout.accountsdk_activity_login_msg_verify;
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        RelativeLayout loginMsgLayout = (RelativeLayout) findViewById(R.id.login_msg_layout);
        ViewGroup oauthIconLayout = (ViewGroup) findViewById(R.id.oauth_icon_layout);
        ViewGroup moreLoginTypeLayout = (ViewGroup) findViewById(R.id.layout_more_login_type);
    }

    @Override
    public final void onViewsReady() {
        // Unlike LoginActivity, this neither calls the base onViewsReady nor sets the secure
        // window flag.
        setHeaderTitle(ParamUtils.getTitleText(this, R.string.accountsdk_login_one_key_title));
    }

    @Override
    public final void initViews() {
        super.initViews();
        this.loginByPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The intent starts only when checkClickInterval returns true; other taps do
                // nothing.
                if (FunctionUtils.checkClickInterval()) {
                    Intent intent = new Intent(LoginMsgVerifyActivity.this, LoginActivity.class);
                    intent.putExtra("login_type", "10003");
                    LoginMsgVerifyActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public final void onStop() {
        super.onStop();
        PassportLog.info("LoginMsgVerifyActivity", "------------onStop------------");
    }
}
