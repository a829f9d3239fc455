/*
 * SMS-code sign-in screen built on PrivacyActivity. onCreateView binds the views, but the
 * presenter and listeners are created only in onPermissionChecked, so presenter is null before
 * that. onActivityResult turns results from screens started by this one, keyed by request code,
 * into code requests, user lookups, fast login or a finished login. loginResultCode records how
 * the screen ended. onBackPressed and onStop use it together with loginType to send a stat-0
 * accounts-changed notice when the screen closes without a login. The agreement check box is reset
 * from AgreementState on every resume.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmerel.account.base.passport.widget.CustomEditView;
import com.evmerel.account.base.passport.widget.VerifyCodeTimerTextView;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 短信验证登录页面
 */
public class LoginMsgVerifyActivityBase extends PrivacyActivity implements LoginView {
    /**
     * Null until setupViews runs from onPermissionChecked; onDestroy and the result handlers
     * depend on it.
     */
    public LoginMsgVerifyPresenter presenter;
    public CustomEditView accountInput;
    public CustomEditView verifyInput;
    public Button loginButton;
    public TextView regionPhoneCode;
    public VerifyCodeTimerTextView verifyCodeTimer;
    public CheckBox policyCheck;
    public TextView policyText;
    public TextView verifyInputLabel;
    public TextView loginByPwdText;
    public Button registerButton;
    /**
     * How the screen ended: 0 means undecided, 1 logged in, 2 onResult got -3, 3 back pressed.
     * onStop only sends its notice while this is still 0.
     */
    public int loginResultCode = 0;
    /**
     * Becomes null when the intent lacks login_type, and TextUtils.isEmpty treats null and empty
     * alike. In that case, back presses and undecided exits notify account listeners with stat 0.
     */
    public String loginType = "";
    /**
     * Night-mode state at creation, compared in onConfigurationChanged.
     */
    public boolean nightMode = false;

    @Override
    public final void onCreateView(Bundle savedInstanceState) {

        // The layout comes from getLayoutId, so a subclass can supply another layout with the same
        // view ids.
        setContentView(getLayoutId());
        // 读取登录类型
        Intent intent = getIntent();
        if (intent != null) {
            loginType = intent.getStringExtra("login_type");
        }

        nightMode = com.evmerel.account.base.passport.FunctionUtils.isNightMode();
        regionPhoneCode = findViewById(R.id.tv_region_phone_code);
        accountInput = findViewById(R.id.cet_login_account_input);
        verifyInput = findViewById(R.id.cet_login_verify_input);
        verifyCodeTimer = findViewById(R.id.tv_get_verification_code);
        verifyInputLabel = findViewById(R.id.tv_login_verify_input_label);
        loginButton = findViewById(R.id.btn_login);

        ViewGroup content = findViewById(R.id.content_main_layout);
        registerButton = findViewById(R.id.btn_register);
        loginByPwdText = findViewById(R.id.login_by_account_pwd);
        policyCheck = findViewById(R.id.policy_check);

        policyText = findViewById(R.id.policy_text);
    }

    /**
     * Views are wired here, at the end of creation, so the presenter does not exist before this
     * call.
     */
    @Override
    public void onPermissionChecked() {
        // Overrides of onViewsReady run before setupViews creates the presenter, so they must not
        // use it.
        onViewsReady();
        setupViews();
        initViews();
        PassportLog.info("PermissionCheckActivity", "isAllPermissionGranted: false");
    }

    public int getLayoutId() {
        return R.layout.accountsdk_activity_login_msg_verify;
    }

    @Override
    public final void onResult(int stat, AccountInfo authResult) {
        // Stat -1 marks success and requires a non-null account; -3 sets code 2. Every stat,
        // including others, closes the screen.
        if (stat == -1) {
            loginResultCode = 1;
            authResult.getClass();
        } else if (stat == -3) {
            loginResultCode = 2;
        }
        finish();
    }

