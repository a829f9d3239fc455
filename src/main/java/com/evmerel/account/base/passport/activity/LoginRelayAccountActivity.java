/*
 * Shows the details of an existing account so the user can confirm it is theirs, then passes that
 * confirmation back to the caller. startActivityForResult packs the account fields into intent
 * extras, and onActivityCreate reads them back under the same keys. It hides the avatar and
 * real-name areas when those values are empty, fills the views, and wires the buttons to
 * RelayAccountConfirmListener and RelayRegisterDialogListener, each given this activity. When a
 * screen started with request code 100 returns RESULT_OK, onActivityResult forwards its randomNum,
 * with confirmChoice 1 and code 1000, as this activity's own result and finishes.
 */
package com.evmerel.account.base.passport.activity;

import android.app.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmerel.account.base.passport.ImageLoadTask;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PrivacyActivity;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.widget.CircleImageView;

public class LoginRelayAccountActivity extends PrivacyActivity {

    /**
     * Read from the launch intent; onActivityResult forwards the randomNum returned by the child
     * screen, not this field.
     */
    public String randomNum;
    public String registeredAvatar;
    public String realName;
    public String encryptPhone;
    public String nickName;
    public String registerDate;
    public String account;
    public TextView realNameView;
    public TextView registrationDateView;
    public CircleImageView avatarView;
    public LinearLayout usualInfoArea;
    public LinearLayout realNameArea;
    /**
     * Selects the verify button's label: the verify text when true, the login text otherwise. It
     * defaults to false when the extra is absent.
     */
    public boolean openVerify;
    public TextView nicknameView;
    public Button verifyButton;
    public Button registerButton;

    @Override
    public final void onViewsReady() {
        setTitleText(getString(R.string.accountsdk_verify_identify_num_label));
    }

    @Override
    public final void onActivityCreate(Bundle bundle) {
        setContentView(R.layout.replay_account_activtiy);
        // A failure while reading extras is only logged. Fields left null then make the matching
        // areas hide, or the views show empty text, in the steps below.
        try {
            Intent intent = getIntent();
            randomNum = intent.getStringExtra("randomNum");
            realName = intent.getStringExtra("realName");
            encryptPhone = intent.getStringExtra("encryptPhone");
            nickName = intent.getStringExtra("nickName");
            registerDate = intent.getStringExtra("registerDate");
            // The key is spelled "registedAvatar" both here and in startActivityForResult, so the
            // two must change together.
            registeredAvatar = intent.getStringExtra("registedAvatar");
            openVerify = intent.getBooleanExtra("isopenverify", false);
            account = intent.getStringExtra("account");

        } catch (Exception e) {
            PassportLog.errorWithThrowable("LoginRelayAccountActivity", "", e);
        }

        ScrollView svContent = (ScrollView) findViewById(R.id.sv_content);
        realNameView = (TextView) findViewById(R.id.lp_real_name);
        nicknameView = (TextView) findViewById(R.id.account_nickname_text);
        registrationDateView = (TextView) findViewById(R.id.lp_registration_date);
        verifyButton = (Button) findViewById(R.id.btn_replay_verify);
        registerButton = (Button) findViewById(R.id.btn_replay_register);
        avatarView = (CircleImageView) findViewById(R.id.lp_avatar_photo);
        usualInfoArea = (LinearLayout) findViewById(R.id.lp_usual_info_area);
        realNameArea = (LinearLayout) findViewById(R.id.lp_real_name_area);
        // TextUtils.isEmpty treats null and "" alike, so a missing extra hides the area just as an
        // empty value does.
        if (TextUtils.isEmpty(registeredAvatar)) {
            usualInfoArea.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(realName)) {
            realNameArea.setVisibility(View.GONE);
        }
        String verifyBtnText = getString(openVerify ? R.string.accountsdk_login_replay_verify : R.string.accountsdk_login_replay_login);
        verifyButton.setText(verifyBtnText);
        nicknameView.setText(nickName);
        realNameView.setText(realName);
        registrationDateView.setText(registerDate);
        // The avatar load is started with whatever URL was read, even when it is empty and its
        // area has been hidden.
        new ImageLoadTask(avatarView).execute(registeredAvatar);
        verifyButton.setOnClickListener(new RelayAccountConfirmListener(this));
        TextView registerTips = (TextView) findViewById(R.id.login_replay_verify_tips);
        // The tip text is built only when a masked phone is present; otherwise the tip view is
        // hidden.
        if (TextUtils.isEmpty(encryptPhone)) {
            registerTips.setVisibility(View.GONE);
        } else {
            String email = getString(R.string.accountsdk_replay_hint_p3);
            // The format string takes four arguments in order: the phone, the brand name, the
            // email text and the brand name again.
            String registerTipsText = getResources().getString(R.string.accountsdk_replay_hint, encryptPhone, ParamUtils.brandName, email, ParamUtils.brandName);
            SpannableString spanableInfo = new SpannableString(registerTipsText);
            // Each value is found by its first occurrence in the formatted text and coloured black
            // over its length. For example, a phone found at index 12 with length 11 gets the span
            // 12 to 23, end exclusive.
            int start = registerTipsText.indexOf(encryptPhone);
            int end = start + encryptPhone.length();
            spanableInfo.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = registerTipsText.indexOf(email);
            end = start + email.length();
            spanableInfo.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            registerTips.setText(spanableInfo);
            registerTips.setVisibility(View.VISIBLE);
        }

        registerButton.setOnClickListener(new RelayRegisterDialogListener(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled here. A null data intent returns without setting a
        // result, so this screen stays open.
        if (requestCode == 100) {
            if (data == null) {
                return;
            }
            Intent resultReader = data;
            switch (resultCode) {
                // On success the child's randomNum is passed up with confirmChoice 1 and code
                // 1000, and this screen closes. Any other result code leaves it open.
                case RESULT_OK:
                    String randomNum = resultReader.getStringExtra("randomNum");
                    Intent intent = new Intent();
                    intent.putExtra("randomNum", randomNum);
                    intent.putExtra("confirmChoice", 1);
                    intent.putExtra("code", 1000);
                    setResult(RESULT_OK, intent);
                    LoginRelayAccountActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /** Asks whether the account found for the number is the user's; the answer comes back under requestCode. */
    public static void startActivityForResult(Activity activity, String account, String randomNum, String nickName,
            String realName, String registerDate, String avatar, boolean openVerify, int requestCode) {
        Intent intent = new Intent(activity, LoginRelayAccountActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("randomNum", randomNum);
        intent.putExtra("nickName", nickName);
        intent.putExtra("realName", realName);
        intent.putExtra("registerDate", registerDate);
        intent.putExtra("registedAvatar", avatar);
        // Stored as a boolean under "isopenverify", which onActivityCreate reads with a default of
        // false.
        intent.putExtra("isopenverify", openVerify);
        activity.startActivityForResult(intent, requestCode);
    }
}
