/*
 * Reads the binding parameters from the launching intent, then builds the screen and hands this
 * activity to the presenter and to each click and focus listener. The agreement check and the
 * result of request 10000 are the other entry points. onDestroy stops the code button's timer and
 * detaches the presenter, so neither is left holding a closed screen.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.account.base.passport.AccountBindPresenter;
import com.evmerel.account.base.passport.AgreementState;
import com.evmerel.account.base.passport.PrivacyActivity;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.widget.CustomEditView;
import com.evmerel.account.base.passport.widget.VerifyCodeTimerTextView;

/**
 * Binds a phone number to the signed-in account: a code is sent to the number, and the code
 * entered commits the binding. With "forcebind" the result goes back to the caller.
 */
public class AccountBindPhoneActivity extends PrivacyActivity {
    public CustomEditView phoneInput;
    public CustomEditView verifyCodeInput;
    public VerifyCodeTimerTextView getCodeButton;
    public TextView regionCodeText;
    public View phoneLine;
    public AccountBindPresenter presenter;
    public String randomNum;
    public String regionCode;
    public String openId;
    public String vivoToken;
    public boolean forceBind;

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.accountsdk_activity_bind_phone);
        Intent intent = getIntent();
        // With no intent, every string extra stays null and forceBind stays false.
        if (intent != null) {
            randomNum = intent.getStringExtra("randomNum");
            regionCode = intent.getStringExtra("regionCode");
            openId = intent.getStringExtra("openid");
            vivoToken = intent.getStringExtra("vivotoken");
            forceBind = intent.getBooleanExtra("forcebind", false);
        }
        // The presenter is created before any listener is attached, so no click can reach a null
        // presenter.
        presenter = new AccountBindPresenter(this);
        regionCodeText = (TextView) findViewById(R.id.region_phone_text);
        phoneInput = (CustomEditView) findViewById(R.id.account_num_input);
        phoneInput.setHintText(getString(R.string.accountsdk_account_vsb_phone_hint));
        phoneLine = findViewById(R.id.bind_phone_line);
        verifyCodeInput = (CustomEditView) findViewById(R.id.phone_num_verify_input);
        getCodeButton = (VerifyCodeTimerTextView) findViewById(R.id.get_verify_code);
        regionCodeText.setOnClickListener(new ChooseRegionClickListener(this));
        phoneInput.focusCallback = new BindPhoneSelectListener(this);
        getCodeButton.setOnClickListener(new SendCodeClickListener(this));
        ((Button) findViewById(R.id.commit_verify_btn)).setOnClickListener(new BindPhoneSubmitClickListener(this));
        findViewById(R.id.bind_phone_cancel).setOnClickListener(new CancelClickListener(this));
    }

    /** True once the user has agreed to the policy; otherwise the policy dialog is shown. */
    public final boolean checkAgreement() {
        if (AgreementState.getInstance().agreed) {
            return true;
        }
        // The dialog's callback does nothing, so the action that asked is not resumed once the
        // user agrees. The caller gets false, and the user has to tap again.
        showPrivacyDialog(agreed -> { }, null);
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of request 10000 that carries data is read. Any other result
        // has already been passed to super.
        if (requestCode == 10000 && resultCode == RESULT_OK && data != null) {
            String phoneCode = data.getStringExtra("regionPhoneCode");
            // An empty or missing code leaves the current region text in place.
            if (!TextUtils.isEmpty(phoneCode)) {
                regionCodeText.setText(phoneCode);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getCodeButton.timer.cancel();
        // The presenter got this activity at construction and is detached from it here.
        presenter.detachView(this);
    }
}
