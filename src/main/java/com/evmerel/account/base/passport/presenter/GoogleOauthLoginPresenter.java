/*
 * Runs Google sign-in for account login and reads the third-party login switch from the server.
 * googleOAuth shows a loading dialog and starts the OAuth flow. parseOAuthAccountAndLogin reads
 * the activity result and pulls the ID token and server auth code from the Google account.
 * bindGoogleAndVivoAccount then posts those tokens with the device IMEI to the login endpoint and
 * routes the response code to view callbacks. The OAuth session in mGoogleOauth is destroyed on a
 * failed result, after a handled server response, and on detach. queryThirdPartyLoginState calls
 * updateThirdPartyLoginState and reduces the returned switch list to a stored
 * "isGoogleOauthClosed" flag.
 */
package com.evmerel.account.base.passport.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.bean.DataRsp;
import com.evmerel.account.base.passport.bean.ThirdPartyLoginSwitchRspBean;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.listener.IsSupportThirdPartyLoginListener;
import com.evmerel.account.base.passport.mvp.GoogleOauthLoginContract;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;
import com.evmerel.account.base.passport.oauth.OAuth;
import com.evmerel.account.base.passport.utils.FunctionUtils;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.passport.utils.OAuthManager;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.utils.VPLog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GoogleOauthLoginPresenter extends GoogleOauthLoginContract.IPresenter {
    public static final String TAG = "GoogleOauthLoginPresenter";
    /**
     * View reference that detachView sets to null. Every network callback checks it first because
     * a response can arrive after the screen has gone.
     */
    public GoogleOauthLoginContract.IView mIView;
    /**
     * Session returned by OAuthManager.doOAuth. It stays null until googleOAuth runs, so each use
     * of it is guarded by a null check.
     */
    public OAuth mGoogleOauth;

    public GoogleOauthLoginPresenter(GoogleOauthLoginContract.IView view) {
        super(view);
        mIView = view;
    }

    @Override
    public void detachView(IBaseView view) {
        // The view is cleared before the session is destroyed, so any late callback finds mIView
        // null and skips UI work.
        super.detachView(view);
        mIView = null;
        signOutGoogleOAuth();
    }

    /**
     * google授权登录
     *
     * @param activity
     */
    public void googleOAuth(Activity activity) {
        // This dialog is dismissed later by the result handler on failure or by the network
        // callbacks once the server answers.
        if (mIView != null) {
            mIView.showLoadingDialog("");
        }
        // The value 17 passed here is the same value later written to mClickLoginBtnType and
        // matched as the string "17" against each switch entry's auth app type.
        mGoogleOauth = OAuthManager.doOAuth(activity, 100,
                "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com", 17, null);
    }

    /**
     * 解析google登录的账号，并用三方账号 登录vivo账号
     *
     * @param requestCode
     * @param data
     */
    public void parseOAuthAccountAndLogin(int requestCode, Intent data) {
        // The code parameter is compared against Activity.RESULT_OK below, so it carries the
        // activity result code rather than the request code. data, its extras and any extra value
        // may be null; only non-null extras are iterated for logging.
        VPLog.i(TAG, "resultCode=" + requestCode + ",handSignAccount:" + (data != null ? data.getExtras() : null));
        BaseBundle bundle = data != null ? data.getExtras() : null;
        if (bundle != null) {
            Iterator<?> it = bundle.keySet().iterator();
            while (it.hasNext()) {
                Object keyObj = it.next();
                Object o = bundle.get((String) keyObj);
                VPLog.i(TAG, keyObj + " --- " + String.valueOf(o));
            }
        }
        // Set before the result code is checked, so the login type is recorded even when sign-in
        // fails.
        mClickLoginBtnType = 17;

        try {
            // Any code other than RESULT_OK ends the flow here: a failure toast is shown, the
            // session is destroyed and the dialog is dismissed. RESULT_CANCELED, which Android
            // reports when the user backs out, takes this path.
            if (requestCode != Activity.RESULT_OK) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.accountsdk_oauth_failed_tips),
                        Toast.LENGTH_SHORT).show();

                if (mGoogleOauth != null) {
                    mGoogleOauth.destroyOAuth();
                }
                if (mIView != null) {
                    mIView.dismissLoadingDialog();
                }
                return;
            }

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            if (task == null) {
                VPLog.e(TAG, "parseOAuthAccountAndLogin() task is null !!!");
                if (mIView != null) {
                    mIView.dismissLoadingDialog();
                }
                return;
            }

            // getResult throws ApiException when sign-in did not succeed; the catch below logs
            // it, closes the loading dialog and shows the failure tip.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            // The server call is made only for a non-null account. Both tokens are forwarded as
            // returned, including null.
            if (account != null) {
                String idToken = account.getIdToken();
                String authCode = account.getServerAuthCode();
                bindGoogleAndVivoAccount(idToken, authCode);
            }

        } catch (Exception e) {
            VPLog.e(TAG, "parseOAuthAccountAndLogin()", e);
            if (mIView != null) {
                mIView.dismissLoadingDialog();
            }
            Toast.makeText(mContext, mContext.getResources().getString(R.string.accountsdk_oauth_failed_tips),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the POST form from idToken, authCode and imei plus any entries the view appends, then
     * branches on the response code.
     */
    private void bindGoogleAndVivoAccount(String idToken, String authCode) {
        HashMap<String, String> tokenMap = new HashMap<>();
        tokenMap.put("idToken", idToken);
        tokenMap.put("authCode", authCode);

        String imei = PassportUtils.getImei();
        tokenMap.put("imei", imei);
        // The view adds its own source-detail entries to the same map, so its keys are sent
        // together with the token fields.
        if (mIView != null) {
            mIView.appendFromDetailParams(tokenMap);
        }

        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_GOOGLE_AUTH_LOGIN, tokenMap, true, new RequestCallBack<DataRsp<AccountInfoEx>>() {
            @Override
            public void onResponse(String s, DataRsp<AccountInfoEx> accountInfoDataRsp) {
                VPLog.i(TAG, "onResponse -- " + s);
                try {
                    // When the view is already detached, detachView has already destroyed the
                    // session, so returning before the sign-out step loses nothing.
                    if (mIView == null) {
                        return;
                    }
                    mIView.dismissLoadingDialog();

                    if (accountInfoDataRsp == null) {
                        VPLog.e(TAG, "responeBean or  simAccountInfo is null !!!");
                        return;
                    }
                    final AccountInfoEx simAccountInfo = accountInfoDataRsp.getData();
                    int stat = accountInfoDataRsp.getCode();
                    String msg = accountInfoDataRsp.getMsg();
                    VPLog.d(TAG, "stat=" + stat + " msg=" + msg);
                    // Code 0 passes the account to the view and toasts msg. Code 10112 opens the
                    // set-password screen with the encrypted email and random number. Code 14113
                    // shows the no-grant dialog. Any other code just toasts msg. After any of
                    // these branches the Google session is signed out.
                    switch (stat) {
                        case 0: {
                            if (simAccountInfo != null) {
                                mIView.onLoginResult(simAccountInfo);
                            }
                            mIView.showToast(msg, Toast.LENGTH_SHORT);
                            break;
                        }
                        // 下发{ emailEncrypt，randomNum}
                        case 10112: {
                            // Without account data, code 10112 does nothing, and the dialog has
                            // already been dismissed above.
                            if (simAccountInfo != null) {
                                mIView.jumpToOauthSetPwdActivity(simAccountInfo.getEmailEncrypt(), simAccountInfo.getRandomNum());
                            }
                            break;
                        }
                        case 14113: {
                            mIView.showNoGrantDialog(msg);
                            break;
                        }
                        default: {
                            mIView.showToast(msg, Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                    //登录完之后，清除google授权信息
                    signOutGoogleOAuth();
                } catch (Exception e) {
                    VPLog.e(TAG, "bindGoogleAndVivoAccount()", e);
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                VPLog.e(TAG, "onFailure() ,e=", e);
                if (mIView != null) {
                    mIView.dismissLoadingDialog();
                    mIView.showNetErrorDialog();
                }
            }
        });
    }

    /**
     * Only destroys the session. mGoogleOauth keeps its reference, so each later call reaches
     * destroyOAuth again.
     */
    public void signOutGoogleOAuth() {
        VPLog.d(TAG, "signOutGoogleOAuth()");
        if (mGoogleOauth != null) {
            mGoogleOauth.destroyOAuth();
        }
    }

    /**
     * 查询可以三方登录状态
     * 1. 联网更新可以三方登录的开关状态
     */
    public void queryThirdPartyLoginState() {
        VPLog.d(TAG, "queryThirdPartyLoginState start");
        // Passing false selects the not-logged-in switch endpoint.
        updateThirdPartyLoginState(false, new IsSupportThirdPartyLoginListener() {
            @Override
            public void onSupportThirdPartyLoginResult(ThirdPartyLoginSwitchRspBean body) {
                // The flag becomes true when the body is null, the main switch is "off", or the
                // list is null or empty. A non-empty list with no entry of type "17" returns
                // without writing, so the previous value is kept. For example, main "on" with an
                // entry {type "17", switch "on"} stores false, and switch "off" stores true.
                if (body != null &&
                        !"off".equals(body.getMainSwitch())) {
                    List<ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean> thirdPartyLoginSwitchBeans = body.getThirdPartyLoginSwitchListBeans();

                    if (thirdPartyLoginSwitchBeans != null && thirdPartyLoginSwitchBeans.size() > 0) {
                        ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean temp = null;
                        for (ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean cacheAuthLoginSwitchBean : thirdPartyLoginSwitchBeans) {
                            VPLog.d(TAG, "--------bean=" + cacheAuthLoginSwitchBean);
                            if (null != cacheAuthLoginSwitchBean && "17".equals(cacheAuthLoginSwitchBean.getAuthAppType())) {
                                temp = cacheAuthLoginSwitchBean;
                                break;
                            }
                        }

                        if (null != temp) {
                            FunctionUtils.setBoolean(AccountBaseLib.getContext(), "isGoogleOauthClosed",
                                    !"on".equals(temp.getSwitch()));
                        }
                        return;
                    }
                }
                FunctionUtils.setBoolean(AccountBaseLib.getContext(), "isGoogleOauthClosed", true);
            }

            @Override
            public void onTokenInvalide() {

            }
        });
    }

    /**
     * 查询三方登录开关
     *
     * @param isHasLogin 是否已经登录
     */
    public void updateThirdPartyLoginState(boolean isHasLogin, IsSupportThirdPartyLoginListener isSupportThirdPartyLoginListener) {
        VPLog.i(TAG, "--------updateThirdPartyLoginState()-------");
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", "64");

        // isHasLogin chooses between the logged-in and not-logged-in switch endpoints. The form
        // carries only clientId.
        RequestConnectManager.getInstance().request(Method.POST, isHasLogin ? RequestUrlConstants.THIRD_PARTY_HAS_LOGIN_SWITCH : RequestUrlConstants.THIRD_PARTY_NO_LOGIN_SWITCH, params, true, new RequestCallBack<DataRsp<ThirdPartyLoginSwitchRspBean>>() {
            @Override
            public void onResponse(String tag, DataRsp<ThirdPartyLoginSwitchRspBean> rsp) {
                VPLog.i(TAG, "updateThirdPartyLoginState onResponse ");
                try {

                    // A null response or null data returns without calling either listener method,
                    // so callers get no notification in this case.
                    if (null == rsp || (null == rsp.getData())) {
                        return;
                    }

                    switch (rsp.getCode()) {
                        case 0: {
                            ThirdPartyLoginSwitchRspBean body = rsp.getData();

                            // The body is cached before the listener is notified. This call runs
                            // on the request callback's thread, whereas the token-invalid branch
                            // posts to the main thread.
                            FunctionUtils.saveCacheAuthLoginInConfig(AccountBaseLib.getContext(), body);
                            if (null != isSupportThirdPartyLoginListener) {
                                isSupportThirdPartyLoginListener.onSupportThirdPartyLoginResult(body);
                            }
                            break;
                        }
                        // token失效
                        case 20002: {
                            // Posts the notification to the main thread through MainThreadHandler.
                            MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != isSupportThirdPartyLoginListener) {
                                        isSupportThirdPartyLoginListener.onTokenInvalide();
                                    }
                                }
                            });
                            break;
                        }
                        // Any other code is dropped without notifying the listener.
                        default: {
                            break;
                        }
                    }

                } catch (Exception e) {
                    VPLog.e(TAG, "", e);
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                VPLog.d(TAG, "updateThirdPartyLoginState onFailure : ", e);
            }
        });
    }
}
