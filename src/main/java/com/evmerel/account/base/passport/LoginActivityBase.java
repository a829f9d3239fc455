/*
 * Drives the password sign-in screen: it builds the form, checks what is typed, sends the login
 * request and turns each follow-up screen's result into a finished sign-in. onCreateView must run
 * setupViews before it attaches listeners, because setupViews fills every view field and creates
 * the LoginPresenter that doLogin and the result handlers use. Follow-up screens report through
 * onActivityResult by request code. Each handler stores the returned account in mAccountInfoEx and
 * routes it through checkSimPwdOrTurnLoginSuccess2, turnLoginSuccess or openBindPhoneEmail.
 * mCallbackState records how the screen closed, so onStop and onBackPressed know whether to tell
 * the account manager that no account was set.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.utils.RSAUtil;
import com.evmerel.account.base.passport.activity.QuestionForLoginActivity;
import com.evmerel.account.base.passport.bean.AccountInfo;
import com.evmerel.account.base.passport.bean.AccountInfoEx;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.account.base.passport.activity.AccountBindPhoneActivity;
import com.evmerel.account.base.passport.widget.CustomEditView;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * A subclass can change only the non-final public methods: getLayoutId, setupViews,
 * openQuestionPage, onRightButtonClick, switchLoginType and onStop.
 */
public class LoginActivityBase extends PrivacyActivity implements PasswordLoginView {
    public TextView findPasswordText;
    public String pendingOpenId;
    public String pendingRandomNum;
    public String pendingAccount;
    public String pendingPassword;
    public TextView switchLoginText;
    public ViewGroup regionPhoneLayout;
    public TextView regionPhoneText;
    public View policyLayout;
    public CheckBox policyCheck;
    public TextView policyText;
    public Intent mIntent;
    public Button loginButton;
    public Button registerButton;
    public LoginPresenter mpresenter;
    public CustomEditView accountInput;
    public CustomEditView passwordInput;
    /**
     * Account returned by the latest step. Every success path reads it, and turnLoginSuccess does
     * nothing while it is null.
     */
    public AccountInfoEx mAccountInfoEx;
    public TextView registerLabel;
    public TextView pwdLoginLabel;
    /**
     * Verification values sent with each login request. The request-code-1 result fills the token
     * and constant id, and all three are reset right after.
     */
    public String mRandomNum = "";
    public String mToken = "";
    public String mConstId = "";
    /**
     * Stays 0 until the screen ends: onResult sets 1 for code -1 and 2 for code -3, and
     * onBackPressed sets 3. onStop only notifies while the value is still 0.
     */
    public int mCallbackState = 0;
    /**
     * True for phone sign-in. In that mode doLogin requires an all-digit account and sends the
     * region code; false sends an empty area code.
     */
    public boolean isPhoneLogin = true;
    /**
     * Comes from the login_type extra. When it is empty, closing the screen reports an account
     * change with 0 to the account manager.
     */
    public String loginType = "";
    /**
     * Night-mode state captured in setupViews and compared in onConfigurationChanged.
     */
    public boolean mIsNightMode = false;

    @Override
    public final void onCheckDone(int i) {
    }

    @Override
    public final void onResult(int b, AccountInfo authResult) {
        // finish() only schedules the close, so the state set below is already in place when
        // onStop later checks it. Codes other than -1 and -3 leave the state at 0.
        finish();
        if (b == -1) {
            this.mCallbackState = 1;
        } else if (b == -3) {
            this.mCallbackState = 2;
        }
    }

