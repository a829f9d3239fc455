/*
 * Lets the user set a password for the named account. The button is handled by
 * OAuthSetPwdClickListener, and a RegisterSetPresenter is created for this activity.
 * onActivityCreate reads accountName and randomNum from the launch intent and shows the name only
 * when it is non-empty. The typed password survives recreation: onSaveInstanceState stores the
 * field's text under "pwd", and onRestoreInstanceState posts a task to MainHandler's handler that
 * puts it back 100 ms later. onDestroy detaches the presenter and drops both dialog references.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.account.base.passport.AccountAlertDialog;
import com.evmerel.account.base.passport.MainHandler;
import com.evmerel.account.base.passport.RegisterSetPresenter;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PrivacyActivity;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.widget.CustomEditView;

public class OAuthSetPwdActivity extends PrivacyActivity {
    public AccountAlertDialog tipDialog;
    public String randomNum;
    public String fromType;
    public RegisterSetPresenter presenter;
    public TextView accountNameView;
    public CustomEditView pwdInput;
    public Button registerButton;
    public AccountAlertDialog secondDialog;
    public String accountName;

    @Override
    public final void onViewsReady() {
        setTitleRes(R.string.accountsdk_set_password_label);
        PassportLog.info("PermissionCheckActivity", "isAllPermissionGranted: false");
    }

    @Override
    public final void onActivityCreate(Bundle bundle) {
        setContentView(R.layout.account_oauth_set_pwd_activity_ovs);
        try {
            Intent intent = getIntent();
            // A null intent leaves accountName and randomNum null, and the name view then keeps
            // its layout text.
            if (intent != null) {
                accountName = intent.getStringExtra("accountName");
                randomNum = intent.getStringExtra("randomNum");
                intent.getStringExtra("fromType");
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("RegisterSetActivity", "", e);
        }
        accountNameView = (TextView) findViewById(R.id.tv_account_name);
        pwdInput = (CustomEditView) findViewById(R.id.pwd_input_layout);
        pwdInput.setHintText(getString(R.string.accountsdk_account_password_label));
        registerButton = (Button) findViewById(R.id.btn_register);
        TextView tipView = (TextView) findViewById(R.id.tv_tips);
        tipView.setText(ParamUtils.getBrandString(this, R.string.accountsdk_oauth_bind_register_account_tip));
        // The presenter is created here and released in onDestroy without a null check, so this
        // must run before the activity can be destroyed.
        presenter = new RegisterSetPresenter(this);
        if (!TextUtils.isEmpty(accountName)) {
            accountNameView.setText(accountName);
        }
        registerButton.setOnClickListener(new OAuthSetPwdClickListener(this));
    }

    /**
     * Does nothing when there is no input service or no focused view, because the window token is
     * taken from the focused view.
     */
    public final void hideKeyboard() {
        InputMethodManager ipm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ipm != null && getCurrentFocus() != null) {
            ipm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        presenter.detachView(this);
        tipDialog = null;
        secondDialog = null;
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PassportLog.info("RegisterSetActivity", "-----------onRestoreInstanceState----------------");
        if (savedInstanceState != null) {
            // The text is set by a Runnable posted 100 ms later, not within this call. The
            // parameter is final so that the Runnable can capture it.
            MainHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    String pwd = savedInstanceState.getString("pwd");
                    pwdInput.setText(pwd);
                }
            }, 100L);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PassportLog.info("RegisterSetActivity", "-----------onSaveInstanceState----------------");
        // The password goes into the saved state as plain text under "pwd", the key the restore
        // step reads back.
        outState.putString("pwd", pwdInput.getText().toString());
    }

}
