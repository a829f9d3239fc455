/*
 * Manages the link between the account and Google sign-in, working through OauthManagerPresenter,
 * whose public fields this activity reads and writes directly. Every onResume refreshes the login
 * state by requesting the logged-in app list. Tapping the row either starts identity verification
 * (request 10000) for an unbound item or shows an unbind confirmation. onActivityResult chains the
 * steps: 10000 stores the returned randomNum and starts Google OAuth, 100 parses the Google
 * account and binds it with that randomNum, 10001 handles unbind verification, and 2 closes the
 * screen when token verification is cancelled.
 */
package com.evmerel.account.base.passport.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.AccountAlertDialog;
import com.evmerel.account.base.passport.FunctionUtils;
import com.evmerel.account.base.passport.JsonResponseUtils;
import com.evmerel.account.base.passport.bean.ThirdPartyLoginSwitchRspBean;
import com.evmerel.account.base.passport.OauthLoginStateCallback;
import com.evmerel.account.base.passport.OauthManagerPresenter;
import com.evmerel.account.base.passport.ErrorCallback;
import com.evmerel.account.base.passport.OAuthManager;
import com.evmerel.account.base.passport.OauthManagerCallback;
import com.evmerel.account.base.passport.OauthView;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportLog;
import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.PrivacyActivity;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.RequestManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 海外第三方登录管理页面
 */
public class OauthManagerActivity extends PrivacyActivity {

    /**
     * Created in onActivityCreate and detached in onDestroy. The click and result handlers here
     * read and write its public fields: activity, selectedItem, randomNum, requestHandle and
     * mContext.
     */
    public OauthManagerPresenter presenter;

    public RelativeLayout oauthManagerLayout;
    public RelativeLayout progressBar;
    public TextView nickNameView;
    public TextView bindResultView;
    /**
     * Shared by the error dialog and the unbind confirmation. Neither builds a new dialog while
     * the current one is showing.
     */
    public AccountAlertDialog dialog;
    public static final int initialCode = 0;

    public final void onPermissionsGranted() {
        throw null;
    }