    /**
     * Marks success before finish so onStop sends no stat-0 notice. It unregisters this screen so
     * it is not also called through onResult, then hands the account to VivoAccountManager for
     * storage and notification.
     */
    public final void finishLogin(AccountInfo accountInfo) {
        loginResultCode = 1;
        VivoAccountManager.getInstance().removeUserLoginStateListener(this);
        VivoAccountManager.getInstance().onUserLogin(accountInfo, mFromContext);
        presenter.getClass();
        finish();
    }

    @Override
    public final void onLoginSuccess(boolean isLegal, AccountInfo accountInfo) {
        finishLogin(accountInfo);
    }

    @Override
    public final void checkSetupWizard() {
        // Matches only the fixed setup wizard package; getCallingPackage is null unless the screen
        // was started for a result.
        if ("com.vivo.setupwizard".equals(getCallingPackage())) {
            presenter.getClass();
        }
    }

    public void setupViews() {

        presenter = new LoginMsgVerifyPresenter(this);
        verifyInput.setHintText(getString(R.string.accountsdk_register_account_verify_input));
        accountInput.setHintText(getString(R.string.accountsdk_phone_number_hint));

        // 验证码输入监听
        verifyInput.focusCallback = new VerifyInputFocusCallback(this);

        // 帐号输入监听
        accountInput.focusCallback = new AccountInputFocusCallback(this);

        // 验证码点击
        verifyCodeTimer.setOnClickListener(new VerifyCodeClickListener(this));

        // 登录
        loginButton.setOnClickListener(new LoginClickListener(this));

        registerButton.setOnClickListener(new RegisterClickListener(this));
        //设置勾选框监听
        policyCheck.setOnCheckedChangeListener(new AgreementCheckListener());
        // Overseas builds link the query privacy page instead; regProUrl and the chosen URL fill
        // the two placeholders of the policy string.
        String addr = PassportUrls.privacyUrl;
        if (OverseaChecker.updateOverSea()) {
            addr = PassportUrls.queryPrivacyUrl;
        }

        Spanned privacyText = Html.fromHtml(getString(R.string.accountsdk_policy_text, PassportUrls.regProUrl, addr));
        // Links in the policy text become clickable and open through BannerOpenListener.
        FunctionUtils.setLinkSpans(privacyText, policyText, this, new BannerOpenListener(this));
        // A transparent highlight keeps tapped links from showing a colored background.
        policyText.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Empty hook for subclasses, called before setupViews.
     */
    public void onViewsReady() {

    }

    /** Runs after setupViews, once the presenter exists. */
    public void initViews() {
    }

    @Override
    public final void onCodeChanged(int eventType) {
        String.valueOf(eventType);
        presenter.getClass();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PassportLog.debug("LoginMsgVerifyActivity", "requestCode" + requestCode + "resultCode" + resultCode);
        // Only RESULT_OK results are handled; cancelled screens change nothing.
        if (resultCode == RESULT_OK) {
            String account;
            String randomNumber;
            String token;
            Serializable newEntry;
            // Request codes: 1 returns a token and constId for a code request, 2 an account to
            // finish login, 3 an openid and vivotoken to fetch the user, 4 a random number for
            // fast login.
            switch (requestCode) {
                case 1:
                    token = data.getStringExtra("token");
                    randomNumber = data.getStringExtra("constId");
                    account = accountInput.getText();
                    String areaCode = regionPhoneCode.getText().toString();

                    // The code request is sent only when token, account and constId are all
                    // non-empty; the area code is normalized by ParamUtils first.
                    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(randomNumber)) {
                        showLoading(null, true);
                        presenter.requestVerifyCode(account, ParamUtils.getAreaCode(areaCode), token, randomNumber);
                    }
                    break;
                case 2:
                    if (data != null) {
                        newEntry = data.getSerializableExtra("resultData");
                        // A missing extra or one of another type is ignored, and the screen stays
                        // open.
                        if (newEntry != null && newEntry instanceof AccountInfo) {
                            AccountInfo accountInfo = (AccountInfo) newEntry;
                            finishLogin(accountInfo);
                        }
                    }
                    break;
                case 3:
                    String openid = data.getStringExtra("openid");
                    String vivotoken = data.getStringExtra("vivotoken");
                    if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(vivotoken)) {
                        // Fetches the user by openid and vivotoken; LoginMsgCallback handles the
                        // reply through the presenter.
                        LoginMsgVerifyPresenter userInfoPresenter = presenter;
                        PassportActivity view = userInfoPresenter.view;
                        if (view != null) {
                            // Loading is shown only while the presenter's view is attached.
                            view.showLoading(null, true);
                        }
                        HashMap<String, String> params = new HashMap<>();
                        ParamUtils.putParam(params, "openid", openid);
                        ParamUtils.putParam(params, "vivotoken", vivotoken);
                        RequestManager requestManager = RequestManager.getInstance();
                        String url = PassportUrls.userShowUrl;
                        LoginMsgCallback callback = new LoginMsgCallback(userInfoPresenter);
                        requestManager.getClass();
                        RequestManager.sendRequest(url, params, callback);
                    }
                    break;
                case 4:
                    if (data != null) {
                        Intent it = data;
                        String randomNum = it.getStringExtra("randomNum");
                        LoginMsgVerifyPresenter loginPresenter = presenter;
                        account = accountInput.getText();
                        loginPresenter.getClass();
                        HashMap<String, String> params = new HashMap<>();
                        // The fast-login request carries the typed account, the normalized area
                        // code, randomNum and the fixed msminv and bizCode values.
                        params.put("account", account);
                        // The area code is taken from the region field, normalized.
                        params.put("areaCode", ParamUtils.getAreaCode(regionPhoneCode.getText().toString()));
                        params.put("randomNum", randomNum);
                        params.put("msminv", "23041600");
                        params.put("bizCode", "BC0095");
                        PassportActivity view = loginPresenter.view;
                        // Common parameters are added through the attached view; once it is
                        // detached, only these five entries are sent.
                        HashMap<String, String> requestParams = view != null ? (HashMap<String, String>) view.addCommonParams(params) : params;
                        RequestManager requestManager = RequestManager.getInstance();
                        String url = PassportUrls.fastLoginUrl;
                        SimpleLoginVerifyCallback callback = new SimpleLoginVerifyCallback(loginPresenter);
                        requestManager.getClass();
                        RequestManager.sendRequest(url, requestParams, callback);
                    }
                    break;

                default:
                    break;
            }


        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        PassportLog.debug("LoginMsgVerifyActivity", "---------onBackPressed-----");
        // Code 3 stops onStop from sending a second notice, so the stat-0 notice for an empty
        // login type is sent here instead.
        loginResultCode = 3;
        if (TextUtils.isEmpty(loginType)) {
            VivoAccountManager.getInstance().notifyAccountsChanged(mFromContext, 0);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean curNightMode = com.evmerel.account.base.passport.FunctionUtils.isNightMode();
        PassportLog.info("LoginMsgVerifyActivity", "-----------onConfigurationChanged()----------");
        PassportLog.debug("LoginMsgVerifyActivity", "mIsNightMode=" + nightMode + ",curNightMode=" + curNightMode);
        // Only a change in night mode closes the screen; other configuration changes keep it.
        if (nightMode != curNightMode) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the countdown and restores the get-code label and enabled state before releasing
        // the timer.
        if (verifyCodeTimer != null) {
            // 还原倒计时
            verifyCodeTimer.timer.cancel();
            verifyCodeTimer.setEnabled(true);
            verifyCodeTimer.setText(R.string.accountsdk_account_vsb_verify_code_get);
            verifyCodeTimer.timer = null;
        }
        presenter.detachView(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-syncs the box with the shared flag, which the privacy dialog and
        // notifyAccountsChanged can change while the screen is away.
        policyCheck.setChecked(AgreementState.getInstance().agreed);
    }

    @Override
    public void onStop() {
        super.onStop();
        // For example, a finish caused by a night-mode switch leaves the code at 0, so with no
        // login type, listeners get a stat-0 notice.
        if (this.isFinishing() && loginResultCode == 0 && TextUtils.isEmpty(loginType)) {
            VivoAccountManager.getInstance().notifyAccountsChanged(mFromContext, 0);
        }
    }
}