    @Override
    public final void onCreateView(Bundle bundle) {
        PassportLog.info("LoginActivity", "onCreate LoginActivity");
        // The content view must be set before setupViews, because every findViewById there depends
        // on it.
        setContentView(getLayoutId());
        onContentViewCreated();
        // A missing intent leaves loginType empty, so closing the screen will notify the account
        // manager.
        Intent intent = getIntent();
        this.mIntent = intent;
        if (intent != null) {
            this.loginType = intent.getStringExtra("login_type");
            "3".equals(this.mIntent.getStringExtra("loginJumpPage"));
        }
        setupViews();
        // These listeners use fields that setupViews assigns; attaching them before setupViews
        // would throw a NullPointerException.
        this.accountInput.focusCallback = new AccountFocusCallback(this);
        this.passwordInput.focusCallback = new PasswordFocusCallback(this);
        this.accountInput.getEditText().addTextChangedListener(new AccountTextWatcher(this));
        this.passwordInput.getEditText().addTextChangedListener(new LoginInputTextWatcher(this));

        this.findPasswordText.setOnClickListener(new FindPasswordClickListener(this));
        this.regionPhoneLayout.setOnClickListener(new ChooseRegionClickListener(this));
        this.loginButton.setOnClickListener(new LoginButtonClickListener(this));
        this.switchLoginText.setOnClickListener(new LoginModeToggleListener(this));
        this.registerButton.setOnClickListener(new PasswordLoginRegisterClickListener(this));
        this.policyCheck.setOnCheckedChangeListener(new PolicyCheckListener());
        PassportLog.info("PermissionCheckActivity", "isAllPermissionGranted: false");
    }

    /**
     * Routes a server result code once an account is known: 0 finishes sign-in, 10111 shows the
     * simple-password dialog, 10232 opens the phone or email binding page, and any other code does
     * nothing. With no stored account it returns at once.
     */
    public final void checkSimPwdOrTurnLoginSuccess2(int i) {
        PassportLog.info("LoginActivity", "checkSimPwdOrTurnLoginSuccess() , code=" + i);
        PassportLog.debug("LoginActivity", "mAccountInfoEx=" + this.mAccountInfoEx);
        AccountInfo accountInfo = this.mAccountInfoEx;
        if (accountInfo == null) {
            return;
        }
        if (i == 0) {
            turnLoginSuccess();
        } else if (i == 10111) {
            showSimplePwdDialog(accountInfo);
        } else if (i == 10232) {
            openBindPhoneEmail();
        }
    }

