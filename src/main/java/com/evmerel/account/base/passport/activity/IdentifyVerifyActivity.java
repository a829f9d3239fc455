/*
 * Verification-code screen that reads the account, a random number, the code type and whether the
 * login is by phone from the launching intent, then fills the tip texts to match. The code timer,
 * the submit button and the input focus are each wired to a listener class bound to this activity.
 * The presenter created here is detached in onDestroy.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.account.base.passport.IdentifyVerifyPresenter;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PrivacyActivity;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.widget.CustomEditView;
import com.evmerel.account.base.passport.widget.VerifyCodeTimerTextView;

public class IdentifyVerifyActivity extends PrivacyActivity {
    public String account = "";
    /**
     * Default code type, replaced only by a non-empty codeType extra.
     */
    public String codeType = "107";
    public boolean isPhoneLogin;
    public IdentifyVerifyPresenter presenter;
    public CustomEditView phoneNumInput;
    public String randomNum = "";
    public VerifyCodeTimerTextView verifyCodeTimer;
    public TextView verifyTipText;
    public TextView verifyCodeLabel;
    public Button commitButton;

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.accountsdk_phone_email_verify_activity);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras make randomNum and account null, replacing their empty defaults.
            this.randomNum = intent.getStringExtra("randomNum");
            this.account = intent.getStringExtra("account");
            this.isPhoneLogin = intent.getBooleanExtra("isPhoneLogin", false);
            String code = intent.getStringExtra("codeType");
            if (!TextUtils.isEmpty(code)) {
                this.codeType = code;
            }
        }
        this.verifyCodeTimer = (VerifyCodeTimerTextView) findViewById(R.id.get_verify_code);
        this.presenter = new IdentifyVerifyPresenter(this);
        this.phoneNumInput = (CustomEditView) findViewById(R.id.phone_num_verify_input);
        this.commitButton = (Button) findViewById(R.id.commit_verify_btn);
        this.verifyTipText = (TextView) findViewById(R.id.verify_identify_tip);
        this.verifyCodeLabel = (TextView) findViewById(R.id.verify_code_label);
        TextView identifyTipText = (TextView) findViewById(R.id.identify_tip_text);
        // Without phone login the tip switches to the email wording; otherwise the layout's own
        // text stays.
        if (!this.isPhoneLogin) {
            identifyTipText.setText(R.string.accountsdk_bind_msg_tips_email);
        }
        // Code type 106 selects the number-label format and any other value selects the general
        // tips. Either format receives the account as its argument.
        String format = "106".equals(this.codeType) ? getResources().getString(R.string.accountsdk_verify_identify_num_label_tip) : getResources().getString(R.string.accountsdk_verify_identify_tips);
        // With an empty account the tip keeps the layout's text instead of a formatted one.
        if (!TextUtils.isEmpty(this.account)) {
            this.verifyTipText.setText(String.format(format, this.account));
        }
        // This listener runs on every layout pass of the tip text.
        this.verifyTipText.getViewTreeObserver().addOnGlobalLayoutListener(new TextWrapLayoutListener(this));
        this.commitButton.setOnClickListener(new VerifyCodeSubmitListener(this));
        this.verifyCodeTimer.setOnClickListener(new SendVerifyCodeListener(this));
        this.phoneNumInput.focusCallback = new VerifyCodeEditListener(this);
        PassportLog.info("PermissionCheckActivity", "isAllPermissionGranted: false");
    }

    @Override
    public final void onViewsReady() {
        setHeaderTitleRes(R.string.accountsdk_verify_identify_num_label);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        IdentifyVerifyPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.detachView(this);
        }
    }
}
