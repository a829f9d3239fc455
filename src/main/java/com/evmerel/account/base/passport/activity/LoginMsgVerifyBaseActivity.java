/*
 * Drives the SMS-code login screen. onActivityCreate sets the layout, reads the "login_type" extra
 * and binds views. onCreateEnd then runs updateTitleView and refreshView; refreshView creates the
 * presenter and attaches the click, focus and checkbox handlers. The get-code and login actions
 * are gated by privacy consent. The presenter answers through the IView callbacks, which may start
 * slider, relay, register or password screens, and their results come back through
 * onActivityResult to continue the login. mCallbackState records the outcome so that a
 * cancellation is reported once, either on back press or when the activity stops while finishing,
 * and only when no login_type was passed. Several methods are empty hooks for subclasses.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.bean.AccountInfo;
import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.listener.HtmlStringClickListener;
import com.evmerel.account.base.passport.manager.VivoAccountManager;
import com.evmerel.account.base.passport.mvp.LoginMsgVerifyContract;
import com.evmerel.account.base.passport.presenter.LoginMsgVerifyPresenter;
import com.evmerel.account.base.passport.InputValidator;
import com.evmerel.account.base.passport.utils.CountryConfigManager;
import com.evmerel.account.base.passport.utils.FunctionUtils;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.utils.PrivacyAgreeCheckUtil;
import com.evmerel.account.base.passport.utils.VPLog;
import com.evmerel.account.base.passport.widget.CustomEditView;
import com.evmerel.account.base.passport.widget.VerifyCodeTimerTextView;

import java.io.Serializable;

public class LoginMsgVerifyBaseActivity extends BaseWhiteActivity implements LoginMsgVerifyContract.IView {
    public static final String TAG = "LoginMsgVerifyActivity";
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. REQUEST_SIMPLE_PWD
     * is also given to showSimplePwdDialog and sent as a string in the cancel report.
     */
    public static final int REQUEST_VERIFY = 1;
    public static final int REQUEST_SIMPLE_PWD = 2;
    public static final int REQUEST_REGISTER = 3;
    public static final int REQUEST_REPLAY = 4;
    public static final int DELAY_HIDE = 300;
    public static final int DELAY_LISTEN = 800;
    public static final int MSG_HIDE_KEYBOARD = 2;
    public static final int MSG_START_LISTEN_KEYBOARD = 1;

    public int mCallbackState = 0; // 0 未登录初始 1 登录成功 2 未设置下次不提示 3backPress的回调,按系统返回键，默认登录取消
    /**
     * Assigned only in refreshView, so it stays null until onCreateEnd has run; onDestroy detaches
     * it.
     */
    public LoginMsgVerifyContract.IPresenter mPresenter;
    public ViewGroup mContentTipsLayout;
    public TextView mTvRegionPhoneCode;
    public CustomEditView mCetLoginAccountInput;
    public CustomEditView mCetLoginVerifyInput;
    public VerifyCodeTimerTextView mTvGetVerificationCode;
    public TextView mTvLoginVerifyInputLabel;
    public LinearLayout mLoginTipsNormal;

    public TextView mAccLoginTips;
    public TextView mAccLoginTipsMore;
    public TextView mTipsTitle;
    public boolean mIsKeyboardShowing = false;
    public boolean mIsNightMode = false;

    public TextView mTitle;
    /**
     * When this is null or empty, the screen itself reports a cancelled login (code 0) on back
     * press or on a finishing stop; a non-empty value suppresses both reports.
     */
    public String mOneKeyLoginJumpType = "";

    public ImageView mLoginAvatar;
    public Button mBtnLogin;
    public ViewGroup mContentMainLayout;
    public Button mBtnReg;
    public TextView mLoginByPwd;
    public CheckBox mPrivacyCheckBox;
    public TextView mPrivacyTextView;

    /**
     * A subclass may return another layout, but it must still contain every id looked up in init
     * and refreshView.
     */
    public int getContentLayout() {
        return R.layout.accountsdk_activity_login_msg_verify;
    }

    public Intent mIntent;

    /**
     * With no intent, mOneKeyLoginJumpType keeps its "" default. getStringExtra returns null for a
     * missing extra, and TextUtils.isEmpty treats null and "" alike in the later checks.
     */
    private void getDataFromIntent() {
        mIntent = getIntent();
        if (mIntent == null) return;
        mOneKeyLoginJumpType = mIntent.getStringExtra("login_type");
    }

    /**
     * Empty hook, run from onCreateEnd just before refreshView.
     */
    public void updateTitleView() {
    }

    /**
     * Only binds views and records the night mode in effect at creation, which
     * onConfigurationChanged compares against later; the listeners are attached afterwards in
     * refreshView.
     */
    public void init() {
        mIsNightMode = FunctionUtils.isNightMode();
        mTvRegionPhoneCode = findViewById(R.id.tv_region_phone_code);
        mCetLoginAccountInput = findViewById(R.id.cet_login_account_input);
        mCetLoginVerifyInput = findViewById(R.id.cet_login_verify_input);
        mTvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        mTvLoginVerifyInputLabel = findViewById(R.id.tv_login_verify_input_label);
        mBtnLogin = findViewById(R.id.btn_login);
        mContentMainLayout = findViewById(R.id.content_main_layout);
        mBtnReg = findViewById(R.id.btn_register);
        mLoginByPwd = findViewById(R.id.login_by_account_pwd);
        mPrivacyCheckBox = findViewById(R.id.policy_check);
        mPrivacyTextView = findViewById(R.id.policy_text);
    }

    @Override
    public void onActivityCreate(Bundle bundle) {
        super.onActivityCreate(bundle);
        // The content view must be set before init runs, or every findViewById call would return
        // null.
        setContentView(getContentLayout());
        getDataFromIntent();
        init();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        VPLog.d(TAG, "---------onBackPressed-----");
        // State 3 keeps onStop from sending a second cancellation, because onStop reports only
        // while the state is still 0.
        mCallbackState = 3;
        if (TextUtils.isEmpty(mOneKeyLoginJumpType)) {
            VivoAccountManager.getInstance().loginRemoteCallBack(0, mFromContext);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTvGetVerificationCode != null) {
            // Cancels the countdown so the timer stops ticking once the activity is destroyed.
            mTvGetVerificationCode.timer.cancel();
        }
        mPresenter.detachView(this);
    }


    @Override
    public void onRightButtonClick() {
        // Only for this exact login package name: the skip click is reported and showStopDialog
        // runs, which is an empty hook here.
        if ("com.vivo.setupwizard".equals(mLoginPkgName)) {
            mPresenter.reportSmsLoginSkipClick();
            showStopDialog();
        }

    }

    public void showStopDialog() {

    }

    /**
     * 切换输入框的执行时间不能够小于500ms
     */
    public static final int MIN_TIME_SWITCH_INPUT = 500;
    /**
     * Wall-clock milliseconds of the most recent focus gain on either input; both focus callbacks
     * set in refreshView write it.
     */
    public long mInputFocusTime;

    public void refreshView() {

        // A new presenter is built each time refreshView runs.
        mPresenter = new LoginMsgVerifyPresenter(this);

        mCetLoginVerifyInput.setHintText(getString(R.string.accountsdk_register_account_verify_input));
        mCetLoginAccountInput.setHintText(getString(R.string.accountsdk_phone_number_hint));
        // The verify input's focus also toggles the selected state of its label and the get-code
        // button, so their styling follows the input.
        mCetLoginVerifyInput.focusCallback = new CustomEditView.FocusCallback() {

            @Override
            public void onFocusChanged(boolean hasFocus) {
                mTvLoginVerifyInputLabel.setSelected(hasFocus);
                mTvGetVerificationCode.setSelected(hasFocus);
                if (hasFocus) {
                    mInputFocusTime = System.currentTimeMillis();
                }
            }
        };
        mCetLoginAccountInput.focusCallback = new CustomEditView.FocusCallback() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    mInputFocusTime = System.currentTimeMillis();
                }
            }
        };

        mTvGetVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The steps are wrapped in a Runnable so they can run at once when consent is
                // already given, or later from the privacy dialog's agree callback.
                Runnable getCodeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        makeAndPageIn();
                        String account = mCetLoginAccountInput.getText();
                        // An invalid number stops here, before the network check, the countdown or
                        // any request.
                        if (!InputValidator.validatePhone(LoginMsgVerifyBaseActivity.this, account)) {
                            return;
                        }
                        // The countdown starts only after the network check passes, and it starts
                        // before the presenter request is sent.
                        if (checkNetWorkShowDialog()) {
                            mTvGetVerificationCode.timer.start();
                            showLoadingDialog(null);
                            String regionPhoneCode = mTvRegionPhoneCode.getText().toString();
                            // The first request passes null token and session; the slider flow
                            // under REQUEST_VERIFY repeats the call with real values.
                            mPresenter.getVerifyCode(account, PassportUtils.getRegionPhoneCode(regionPhoneCode), null, null);
                        }
                    }
                };
                // Without prior consent the dialog is shown; the action runs only on agree, and
                // declining just closes the dialog.
                if (PrivacyAgreeCheckUtil.getInstance().isChecked()) {
                    getCodeRunnable.run();
                } else {
                    showPrivacyDialog(new OnPrivacyDialogClickListener() {
                        @Override
                        public void onClickCallback(boolean isAgree) {
                            if (isAgree) {
                                getCodeRunnable.run();
                            }
                        }
                    }, mPrivacyCheckBox);
                }

            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable loginRunnable = new Runnable() {
                    @Override
                    public void run() {
                        makeAndPageIn();
                        String account = mCetLoginAccountInput.getText();
                        String verifyCode = mCetLoginVerifyInput.getText();
                        if (!InputValidator.validatePhone(LoginMsgVerifyBaseActivity.this, account)) {
                            return;
                        }
                        // An empty code shows a toast that reuses the input's hint string and
                        // stops before the loading dialog appears.
                        if (TextUtils.isEmpty(verifyCode)) {
                            showToast(R.string.accountsdk_register_account_verify_input, Toast.LENGTH_SHORT);
                            return;
                        }
                        String regionPhoneCode = mTvRegionPhoneCode.getText().toString();
                        showLoadingDialog(null);
                        // The region code is derived from the text shown in the region view
                        // through PassportUtils.getRegionPhoneCode; the same derivation is used
                        // for the get-code request.
                        mPresenter.login(account, PassportUtils.getRegionPhoneCode(regionPhoneCode), verifyCode);

                    }
                };
                if (PrivacyAgreeCheckUtil.getInstance().isChecked()) {
                    loginRunnable.run();
                } else {
                    showPrivacyDialog(new OnPrivacyDialogClickListener() {
                        @Override
                        public void onClickCallback(boolean isAgree) {
                            if (isAgree) {
                                loginRunnable.run();
                            }
                        }
                    }, mPrivacyCheckBox);
                }

            }
        });
        mBtnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginMsgVerifyBaseActivity.this, RegisterActivity.class);
                startActivityForResult(intent, REQUEST_REGISTER);
            }
        });
        // The checkbox and the shared flag stay in sync in both directions: toggling the box
        // writes the flag here, onResume reads the flag back, and the privacy dialog sets both.
        mPrivacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrivacyAgreeCheckUtil.getInstance().setChecked(isChecked);
            }
        });
        String STATEMENT_URL;
        if (!CountryConfigManager.isOverSea()) {
            STATEMENT_URL = RequestUrlConstants.PRIVACY_STATEMENT_URL;
        } else {
            STATEMENT_URL = RequestUrlConstants.PRIVACY_STATEMENT_URL_EX;
        }
        String policyText = getString(R.string.accountsdk_policy_text, RequestUrlConstants.ACCOUNT_USER_AGREEMENT, STATEMENT_URL);

        Spanned policyTitle = Html.fromHtml(policyText);

        FunctionUtils.updateTextWithLink(policyTitle, mPrivacyTextView, LoginMsgVerifyBaseActivity.this, null, new HtmlStringClickListener() {
            @Override
            public void onHtmlStringClickedListener(String url) {
                // Unlike the dialog link, which always passes false, this link passes the current
                // consent state to the web page.
                BannerWebActivity.startActivity(LoginMsgVerifyBaseActivity.this, url, PrivacyAgreeCheckUtil.getInstance().isChecked());
            }
        });
        mPrivacyTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }


    public void makeAndPageIn() {
    }

    @Override
    public void onCreateEnd() {
        super.onCreateEnd();
        updateTitleView();
        refreshView();
        // If permissions are already granted when creation ends, the page-in report is sent at
        // once.
        if (isAllPermissionGranted()) {
            onAllPermissionGranted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reloaded because the dialog or another screen may have changed it while this
        // one was paused. This can fire the checkbox listener, which only writes the same value
        // back.
        mPrivacyCheckBox.setChecked(PrivacyAgreeCheckUtil.getInstance().isChecked());

    }

    @Override
    public void onAllPermissionGranted() {
        super.onAllPermissionGranted();
        // The report says whether the phone input already held text when the page appeared.
        mPresenter.reportSmsLoginPageIn(!TextUtils.isEmpty(mCetLoginAccountInput.getText()));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports a cancellation only if the activity is finishing with no recorded outcome.
        // Success sets state 1, a password prompt state 2, and back press sets 3 and reports on
        // its own.
        if (isFinishing() && mCallbackState == 0) {
            if (TextUtils.isEmpty(mOneKeyLoginJumpType)) {
                VivoAccountManager.getInstance().loginRemoteCallBack(0, mFromContext);
            }
        }
    }

    @Override
    public void fillVerificationCode(String verifyCode) {
        // An empty code is ignored, so text already in the input is not cleared.
        if (!TextUtils.isEmpty(verifyCode)) {
            mCetLoginVerifyInput.setText(verifyCode);
        }
    }

    @Override
    public void setUpPassword(String randomNum) {
        // Hands the random number, the typed account and code, and the raw region text to the
        // password screen; the region text is not converted by getRegionPhoneCode here.
        Intent intent = new Intent(this, SetPwdMsgRegisterActivity.class);
        intent.putExtra("randomNum", randomNum);
        intent.putExtra("account", mCetLoginAccountInput.getText());
        intent.putExtra("code", mCetLoginVerifyInput.getText());
        intent.putExtra("regionCode", mTvRegionPhoneCode.getText().toString());


        startActivity(intent);
    }

    @Override
    public void showSimplePwdDialog(boolean isSetPwd, AccountInfoEx accountInfoEx) {
        // modifyNextTime passes the account's random number to the presenter. onCancelLogin only
        // sends a failed-login report tagged with REQUEST_SIMPLE_PWD.
        showSimplePwdDialog(isSetPwd, accountInfoEx, REQUEST_SIMPLE_PWD, new OnSimplePwdListener() {
            @Override
            public void modifyNextTime() {
                mPresenter.modifyPwdNextTime(accountInfoEx.getRandomNum());
            }

            @Override
            public void onCancelLogin() {
                mPresenter.reportSmsLoginClickLoginBtn(false, String.valueOf(REQUEST_SIMPLE_PWD));
            }
        });
    }

    @Override
    public void displayAuthIconByType(int index, boolean isClickable) {

    }

    @Override
    public void displayAllAuthIcon(boolean isClickable) {

    }

    @Override
    public void showAccountValueType(String destVerificationName, boolean isDestCanSend, String validatedName, String validatedNumber, String needValidateName, String needValidateNumber) {
        String account = mCetLoginAccountInput.getText();
        // The relay screen returns a randomNum under REQUEST_REPLAY, which onActivityResult uses
        // for fastLogin.
        LoginRelayAccountActivity.startActivityForResult(this,
                account,
                destVerificationName,
                validatedName,
                validatedNumber,
                needValidateName,
                needValidateNumber,
                isDestCanSend,
                REQUEST_REPLAY
        );
    }

    @Override
    public void showSlideVerifyView(String backgroundImg, String sliderImg) {
        // The popup is not started from an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        VerifyPopupActivity.startActivityForResult(this, backgroundImg, sliderImg, REQUEST_VERIFY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VPLog.d(TAG, "requestCode" + requestCode + "resultCode" + resultCode);
        // Results other than RESULT_OK, such as a cancel, are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The slider result must supply both token and constId, and the phone input must
                // be non-empty; otherwise the result is dropped without feedback. If all are
                // present, the code request is resent with them.
                case REQUEST_VERIFY:
                    String verifyToken = data.getStringExtra("token");
                    String verifySession = data.getStringExtra("constId");
                    String account = mCetLoginAccountInput.getText();
                    String regionPhoneCode = mTvRegionPhoneCode.getText().toString();
                    if (TextUtils.isEmpty(verifyToken) || TextUtils.isEmpty(account) || TextUtils.isEmpty(verifySession)) {
                        return;
                    }
                    showLoadingDialog(null);
                    mPresenter.getVerifyCode(account, PassportUtils.getRegionPhoneCode(regionPhoneCode), verifyToken, verifySession);
                    break;
                case REQUEST_SIMPLE_PWD:
                    // Login completes only when the returned payload is an AccountInfoEx; any
                    // other payload is ignored.
                    if (data != null) {
                        Serializable result = data.getSerializableExtra("resultData");
                        if (result != null && result instanceof AccountInfoEx) {
                            AccountInfoEx accountInfoEx = (AccountInfoEx) result;
                            loginSuccess(accountInfoEx);
                        }
                    }
                    break;
                case REQUEST_REGISTER:
                    // Registration must return both openid and token before the presenter logs in
                    // with them.
                    String openid = data.getStringExtra("openid");
                    String vivotoken = data.getStringExtra("vivotoken");
                    if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(vivotoken)) {
                        mPresenter.registerForLogin(openid, vivotoken);
                    }
                    break;
                case REQUEST_REPLAY:
                    if (data != null) {
                        Intent secureIntent = data;
                        String randomNum = secureIntent.getStringExtra("randomNum");
                        // Region code is taken from the region view, as in the other requests.
                        mPresenter.fastLogin(mCetLoginAccountInput.getText(), PassportUtils.getRegionPhoneCode(mTvRegionPhoneCode.getText().toString()), randomNum);

                    }
                    break;

            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Compares the current night mode with the one recorded in init; on a change the activity
        // finishes instead of re-theming itself.
        boolean mCurrentNightMode = FunctionUtils.isNightMode();
        VPLog.i(TAG, "-----------onConfigurationChanged()----------");
        VPLog.d(TAG, "mIsNightMode=" + mIsNightMode + ",curNightMode=" + mCurrentNightMode);
        if (mIsNightMode != mCurrentNightMode) {
            finish();
        }
    }

    @Override
    public void onUserLogin(int ret, AccountInfo accountInfo) {
        // ret -1 counts as success and stores the token and id; ret -3 sets state 2; any other
        // value leaves the state unchanged. The superclass handles the rest in every case.
        if (ret == -1) {
            mCallbackState = 1;
            mAuthToken = accountInfo.getAuthtoken();
            mAccountID = accountInfo.getId();
        } else if (ret == -3) {
            mCallbackState = 2;
        }
        super.onUserLogin(ret, accountInfo);
    }
    @Override
    public void loginSuccess(AccountInfoEx accountInfo) {
        VivoAccountManager.getInstance().removeUserLoginStateListener(this);
        // State 1 is set before finish so that onStop does not also report a cancellation.
        mCallbackState = 1;
        VivoAccountManager.getInstance().onUserLogin(
                getClass().getSimpleName(),
                -1, accountInfo, mFromContext, mLoginPkgName, mFromDetail
                );
        mPresenter.reportSmsLoginClickLoginBtn(true,null);
        // accountInfo may be null: the manager is still notified, but the token and id fields are
        // only updated when it is present.
        if (accountInfo != null) {
            mAuthToken = accountInfo.getAuthtoken();
            mAccountID = accountInfo.getId();
        }
        finish();    }
    /**
     * Token and id of the logged-in account, set on success by onUserLogin (ret -1) or by
     * loginSuccess.
     */
    public String mAuthToken;
    public String mAccountID;

    @Override
    public void oAuthLoginSuccess(AccountInfoEx accountInfo) {
        // OAuth login ends exactly like an SMS login.
        loginSuccess(accountInfo);
    }

    @Override
    public void onSimplePwdNextTimeLoginSuc(boolean issuccess, AccountInfoEx accountInfoEx) {
        // Completes the login through loginSuccess, the same path as a normal login.
        loginSuccess(accountInfoEx);
    }

    @Override
    public void startAuthLoginActivity(String authType, int position) {

    }

    @Override
    public void onSimplePwdNextTimeLoginFailed(int position) {
        // A failed "next time" request only sends a report tagged with the position; the screen
        // stays open.
        mPresenter.reportSmsLoginClickLoginBtn(false, String.valueOf(position));
    }

}
