/*
 * Builds the set-password step of SMS registration. onActivityCreate inflates the layout and binds
 * the views, and onViewsReady then fills the fields from the intent and wires the listeners. The
 * password field works in password mode with its show/hide button visible. The account name shows
 * the passed account, and the agreement text is rendered from HTML. The register button starts
 * disabled. The listeners on the password focus, agreement text, button and policy checkbox each
 * receive this activity, whose public fields hold the state they share.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmerel.account.base.passport.PasswordHelper;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PrivacyActivity;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.widget.CustomEditView;

/**
 * Screen for setting the password during SMS registration. Input data arrives through the intent
 * extras read in onViewsReady.
 */
public class SetPwdMsgRegisterActivity extends PrivacyActivity {
    public TextView accountName;
    public CustomEditView passwordEdit;
    public TextView passwordLabel;
    public Button registerButton;
    /**
     * Created in onViewsReady, so it is null until that method has run.
     */
    public PasswordHelper pwdHelper;
    public TextView userAgreementView;
    /**
     * account, code, randomNum and regionCode are filled from same-named intent extras in
     * onViewsReady, and each is null when its extra is absent.
     */
    public String account;
    public String code;
    public String randomNum;
    /**
     * Defaults to 1, the same default onViewsReady uses when the "registerType" extra is missing.
     */
    public int registerType = 1;
    public String regionCode;
    public CheckBox policyCheck;

    public SetPwdMsgRegisterActivity() {
    }

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        // The layout must be set first, because every findViewById below searches it and
        // onViewsReady relies on these views being bound.
        this.setContentView(R.layout.accountsdk_setpwd_msg_register_activity);
        this.accountName = this.findViewById(R.id.tv_account_name);
        this.passwordEdit = this.findViewById(R.id.cet_password);
        this.registerButton = this.findViewById(R.id.btn_register);
        this.userAgreementView = this.findViewById(R.id.tv_user_agreement);
        this.passwordLabel = this.findViewById(R.id.tv_password_label);
        this.policyCheck = this.findViewById(R.id.policy_check);
        ((TextView) this.findViewById(R.id.tv_account_register_hint)).setText(ParamUtils.getString(this,R.string.accountsdk_oauth_bind_register_account_tip));
    }

    @Override
    public final void onViewsReady() {
        this.setTitleRes(R.string.accountsdk_set_password_label);
        this.pwdHelper = new PasswordHelper(this);
        Intent intent = this.getIntent();
        this.account = intent.getStringExtra("account");
        this.code = intent.getStringExtra("code");
        this.randomNum = intent.getStringExtra("randomNum");
        this.registerType = intent.getIntExtra("registerType", 1);
        this.regionCode = intent.getStringExtra("regionCode");
        this.passwordEdit.setPwdEditView(true);
        this.passwordEdit.switchPwdBtn.setVisibility(View.VISIBLE);
        this.passwordEdit.setHintText(this.getString(R.string.accountsdk_toast_input_password));
        this.accountName.setText(this.account);
        String agreementHtml = this.getString(R.string.accountsdk_register_user_agreement2);
        // The link colour in the agreement string is swapped from #009bfd to #456fff before
        // Html.fromHtml parses it, so the rendered link uses the new colour.
        agreementHtml = agreementHtml.replace("#009bfd", "#456fff");
        this.userAgreementView.setText(Html.fromHtml(agreementHtml));
        this.passwordEdit.focusCallback = new ShowPwdListener(this);
        this.userAgreementView.setOnClickListener(new AgreementClickListener(this));
        // The button starts disabled and stays so until one of the attached listeners enables it.
        this.registerButton.setEnabled(false);
        this.registerButton.setOnClickListener(new SetPwdSubmitListener(this));
        this.policyCheck.setOnCheckedChangeListener(new PwdCheckedChangeListener(this));
        PassportLog.info("PermissionCheckActivity", "isAllPermissionGranted: false");
    }
}
