/*
 * Screen where the user enters and confirms a new password for the account named by the randomNum
 * extra. onActivityCreate builds two password fields, their labels and a commit button. It
 * attaches them to listener classes that take this activity and to a ChangePasswordPresenter,
 * which onDestroy detaches again. Callers open it through startActivityForResult with their own
 * request code.
 */
package com.evmerel.account.base.passport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.account.base.passport.ChangePasswordPresenter;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PrivacyActivity;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.widget.CustomEditView;

public class ChangePassWordActivity extends PrivacyActivity {
    public static final int DEFAULT_CODE = 0;
    public CustomEditView confirmPasswordInput;
    public TextView confirmPasswordLabel;
    public TextView newPasswordLabel;
    public CustomEditView newPasswordInput;
    public ChangePasswordPresenter presenter;
    public String randomNum;
    public String verifyCode;
    public String password;

    @Override
    public final void onActivityCreate(Bundle state) {
        // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard is shown whenever the window takes
        // focus.
        getWindow().setSoftInputMode(5);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.accountsdk_activity_change_password);
        Intent intent = getIntent();
        if (intent != null) {
            this.randomNum = intent.getStringExtra("randomNum");
            intent.getStringExtra("change_pwd_from");
        }
        this.newPasswordInput = (CustomEditView) findViewById(R.id.new_password_input);
        // Only the new-password field shows the show/hide toggle; the confirm field's toggle is
        // hidden further down.
        this.newPasswordInput.setPwdEditView(true);
        this.newPasswordInput.switchPwdBtn.setVisibility(View.VISIBLE);
        this.newPasswordInput.setHintText(getString(R.string.accountsdk_toast_input_password));
        this.confirmPasswordInput = (CustomEditView) findViewById(R.id.confirm_password_input);
        this.newPasswordLabel = (TextView) findViewById(R.id.new_password_input_label);
        this.confirmPasswordLabel = (TextView) findViewById(R.id.confirm_password_input_label);
        this.confirmPasswordInput.setPwdEditView(true);
        this.confirmPasswordInput.switchPwdBtn.setVisibility(View.GONE);
        this.confirmPasswordInput.setHintText(getString(R.string.accountsdk_toast_input_password));
        // The presenter is given this activity as its view; onDestroy detaches it.
        this.presenter = new ChangePasswordPresenter(this);
        ((Button) findViewById(R.id.commit_pwd_btn)).setOnClickListener(new ChangePwdClickListener(this));
        // focusCallback and stateListener are plain fields on CustomEditView, so each assignment
        // replaces any listener set earlier.
        this.newPasswordInput.focusCallback = new ChangePwdNewEditListener(this);
        this.confirmPasswordInput.focusCallback = new ChangePwdConfirmEditListener(this);
        this.newPasswordInput.stateListener = new ChangePwdHolder(this);
        PassportLog.info("PermissionCheckActivity", "isAllPermissionGranted: false");
    }

    @Override
    public final void onViewsReady() {
        setHeaderTitleRes(R.string.accountsdk_set_password_label);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ChangePasswordPresenter changePasswordPresenter = this.presenter;
        // The null check covers a destroy that happens before onActivityCreate reached the
        // presenter.
        if (changePasswordPresenter != null) {
            changePasswordPresenter.detachView(this);
        }
    }

    /** Opens the password change for the account's random number; it reports under requestCode. */
    public static void startActivityForResult(Activity activity, String randomNum, int requestCode, String from) {
        Intent intent = new Intent(activity, ChangePassWordActivity.class);
        intent.putExtra("randomNum", randomNum);
        intent.putExtra("change_pwd_from", from);
        activity.startActivityForResult(intent, requestCode);
    }
}