    @Override
    public final void onActivityCreate(Bundle bundle) {
        PassportLog.debug("OauthManagerActivity", "onActivityCreate: ");
        setContentView(R.layout.account_oauth_manager_activity);
        presenter = new OauthManagerPresenter(this);
        oauthManagerLayout = (RelativeLayout) findViewById(R.id.rl_oauth_manager);
        progressBar = (RelativeLayout) findViewById(R.id.progress_bar);
        nickNameView = (TextView) findViewById(R.id.tv_oauth_nick_name);
        bindResultView = (TextView) findViewById(R.id.tv_oauth_bind_result);
        // The progress overlay starts hidden. In this class it is shown only when request 10000
        // starts OAuth, and it is hidden again when the Google result fails or cannot be read.
        progressBar.setVisibility(View.GONE);
        PassportLog.info("PermissionCheckActivity", "isAllPermissionGranted: false");
    }

    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns without showing anything if the activity is finishing or the shared dialog is
     * already showing, so a second error never stacks on the first.
     */
    public final void showErrorDialog(String message) {
        if (isFinishing()) {
            return;
        }
        Dialog shownDialog = dialog;
        if (shownDialog != null && shownDialog.isShowing()) {
            return;
        }
        AccountAlertDialog errorDialog = new AccountAlertDialog(this);
        dialog = errorDialog;
        errorDialog.mMessage = message;
        String sure = getString(R.string.accountsdk_ok_label);
        DialogInterface.OnClickListener sureListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // The confirm button only dismisses the dialog and shows the OAuth-failed toast;
                // nothing is retried.
                dialog.dismiss();
                OauthManagerActivity.this.showToast(R.string.accountsdk_oauth_failed);
            }
        };
        errorDialog.mPositiveText = sure;
        errorDialog.mPositiveListener = sureListener;
        // Touching outside does not close the dialog; closing it is left to its buttons, and to
        // the back key, which this setting does not affect.
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
            // 只保留确定按钮
            AccountAlertDialog singleBtnDialog = dialog;
            singleBtnDialog.mNegativeButton.setVisibility(View.GONE);
            singleBtnDialog.mSplitView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewsReady() {
        setTitleText(getString(R.string.accountsdk_oauth_manage_title));
        oauthManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // FunctionUtils.checkClickInterval gates each tap, and a false return ignores the
                // click.
                if (FunctionUtils.checkClickInterval()) {
                    OauthManagerPresenter presenter = OauthManagerActivity.this.presenter;
                    ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean bindInfo = presenter.selectedItem;
                    // Any case other than bindResult "0", including no selected item at all, falls
                    // through to the unbind confirmation.
                    if (bindInfo != null && "0".equals(bindInfo.getBindResult())) {
                        // 未绑定，先验证身份再绑定
                        presenter.startVerifyWebActivity("googleBind", 10000);
                    } else {
                        // The unbind dialog is built on the presenter's activity reference, and
                        // only while that reference is non-null and not finishing.
                        OauthManagerActivity activity = presenter.activity;
                        if (activity != null && !activity.isFinishing()) {
                            Dialog shownDialog = activity.dialog;
                            if (shownDialog == null || !shownDialog.isShowing()) {
                                activity.dialog = new AccountAlertDialog(activity);
                                String unbindTips = activity.getString(R.string.accountsdk_google_unbind_tips);
                                // The unbind tip is formatted with the Google label twice and then
                                // the brand name, so the string resource needs three placeholders
                                // in that order.
                                String message = String.format(unbindTips,
                                        activity.getString(R.string.accountsdk_oauth_google),
                                        activity.getString(R.string.accountsdk_oauth_google),
                                        ParamUtils.brandName);
                                AccountAlertDialog unbindDialog = activity.dialog;
                                unbindDialog.mMessage = message;
                                String unbindText = activity.getString(R.string.accountsdk_oauth_unbind_ok);
                                // Confirming hands off to GoogleUnbindConfirmListener with this
                                // activity; cancelling uses DismissListener.
                                GoogleUnbindConfirmListener confirmListener = new GoogleUnbindConfirmListener(activity);
                                unbindDialog.mPositiveText = unbindText;
                                unbindDialog.mPositiveListener = confirmListener;
                                AccountAlertDialog cancelDialog = activity.dialog;
                                String cancelText = activity.getString(R.string.accountsdk_cancle);
                                DismissListener cancelListener = new DismissListener();
                                cancelDialog.mNegativeText = cancelText;
                                cancelDialog.mNegativeListener = cancelListener;
                                if (!activity.isFinishing()) {
                                    activity.dialog.setCanceledOnTouchOutside(false);
                                    activity.dialog.show();
                                }
                            }
                        }
                    }
                }
            }
        });

        OauthManagerPresenter presenter = this.presenter;
        // The login switch config is cached JSON in the "accountsp" preferences. When it is
        // missing or empty, the presenter receives null instead of a parsed bean.
        String loginSwitchConfig = AccountBaseLib.getContext().getSharedPreferences("accountsp", Context.MODE_PRIVATE)
                .getString("sp_auth_config_switch_login_in", "");
        presenter.refreshViewByLoginSwitch(!TextUtils.isEmpty(loginSwitchConfig)
                ? (ThirdPartyLoginSwitchRspBean) new com.google.gson.Gson().fromJson(loginSwitchConfig, ThirdPartyLoginSwitchRspBean.class) : null);
    }

    /** The account's token is no longer valid: the account is verified again (request code 2). */
    public final void showTokenVerifyActivity() {
        presenter.startVerifyWebActivity(null, 2);
    }

    /**
     * Asks the server which apps are logged in with this account and routes the reply to
     * OauthLoginStateCallback, which wraps the presenter's loginStateListener. It runs on every
     * resume and after a successful unbind verification.
     */
    public final void refreshView() {
        PassportLog.debug("OauthManagerActivity", "refreshViewByConfig() enter");
        OauthManagerPresenter presenter = this.presenter;
        PassportLog.debug("OauthManagerOverSeaFragmentPresenter", "refreshViewByConfig() enter");
        OauthManagerCallback loginStateListener = presenter.loginStateListener;
        PassportLog.info("OauthManagerOverSeaFragmentPresenter", "--------updateThirdPartyLoginState()-------");
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", "64");
        RequestManager requestManager = RequestManager.getInstance();
        String stateUrl = PassportUrls.hasLoggedInAuthAppListUrl;
        OauthLoginStateCallback callback = new OauthLoginStateCallback(loginStateListener);
        RequestManager.sendRequest(stateUrl, params, callback);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Token verification, started by showTokenVerifyActivity: cancelling closes this
            // screen, and any other result leaves it open.
            case 2:
                if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            case 100: {
                // 谷歌授权返回
                OauthManagerPresenter presenter = this.presenter;
                // A null intent returns before the result code is checked, so neither the failure
                // toast nor the overlay reset happens in that case.
                if (data == null) {
                    return;
                }
                // A failed Google result shows the failure toast, destroys any pending request
                // handle and hides the overlay through the presenter's activity.
                if (resultCode != RESULT_OK) {
                    Toast.makeText(presenter.mContext,
                            AccountBaseLib.getContext().getResources().getString(R.string.accountsdk_oauth_failed_tips),
                            Toast.LENGTH_SHORT).show();
                    ErrorCallback oauthRequest = presenter.requestHandle;
                    if (oauthRequest != null) {
                        oauthRequest.destroy();
                    }
                    OauthManagerActivity view = presenter.activity;
                    if (view != null) {
                        view.progressBar.setVisibility(View.GONE);
                    }
                    return;
                }
                try {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    // A null task hides the overlay and returns without the failure toast.
                    if (task == null) {
                        PassportLog.error("OauthManagerOverSeaFragmentPresenter", "parseOAuthAccountAndBind() task is null !!!");
                        OauthManagerActivity view = presenter.activity;
                        if (view != null) {
                            view.progressBar.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // getResult with ApiException.class rethrows a sign-in failure as
                    // ApiException, which lands in the catch below. A null account does nothing.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null) {
                        String idToken = account.getIdToken();
                        String serverAuthCode = account.getServerAuthCode();
                        // The bind uses the randomNum saved when request 10000 succeeded, so
                        // identity verification has to come before Google sign-in.
                        presenter.doOAuthBind(presenter.randomNum, idToken, serverAuthCode);
                    }
                } catch (Exception e) {
                    PassportLog.errorWithThrowable("OauthManagerOverSeaFragmentPresenter", "parseOAuthAccountAndLogin()", e);
                    Toast.makeText(presenter.mContext,
                            AccountBaseLib.getContext().getResources().getString(R.string.accountsdk_oauth_failed_tips),
                            Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
                break;
            }
            case 10000: {
                // 身份验证返回
                if (resultCode != RESULT_OK) {
                    return;
                }
                String result = data.getStringExtra("result");
                PassportLog.debug("OauthManagerActivity", "the json is: " + result);
                OauthManagerPresenter presenter = this.presenter;
                PassportLog.info("OauthManagerOverSeaFragmentPresenter", "doVerifyResult() enter");
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 0 proceeds. The randomNum under the data object is kept on the
                    // presenter for the later bind, any pending request is destroyed, the overlay
                    // is shown, and OAuthManager.doOAuth starts sign-in with its handle stored as
                    // presenter.requestHandle.
                    if (JsonResponseUtils.getCodeFromJson(jsonObject) == 0) {
                        presenter.randomNum = JsonResponseUtils.getStringField(JsonResponseUtils.getDataObject(jsonObject), "randomNum");
                        if (presenter.activity != null) {
                            ErrorCallback oauthRequest = presenter.requestHandle;
                            if (oauthRequest != null) {
                                oauthRequest.destroy();
                            }
                            presenter.activity.progressBar.setVisibility(View.VISIBLE);
                            OauthManagerActivity view = presenter.activity;
                            presenter.requestHandle = OAuthManager.doOAuth(view);
                        }
                    }
                } catch (Exception e) {
                    PassportLog.errorWithThrowable("OauthManagerOverSeaFragmentPresenter", "doVerifyResult()", e);
                }
                break;
            }
            case 10001: {
                // 解绑身份验证返回
                if (resultCode != RESULT_OK) {
                    return;
                }
                String result = data.getStringExtra("result");
                OauthManagerPresenter presenter = this.presenter;
                PassportLog.info("OauthManagerOverSeaFragmentPresenter", "doUnBindVerifyResult() enter");
                // Skipped when the result is empty or the presenter no longer holds its activity.
                if (TextUtils.isEmpty(result) || presenter.activity == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = JsonResponseUtils.getCodeFromJson(jsonObject);
                    String msg = JsonResponseUtils.getStringField(jsonObject, "msg");
                    // Code 0 refreshes the login state; the server's msg is shown whatever the
                    // code.
                    if (code == 0) {
                        presenter.activity.refreshView();
                    }
                    OauthView oauthView = presenter.activity;
                    oauthView.showMessage(msg);
                } catch (Exception e) {
                    PassportLog.errorWithThrowable("OauthManagerOverSeaFragmentPresenter", "doUnBindVerifyResult()", e);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The shared dialog is dismissed only while it is showing. If dismiss throws, the error is
        // logged and the field keeps its value.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                PassportLog.errorWithThrowable("OauthManagerActivity", "", e);
            }
        }
        presenter.detachView(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        PassportLog.info("OauthManagerActivity", "-------onResume()------");
        // Refreshing on every resume also covers returns from the verification and Google sign-in
        // screens.
        refreshView();
    }
}