    /**
     * Does nothing when ensureNetworkAvailable reports no network. An empty account or password
     * shows the empty-input toast. In phone mode an account that is not all digits, such as 138a,
     * shows the phone-error toast. Any other input is sent through the presenter, with
     * LoginResponseCallback handling the reply.
     */
    public final void doLogin() {
        String str;
        if (ensureNetworkAvailable()) {
            String text = this.accountInput.getText();
            if (this.isPhoneLogin) {
                str = this.regionPhoneText.getText().toString();
            } else {
                str = "";
            }
            String text2 = this.passwordInput.getText();
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text2)) {
                showToast(R.string.accountsdk_account_loginempty_wrong);
            } else if (!this.isPhoneLogin || (!TextUtils.isEmpty(text) && Pattern.compile("[0-9]+").matcher(text).matches())) {
                if (!TextUtils.isEmpty(str)) {
                    // Removes plus signs, so a region text of +86 is sent as areaCode 86.
                    str = str.replace("+", "");
                }
                LoginPresenter presenter = this.mpresenter;
                PassportLog.info("LoginPresenter", "doLoginRequest() enter");
                OauthView loadingView = presenter.view;
                if (loadingView != null) {
                    loadingView.showLoadingDialog("", true);
                }
                HashMap<String, String> hashMap = new HashMap<>();
                ParamUtils.putParam(hashMap, "account", text);
                hashMap.put("e", "3");
                // The password goes into the request RSA-encrypted by RSAUtil, not as typed.
                ParamUtils.putParam(hashMap, "pwd", RSAUtil.encodePwdByRsa(text2));
                ParamUtils.putParam(hashMap, "randomNum", this.mRandomNum);
                ParamUtils.putParam(hashMap, "ticket", this.mToken);
                ParamUtils.putParam(hashMap, "constID", this.mConstId);
                ParamUtils.putParam(hashMap, "sliderVersionType", "2");
                ParamUtils.putParam(hashMap, "areaCode", str);
                OauthView authView = presenter.view;
                // authAppRandomNum is added only when the presenter's view holds a non-empty
                // value.
                if (authView != null && !TextUtils.isEmpty(authView.authAppRandomNum)) {
                    hashMap.put("authAppRandomNum", presenter.view.authAppRandomNum);
                }
                OauthView paramsView = presenter.view;
                if (paramsView != null) {
                    paramsView.appendCommonParams(hashMap);
                }
                // Sends 1 when TalkBack is on and 0 otherwise.
                hashMap.put("isBarrierFree", FunctionUtils.isTalkBackEnabled() ? "1" : "0");
                // LoginResponseCallback handles the result, so the loading dialog shown above is closed
                // there.
                RequestManager.getInstance().sendRequest(PassportUrls.manualLoginUrl, hashMap, new LoginResponseCallback(presenter));
            } else {
                showToast(R.string.accountsdk_msg_login_phone_error);
            }
        }
    }

    /**
     * Saves sp_allow_use_network as true through FunctionUtils for this context.
     */
    public final void markNetworkAllowed() {
        PassportLog.debug("LoginActivity", "mark request allowd...");
        FunctionUtils.saveBoolean(this, "sp_allow_use_network", true);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        PassportLog.info("LoginActivity", "requestCode=" + i + ",resultCode=" + i2 + ",data=" + intent);
        // Request codes without a case fall to default and are ignored. This includes 3, which
        // openBindPhoneEmail uses.
        switch (i) {
            case 1:
                // On success the token and constant id from the verification screen are used in an
                // immediate retry of doLogin.
                if (i2 == -1) {
                    this.mToken = intent.getStringExtra("token");
                    this.mConstId = intent.getStringExtra("constId");
                    doLogin();
                }
                // Cleared whatever the result. doLogin has already copied the values into its
                // request map, so a later login starts without stale verification values.
                this.mToken = "";
                this.mRandomNum = "";
                this.mConstId = "";
                return;
            case 2:
                if (i2 == -1) {
                    AccountInfo accountInfo = (AccountInfo) intent.getSerializableExtra("verifyResult");
                    // A missing resultCode extra reads as 0, which checkSimPwdOrTurnLoginSuccess2
                    // treats as success.
                    int intExtra = intent.getIntExtra("resultCode", 0);
                    PassportLog.debug("LoginActivity", "onActivityResult(),IDENTIFY_VERIFY_REQUEST, simAccountInfo= " + accountInfo);
                    if (accountInfo != null) {
                        // The returned account must be an AccountInfoEx, or this cast throws
                        // ClassCastException.
                        this.mAccountInfoEx = (AccountInfoEx) accountInfo;
                        checkSimPwdOrTurnLoginSuccess2(intExtra);
                        return;
                    }
                    return;
                }
                return;
            // Change-password result. A returned account replaces mAccountInfoEx; when none comes
            // back, the previously stored one is kept. With result -1, afterChangePwdResult runs
            // on every path.
            case 4:
                if (i2 == -1) {
                    AccountInfo accountInfo2 = (AccountInfo) intent.getSerializableExtra("resultData");
                    TextUtils.isEmpty(intent.getStringExtra("resultPWD"));
                    if (accountInfo2 != null) {
                        this.mAccountInfoEx = (AccountInfoEx) accountInfo2;
                    }
                    int intExtra2 = intent.getIntExtra("resultCode", 0);
                    PassportLog.info("LoginActivity", "onChangePwdResult() code=" + intExtra2 + " , mAccountInfoEx=" + this.mAccountInfoEx);
                    if (this.mAccountInfoEx == null) {
                        PassportLog.error("LoginActivity", "onChangePwdResult() , mAccountInfo or intent is null......");
                        afterChangePwdResult();
                        return;
                    } else if (intExtra2 == 10232) {
                        openBindPhoneEmail();
                        afterChangePwdResult();
                        return;
                    } else {
                        turnLoginSuccess();
                        afterChangePwdResult();
                        return;
                    }
                } else if (i2 == 20002) {
                    afterChangePwdResult();
                    return;
                } else {
                    return;
                }
            // Handles result -1 the same way as case 4, but has no 20002 branch.
            case 5:
                if (i2 == -1) {
                    AccountInfo accountInfo3 = (AccountInfo) intent.getSerializableExtra("resultData");
                    if (accountInfo3 != null) {
                        this.mAccountInfoEx = (AccountInfoEx) accountInfo3;
                    }
                    int intExtra3 = intent.getIntExtra("resultCode", 0);
                    PassportLog.info("LoginActivity", "onChangePwdResult() code=" + intExtra3 + " , mAccountInfoEx=" + this.mAccountInfoEx);
                    if (this.mAccountInfoEx == null) {
                        PassportLog.error("LoginActivity", "onChangePwdResult() , mAccountInfo or intent is null......");
                        afterChangePwdResult();
                        return;
                    } else if (intExtra3 == 10232) {
                        openBindPhoneEmail();
                        afterChangePwdResult();
                        return;
                    } else {
                        turnLoginSuccess();
                        afterChangePwdResult();
                        return;
                    }
                } else {
                    return;
                }
            case 6:
                if (i2 == -1) {
                    // Shows the picked region code, which doLogin later sends as areaCode. An
                    // empty value keeps the previous text.
                    String stringExtra2 = intent.getStringExtra("regionPhoneCode");
                    PassportLog.info("LoginActivity", "regPhoneCode=" + stringExtra2);
                    if (!TextUtils.isEmpty(stringExtra2)) {
                        this.regionPhoneText.setText(stringExtra2);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                // Unlike case 2, the code is routed even when no account comes back, using
                // whatever mAccountInfoEx already holds. checkSimPwdOrTurnLoginSuccess2 returns
                // early if that is null.
                if (i2 == -1) {
                    AccountInfo accountInfo4 = (AccountInfo) intent.getSerializableExtra("bindResult");
                    int intExtra4 = intent.getIntExtra("resultCode", 0);
                    PassportLog.debug("LoginActivity", "onActivityResult(),REQUEST_BIND_PHONE_EMAIL_FORCE,code=" + intExtra4 + ", simAccountInfo= " + accountInfo4);
                    if (accountInfo4 != null) {
                        this.mAccountInfoEx = (AccountInfoEx) accountInfo4;
                    }
                    checkSimPwdOrTurnLoginSuccess2(intExtra4);
                    return;
                }
                return;
            case 8:
                if (i2 == -1) {
                    String stringExtra3 = intent.getStringExtra("openid");
                    String stringExtra4 = intent.getStringExtra("vivotoken");
                    PassportLog.info("LoginActivity", "openid=" + stringExtra3);
                    PassportLog.info("LoginActivity", "vivotoken empty=" + TextUtils.isEmpty(stringExtra4));
                    // Both openid and vivotoken must be non-empty. The presenter then finishes
                    // sign-in against finishLoginUrl with a LoginCallback; otherwise nothing
                    // happens.
                    if (!TextUtils.isEmpty(stringExtra3) && !TextUtils.isEmpty(stringExtra4)) {
                        LoginPresenter presenter = this.mpresenter;
                        OauthView oauthView = presenter.view;
                        if (oauthView != null) {
                            oauthView.showLoadingDialog(null, true);
                        }
                        HashMap<String, String> hashMap = new HashMap<>();
                        ParamUtils.putParam(hashMap, "openid", stringExtra3);
                        ParamUtils.putParam(hashMap, "vivotoken", stringExtra4);
                        RequestManager.getInstance().sendRequest(PassportUrls.finishLoginUrl, hashMap, new LoginCallback(presenter));
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        PassportLog.debug("LoginActivity", "------------onBackPressed---------");
        // State 3 stops onStop from sending a second notification when the finishing screen stops.
        this.mCallbackState = 3;
        PassportLog.debug("LoginActivity", "mLoginJumpType=" + this.loginType);
        if (TextUtils.isEmpty(this.loginType)) {
            VivoAccountManager.getInstance().notifyAccountsChanged(this.mFromContext, 0);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        boolean curNightMode = FunctionUtils.isNightMode();
        PassportLog.info("LoginActivity", "-----------onConfigurationChanged()----------");
        PassportLog.debug("LoginActivity", "mIsNightMode=" + this.mIsNightMode + ",curNightMode=" + curNightMode);
        // A night-mode flip since setupViews closes the screen instead of restyling it in place.
        if (this.mIsNightMode != curNightMode) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PassportLog.info("LoginActivity", "-----onDestroy()--------");
        PassportLog.debug("LoginActivity", "mCallbackState=" + this.mCallbackState);
        LoginPresenter presenter = this.mpresenter;
        // presenter is null when setupViews never ran; otherwise it is told to drop this view.
        if (presenter != null) {
            presenter.detachView(this);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        PassportLog.info("LoginActivity", "-----------onRestoreInstanceState----------------");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        PassportLog.info("LoginActivity", "-----------onSaveInstanceState----------------");
        // Only the typed account is saved into the instance state bundle.
        bundle.putString("account", this.accountInput.getText());
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Covers finishes that skip onBackPressed and onResult: a screen closed while
        // state is still 0 tells the caller no account was set.
        if (isFinishing() && this.mCallbackState == 0) {
            PassportLog.debug("LoginActivity", "mLoginJumpType=" + this.loginType);
            if (TextUtils.isEmpty(this.loginType)) {
                VivoAccountManager.getInstance().notifyAccountsChanged(this.mFromContext, 0);
            }
        }
    }

    /**
     * Must run after setContentView, because every view is looked up by id, and those ids must
     * exist in the layout that getLayoutId returns. It also creates the LoginPresenter and
     * restores the policy checkbox from the shared AgreementState.
     */
    public void setupViews() {
        this.mIsNightMode = FunctionUtils.isNightMode();
        this.findPasswordText = (TextView) findViewById(R.id.account_findpassword);
        this.loginButton = (Button) findViewById(R.id.account_login);
        this.registerButton = (Button) findViewById(R.id.account_register);
        this.registerLabel = (TextView) findViewById(R.id.account_register_lable);
        this.pwdLoginLabel = (TextView) findViewById(R.id.account_login_pwd_lable);
        this.mpresenter = new LoginPresenter(this);
        this.accountInput = (CustomEditView) findViewById(R.id.account_num_input);
        this.passwordInput = (CustomEditView) findViewById(R.id.account_password_input);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.account_login_layout);

        this.accountInput.setHintText(getResources().getString(R.string.accountsdk_phone_number_hint));

        this.passwordInput.setPwdEditView(true);
        this.passwordInput.setHintText(getResources().getString(R.string.accountsdk_toast_input_password));
        this.passwordInput.switchPwdBtn.setVisibility(View.VISIBLE);

        this.switchLoginText = (TextView) findViewById(R.id.switch_login_acc_btn);
        this.regionPhoneLayout = (ViewGroup) findViewById(R.id.region_phone_layout);
        this.regionPhoneText = (TextView) findViewById(R.id.region_phone_text);

        this.policyCheck = (CheckBox) findViewById(R.id.policy_check);
        this.policyText = (TextView) findViewById(R.id.policy_text);
        this.policyCheck.setChecked(AgreementState.getInstance().agreed);
        this.policyLayout = findViewById(R.id.policy_layout);
        // OverseaChecker.updateOverSea() picks the privacy link: privacyUrl when it returns false,
        // queryPrivacyUrl when true. That link and the agreement URL are formatted into the policy
        // string, and its links open through BannerOpenListener.
        String str2 = !OverseaChecker.updateOverSea() ? PassportUrls.privacyUrl : PassportUrls.queryPrivacyUrl;
        FunctionUtils.setLinkSpans(Html.fromHtml(getString(R.string.accountsdk_policy_text, PassportUrls.regProUrl, str2)), this.policyText, this, new BannerOpenListener(this));
        // A transparent highlight hides the tap highlight on the policy links.
        this.policyText.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /** The title bar's help button opens the sign-in questions page. */
    @Override
    public void onRightButtonClick() {
        openQuestionPage();
    }

    public void openQuestionPage() {
        startActivity(new Intent(this, QuestionForLoginActivity.class));
    }

    /**
     * Subclasses may return another layout, but it must hold every id setupViews looks up, or the
     * casts and calls there fail.
     */
    public int getLayoutId() {
        return R.layout.accountsdk_activity_login_layout;
    }

    /**
     * Stores the account before the null check, so a null argument also clears mAccountInfoEx. The
     * dialog's first argument is true only when getSimplePwdNoteBox() returns 2.
     */
    public final void showSimplePwdDialog(AccountInfo accountInfo) {
        PassportLog.info("LoginActivity", "showSimplePwdDialog()enter mAccountInfoEx=" + this.mAccountInfoEx);
        this.mAccountInfoEx = (AccountInfoEx) accountInfo;
        if (accountInfo == null) {
            return;
        }
        PassportLog.info("LoginActivity", "simplePwdNoteBox=" + this.mAccountInfoEx.getSimplePwdNoteBox() + ",verifyFlag" + this.mAccountInfoEx.getVerifyFlag());
        showSimplePwdPhoneVerifyDialog(this.mAccountInfoEx.getSimplePwdNoteBox() == 2, this.mAccountInfoEx, 4, new DialogHelper.ActionCallback() {
            @Override
            public final void onConfirm() {
                LoginActivityBase loginActivity = LoginActivityBase.this;
                // Confirming asks the presenter to allow the simple password at the next login,
                // using the stored account's random number. Cancelling leaves the screen as it is.
                loginActivity.mpresenter.requestSimplePwdNextTimeLogin(loginActivity.mAccountInfoEx.getRandomNum());
            }

            @Override
            public final void onCancel() {
            }
        });
    }

    @Override
    public final void onSimplePwdNextTimeLoginSuccess(boolean z, AccountInfo accountInfo) {
        PassportLog.debug("LoginActivity", "onSimplePwdNextTimeLoginSuc() , needBind=" + z + ",accountInfo=" + accountInfo);
        if (accountInfo == null) {
            return;
        }
        this.mAccountInfoEx = (AccountInfoEx) accountInfo;
        if (z) {
            openBindPhoneEmail();
        } else {
            turnLoginSuccess();
        }
    }

    @Override
    public void switchLoginType() {
        // FLAG_SECURE is added on every switch, which keeps the window out of screenshots from
        // then on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (this.isPhoneLogin) {
            this.isPhoneLogin = true;
            this.accountInput.setHintText(getResources().getString(R.string.accountsdk_account_vsb_phone_hint));
            this.switchLoginText.setText(getResources().getString(R.string.accountsdk_email_vivo_id_login));
            this.regionPhoneLayout.setVisibility(View.VISIBLE);
            this.registerLabel.setVisibility(View.GONE);
            return;
        }
        this.isPhoneLogin = false;
        this.accountInput.setHintText(getResources().getString(R.string.accountsdk_email_vivoid_login_hint));
        this.switchLoginText.setText(getResources().getString(R.string.accountsdk_phone_num_login));
        this.regionPhoneLayout.setVisibility(View.GONE);
        this.registerLabel.setVisibility(View.VISIBLE);
    }

    /**
     * With no stored account it only logs and leaves the screen open. Otherwise it stops this
     * screen's login-state listening, hands the account and the calling context to the account
     * manager, and closes the screen.
     */
    public final void turnLoginSuccess() {
        PassportLog.info("LoginActivity", "turnLoginSuccess() enter");
        PassportLog.debug("LoginActivity", "mAccountInfoEx= " + this.mAccountInfoEx);
        if (this.mAccountInfoEx == null) {
            PassportLog.error("LoginActivity", "turnLoginSuccess(), -------mAccountInfoEx is null---");
            return;
        }
        VivoAccountManager.getInstance().removeUserLoginStateListener(this);
        VivoAccountManager.getInstance().onUserLogin(this.mAccountInfoEx, this.mFromContext);
        finish();
    }

    /**
     * Finishes sign-in through turnLoginSuccess first, then opens AccountBindPhoneActivity under
     * request code 3 with forcebind false. It passes the account's phone, email, random number,
     * openid, token and region code.
     */
    public final void openBindPhoneEmail() {
        turnLoginSuccess();
        PassportLog.info("LoginActivity", "onBindPhoneEmail() enter");
        if (this.mAccountInfoEx == null) {
            PassportLog.error("LoginActivity", "onBindPhoneEmail() , mAccountInfo is null......");
            return;
        }
        Intent intent = new Intent(this, AccountBindPhoneActivity.class);
        String str = this.mAccountInfoEx.getPhoneNum();
        String str2 = this.mAccountInfoEx.getEmail();
        String str3 = this.mAccountInfoEx.getRandomNum();
        intent.putExtra("phonenum", str);
        intent.putExtra("email", str2);
        intent.putExtra("randomNum", str3);
        intent.putExtra("openid", this.mAccountInfoEx.getOpenid());
        intent.putExtra("vivotoken", this.mAccountInfoEx.getVivotoken());
        intent.putExtra("forcebind", false);
        intent.putExtra("regionCode", this.mAccountInfoEx.getRegionCode());
        startActivityForResult(intent, 3);
    }
}
