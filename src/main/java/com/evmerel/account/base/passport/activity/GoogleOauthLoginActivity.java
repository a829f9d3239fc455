/*
 * Sign-in screen that offers Google sign-in or password sign-in, records the outcome in
 * callbackState and reports it to the waiting response in onDestroy. Google sign-in results arrive
 * on request 100. There GoogleSignIn parses the intent, and the id token and server auth code go
 * to the presenter for account binding. Request 101 brings back an AccountInfo, which completes
 * the login through turnLoginSuccess. onResult, turnLoginSuccess and onBackPressed set
 * callbackState, and onDestroy turns state 1 into a bundle with token and account id and turns
 * states 0 and 2 into an error. onViewsReady also asks the server for the third-party login state.
 */
package com.evmerel.account.base.passport.activity;
import com.evmerel.account.base.passport.bean.AccountInfo;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.evmerel.account.base.passport.AccountAlertDialog;
import com.evmerel.account.base.passport.AccountView;
import com.evmerel.account.base.passport.AgreementState;
import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.GoogleOauthPresenter;
import com.evmerel.account.base.passport.LoginListener;
import com.evmerel.account.base.passport.ErrorCallback;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PrivacyActivity;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.RequestManager;
import com.evmerel.account.base.passport.ThirdPartyStateCallback;
import com.evmerel.account.base.passport.ThirdPartyStateQuery;
import com.evmerel.account.base.passport.VivoAccountManager;
import com.evmerel.account.base.passport.widget.HeaderView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public class GoogleOauthLoginActivity extends PrivacyActivity implements LoginListener {
    /**
     * Id and token of the signed-in account, sent back in onDestroy when callbackState is 1. Empty
     * values are left out of that bundle.
     */
    public String accountId;
    public String authToken;
    public Button googleLoginButton;
    public ImageView logoImage;
    /**
     * Set from the launching intent's login_type extra. When it is empty, cancelling also notifies
     * account listeners with state 0.
     */
    public String loginType = "";
    public GoogleOauthPresenter presenter;
    public Button pwdLoginButton;
    public AccountInfo accountInfo;
    /**
     * Outcome read by onDestroy: 0 means nothing yet, 1 signed in, 2 onResult got -3, and 3 back
     * pressed, in which case onBackPressed has already reported the error itself.
     */
    public int callbackState = 0;

    @Override
    public final void onLoginStateChanged(int loginState) {
    }

    @Override
    public final void onResult(int resultCode, AccountInfo result) {
        // -1 is a successful login that carries the account, and -3 sets state 2. Any other code
        // keeps the current state, but the screen closes in every case.
        if (resultCode == -1) {
            this.callbackState = 1;
            this.authToken = result.getAuthtoken();
            this.accountId = result.getId();
        } else if (resultCode == -3) {
            this.callbackState = 2;
        }
        finish();
    }

    @Override
    public final void retryLogin() {
        // Only shows the loading dialog again; no request is sent here.
        showLoadingDialog("", false);
    }

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.google_oauth_login_activity);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // A missing extra leaves loginType null, which TextUtils.isEmpty treats the same
                // as the empty default.
                this.loginType = intent.getStringExtra("login_type");
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("GoogleOauthLoginActivity", "", e);
        }
        this.presenter = new GoogleOauthPresenter(this);
        this.googleLoginButton = (Button) findViewById(R.id.google_oauth_login);
        this.pwdLoginButton = (Button) findViewById(R.id.account_pwd_login);
        this.googleLoginButton.setOnClickListener(new GoogleLoginClickListener(this));
        this.pwdLoginButton.setOnClickListener(new GoogleOverseasLoginClickListener(this));
        this.logoImage = (ImageView) findViewById(R.id.vivo_logo);
        // The logo is swapped only for the iqoo brand, compared ignoring case.
        if (!TextUtils.isEmpty(ParamUtils.brand) && "iqoo".equalsIgnoreCase(ParamUtils.brand)) {
            this.logoImage.setImageResource(R.drawable.accountsdk_iqoo_logo);
        }
        PassportLog.info("PermissionCheckActivity", "isAllPermissionGranted: false");
    }

    @Override
    public final void onViewsReady() {
        // The agreement is marked accepted as soon as this screen's views are ready.
        AgreementState.getInstance().agreed = true;
        setHeaderTitle(ParamUtils.getTitleText(this, R.string.accountsdk_bbk_account));
        int helpRes = R.string.accountsdk_login_help;
        HeaderView header = this.headerView;
        if (header != null) {
            header.setRightButtonText(helpRes);
        }
        applyTitleTheme();
        HeaderView header1 = this.headerView;
        if (header1 != null) {
            // Makes the header's line background fully transparent.
            header1.setLineBackgroundAlpha(0);
        }
        PassportLog.debug("GoogleOauthLoginPresenter", "queryThirdPartyLoginState start");
        ThirdPartyStateQuery queryObj = new ThirdPartyStateQuery();
        PassportLog.info("GoogleOauthLoginPresenter", "--------updateThirdPartyLoginState()-------");
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", "64");
        // The answer goes to ThirdPartyStateCallback, which holds the fresh query object. clientId
        // 64 is the only entry in the parameter map.
        RequestManager.sendRequest(PassportUrls.googleLoginUrl, params, new ThirdPartyStateCallback(queryObj));
    }

    /** The title bar's help button opens the sign-in questions page. */
    @Override
    public final void onRightButtonClick() {
        openQuestionPage();
    }

    @Override
    public final void openQuestionPage() {
        startActivity(new Intent(this, QuestionForLoginActivity.class));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the account state through the base class each time the screen returns to the
        // front.
        super.refreshAccountState();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the Google sign-in result. Request 101 is handled only with RESULT_OK and
        // non-null data. Any other request code is ignored.
        if (requestCode != 100) {
            if (requestCode == 101 && data != null && resultCode == -1) {
                try {
                    // The returned intent carries the account under the key accountinfo. A failed
                    // cast is caught and logged.
                    AccountInfo info = (AccountInfo) data.getSerializableExtra("accountinfo");
                    PassportLog.debug("GoogleOauthLoginActivity", "onActivityResult(), simAccountInfo= " + info);
                    if (info != null) {
                        turnLoginSuccess(info);
                    }
                } catch (Exception e) {
                    PassportLog.errorWithThrowable("GoogleOauthLoginActivity", "", e);
                }
            }
        } else {
            // The presenter created in onActivityCreate supplies the context, the error callback
            // and the view used below.
            GoogleOauthPresenter presenter = this.presenter;
            // data, its extras and any extra value may be null; only non-null extras are logged.
            BaseBundle extras = data != null ? data.getExtras() : null;
            PassportLog.info("GoogleOauthLoginPresenter", "resultCode=" + resultCode + ",handSignAccount:" + extras);
            if (extras != null) {
                for (String key : extras.keySet()) {
                    PassportLog.info("GoogleOauthLoginPresenter", key + " --- " + extras.get(key));
                }
            }
            try {
                // A failed result is reported and the intent is not parsed.
                if (resultCode != -1) {
                    Context context = presenter.mContext;
                    Toast.makeText(context, context.getResources().getString(R.string.accountsdk_oauth_failed_tips), Toast.LENGTH_SHORT).show();
                    ErrorCallback oauthCallback = presenter.errorCallback;
                    if (oauthCallback != null) {
                        // Any pending error callback on the presenter is destroyed before the
                        // account state is refreshed.
                        oauthCallback.destroy();
                    }
                    AccountView view = presenter.activity;
                    if (view != null) {
                        ((GoogleOauthLoginActivity) view).baseRefreshAccountState();
                    }
                    return;
                }
                // Reached only for RESULT_OK; the task is built from the returned intent.
                Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
                if (signInTask == null) {
                    PassportLog.error("GoogleOauthLoginPresenter", "parseOAuthAccountAndLogin() task is null !!!");
                    AccountView view = presenter.activity;
                    if (view != null) {
                        ((GoogleOauthLoginActivity) view).baseRefreshAccountState();
                    }
                } else {
                    // getResult throws ApiException when sign-in failed, so execution never
                    // reaches bindGoogleAndVivoAccount in that case.
                    GoogleSignInAccount account = signInTask.getResult(ApiException.class);
                    // A null account ends the handling silently, with no toast and no refresh.
                    if (account != null) {
                        String idToken = account.getIdToken();
                        String serverAuthCode = account.getServerAuthCode();
                        if (TextUtils.isEmpty(idToken)) {
                            TextUtils.isEmpty(serverAuthCode);
                        }
                        // Both tokens are passed on as returned, even when either is null or
                        // empty.
                        presenter.bindGoogleAndVivoAccount(idToken, serverAuthCode);
                    }
                }
            } catch (Exception e) {
                // Any failure in this block, including the sign-in ApiException, shows the same
                // failure toast and refreshes through the base class.
                PassportLog.errorWithThrowable("GoogleOauthLoginPresenter", "parseOAuthAccountAndLogin()", e);
                Toast.makeText(presenter.mContext, presenter.mContext.getResources().getString(R.string.accountsdk_oauth_failed_tips), Toast.LENGTH_SHORT).show();
                baseRefreshAccountState();
            }
        }
    }

    /**
     * Completes a login. A null info only logs. Otherwise it sets callbackState 1 with the id and
     * token, stops listening for login state, and tells the account manager about the login with
     * the calling context. It then closes the screen unless it is already finishing, so that
     * onDestroy can deliver the success bundle.
     */
    public final void turnLoginSuccess(AccountInfo info) {
        this.accountInfo = info;
        PassportLog.info("GoogleOauthLoginActivity", "turnLoginSuccess() enter");
        PassportLog.debug("GoogleOauthLoginActivity", "mAccountInfoEx= " + this.accountInfo);
        AccountInfo current = this.accountInfo;
        if (current == null) {
            PassportLog.error("GoogleOauthLoginActivity", "turnLoginSuccess(), -------mAccountInfoEx is null---");
            return;
        }
        this.callbackState = 1;
        this.accountId = current.getId();
        this.authToken = this.accountInfo.getAuthtoken();
        VivoAccountManager.getInstance().removeUserLoginStateListener(this);
        VivoAccountManager.getInstance().onUserLogin(this.accountInfo, this.mFromContext);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public final void onAccountLoaded(boolean success, AccountInfo accountInfo2) {
    }

    public final void showNoGrantDialog(String message) {
        PassportLog.debug("GoogleOauthLoginActivity", "showNoGrantDialog message :" + message);
        // An empty or null message shows no dialog.
        if (!TextUtils.isEmpty(message)) {
            AccountAlertDialog dialog = new AccountAlertDialog(this);
            dialog.mTitle = getString(R.string.accountsdk_email_not_grant);
            dialog.mMessage = message;
            String positiveButtonText = getString(R.string.accountsdk_globalization_dialog_button_text);
            DismissListener dismissListener = new DismissListener();
            dialog.mPositiveText = positiveButtonText;
            dialog.mPositiveListener = dismissListener;
            dialog.show();
            // Hides the negative button and divider and leaves a single confirm button.
            dialog.mNegativeButton.setVisibility(View.GONE);
            dialog.mSplitView.setVisibility(View.GONE);
        }
    }

    /**
     * Answers the waiting response with error code 4 and then clears it. Later calls do nothing,
     * so the response is answered at most once.
     */
    public final void responseOnError() {
        PassportLog.debug("GoogleOauthLoginActivity", "onResponseError enter");
        if (this.mResponse != null) {
            PassportLog.debug("GoogleOauthLoginActivity", "---onResponseError.Response.onError-----");
            this.mResponse.onError(4, null);
            this.mResponse = null;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        PassportLog.debug("GoogleOauthLoginActivity", "------------onBackPressed---------");
        // State 3 stops onDestroy from reporting a second outcome, because the error is reported
        // here.
        this.callbackState = 3;
        responseOnError();
        PassportLog.debug("GoogleOauthLoginActivity", "mLoginJumpType=" + this.loginType);
        // Account listeners are told of state 0 only when the screen was opened without a login
        // type.
        if (TextUtils.isEmpty(this.loginType)) {
            VivoAccountManager.getInstance().notifyAccountsChanged(this.mFromContext, 0);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PassportLog.info("GoogleOauthLoginActivity", "-----onDestroy()--------");
        PassportLog.debug("GoogleOauthLoginActivity", "mCallbackState=" + this.callbackState);
        int i = this.callbackState;
        // State 0 means the screen closed with no outcome. It is treated like a cancel: the error
        // is reported and listeners get the same notification as in onBackPressed.
        if (i == 0) {
            responseOnError();
            PassportLog.debug("GoogleOauthLoginActivity", "mLoginJumpType=" + this.loginType);
            if (TextUtils.isEmpty(this.loginType)) {
                VivoAccountManager.getInstance().notifyAccountsChanged(this.mFromContext, 0);
            }
        } else if (i == 1) {
            PassportLog.debug("GoogleOauthLoginActivity", "onResponseSuccess enter");
            Bundle returnBundle = new Bundle();
            // Only non-empty values go into the bundle. For example, a token with an empty id
            // gives a bundle holding only authtoken.
            if (!TextUtils.isEmpty(this.authToken)) {
                returnBundle.putString("authtoken", this.authToken);
            }
            if (!TextUtils.isEmpty(this.accountId)) {
                returnBundle.putString("accountId", this.accountId);
            }
            if (this.mResponse != null) {
                PassportLog.debug("GoogleOauthLoginActivity", "---mResponse.onResult-----");
                this.mResponse.onResult(returnBundle);
                this.mResponse = null;
            }
        } else if (i == 2) {
            // State 2 reports the error without notifying account listeners, and state 3 needs
            // nothing here.
            responseOnError();
        }
        GoogleOauthPresenter presenter = this.presenter;
        if (presenter != null) {
            // The presenter is detached whatever the state.
            presenter.detachView(this);
        }
    }

    // Calls the base implementation directly, bypassing any override.
    private void baseRefreshAccountState() {
        super.refreshAccountState();
    }
}
