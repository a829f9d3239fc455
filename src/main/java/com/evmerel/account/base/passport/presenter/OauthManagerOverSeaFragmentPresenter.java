/*
 * Runs the Google bind-management screen for a signed-in account. Switch settings come from a
 * cache (refreshViewBySp) or the network (refreshViewByConfig); refreshViewByLoginSwitchRspBean
 * keeps the random numbers and the Google entry from them and posts a view update. A click on an
 * unbound entry opens a password-verification page. Its result (doBindVerifyResult) stores a new
 * random number and starts Google sign-in, whose activity result (parseOAuthAccountAndBind)
 * supplies the tokens that doOAuthBindManager posts to bind. These steps must run in that order,
 * because each relies on fields the one before it set; detachView clears the view and destroys any
 * live OAuth object.
 */
package com.evmerel.account.base.passport.presenter;
import com.evmerel.account.base.passport.JsonResponseUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.activity.OauthManagerActivity;
import com.evmerel.account.base.passport.activity.OauthManagerVerifyWebActivity;
import com.evmerel.account.base.passport.bean.DataRsp;
import com.evmerel.account.base.passport.bean.ThirdPartyLoginSwitchRspBean;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.listener.IsSupportThirdPartyLoginListener;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.passport.mvp.OauthManagerOverSeaFragmentContract;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;
import com.evmerel.account.base.passport.oauth.OAuth;
import com.evmerel.account.base.passport.utils.FunctionUtils;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.passport.utils.OAuthManager;
import com.evmerel.account.base.passport.utils.VPLog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OauthManagerOverSeaFragmentPresenter  extends OauthManagerOverSeaFragmentContract.IPresenter {

    public static final String TAG = "OauthManagerOverSeaFragmentPresenter";
    /**
     * Set to null by detachView; most callbacks also require isActive() before using it.
     */
    public OauthManagerOverSeaFragmentContract.IView mView;
    public String mAuthAppRandomNum; // 本地缓存的三方授权平台信息RandomNum
    public String mRandomNum; // 本地缓存的三方授权平台信息RandomNum
    /**
     * Set by doBindVerifyResult and later sent by parseOAuthAccountAndBind as the bind randomNum,
     * so the verification result must come before the sign-in result.
     */
    public String mRequestRandomNum; // g请求验证接口后之后返回的randomNum
    /**
     * Kept so it can be destroyed: before a new sign-in starts, on detach, on a non-OK sign-in
     * result, and when a bind response arrives.
     */
    public OAuth mGoogleOAuth; // g的认证对象
    /**
     * Null until a config containing the matching entry has been processed; doOauthClick decides
     * between binding and unbinding from its bind result.
     */
    public ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean mGoogleBean; //g的配置信息

    // 支持三方平台登录的监听
    public IsSupportThirdPartyLoginListener mIsSupportThirdPartyLoginListener =
            new IsSupportThirdPartyLoginListener() {

                // Called by updateThirdPartyLoginState with the cached bean when the code is 0, on
                // the network callback thread; the view update it triggers is posted to the main
                // thread further down.
                @Override
                public void onSupportThirdPartyLoginResult(ThirdPartyLoginSwitchRspBean rspBean) {
                    VPLog.d(TAG, "onSupportThirdPartyLoginResult（） enter");
                    if (rspBean == null) {
                        return;
                    }
                    refreshViewByLoginSwitchRspBean(rspBean);
                }

                @Override
                public void onTokenInvalide()  {
                    if (mView == null || !mView.isActive()) {
                        return;
                    }
                    mView.showTokenVerifyActivity();
                }
            };

    public OauthManagerOverSeaFragmentPresenter(OauthManagerOverSeaFragmentContract.IView view) {
        mView = view;
    }

    /**
     * 刷新界面
     *
     * @param rspBean
     */
    private void refreshViewByLoginSwitchRspBean(ThirdPartyLoginSwitchRspBean rspBean) {
        VPLog.i(TAG, "refreshViewByLoginSwitchRspBean() enter ");
        if (rspBean == null) {
            return;
        }
        // Only the first non-null entry of type "17" is taken. mGoogleBean is cleared first, so a
        // later response without that entry leaves it null.
        mAuthAppRandomNum = rspBean.getAuthAppRandomNum();
        mRandomNum = rspBean.getRandomNum();
        mGoogleBean = null;
        List<ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean> thirdPartyLoginSwitchListBeans = rspBean.getThirdPartyLoginSwitchListBeans();
        if (thirdPartyLoginSwitchListBeans == null || thirdPartyLoginSwitchListBeans.size() <= 0) {
            return;
        }
        for (ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean thirdPartyLoginSwitchListBean : thirdPartyLoginSwitchListBeans) {
            if (thirdPartyLoginSwitchListBean == null) {
                continue;
            }
            // "17" 为 Google 的授权平台类型
            if ("17".equals(thirdPartyLoginSwitchListBean.getAuthAppType())) {
                mGoogleBean = thirdPartyLoginSwitchListBean;
                break;
            }
        }
        if (mGoogleBean == null) {
            return;
        }

        // The view is checked here, and again in the posted runnable, which runs later on the main
        // thread.
        if (mView == null || !mView.isActive()) {
            return;
        }
        // The values are read before posting, so the runnable uses this snapshot even if
        // mGoogleBean changes. For example, switch "on" with bindResult "1" gives showGoogle=true
        // and hasBind=true; any other strings give false.
        final boolean showGoogle = "on".equals(mGoogleBean.getSwitch());
        final boolean hasBind = "1".equals(mGoogleBean.getBindResult());
        final String nickName = mGoogleBean.getNickName();

        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                VPLog.d(TAG, "--------updateViewByConfig--------");
                if (mView == null || !mView.isActive()) {
                    return;
                }
                mView.updateViewByConfig(showGoogle, hasBind, nickName);
            }
        });
    }

    @Override
    public void detachView(IBaseView view) {
        super.detachView(view);
        mView = null;
        if (mGoogleOAuth != null) {
            mGoogleOAuth.destroyOAuth();
        }
    }

    @Override
    public void doBindVerifyResult(String response) {
        VPLog.i(TAG, "doVerifyResult() enter");
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = JsonResponseUtils.getCodeFromJson(jsonObject);
            if (code == 0) {
                JSONObject dataObject = JsonResponseUtils.getDataObject(jsonObject);
                mRequestRandomNum = JsonResponseUtils.getStringField(dataObject, "randomNum");
                // randomNum is stored even when the view is gone, but sign-in starts only with an
                // active view and a live activity.
                if (mView != null && mView.isActive() && mView.getActivity() != null) {
                    if (mGoogleOAuth != null) {
                        mGoogleOAuth.destroyOAuth();
                    }
                    // The loading dialog stays open through sign-in; parseOAuthAccountAndBind or
                    // the bind response closes it.
                    mView.showLoadingDialog("");
                    mGoogleOAuth = OAuthManager.doOAuth(mView.getActivity(), 100,
                            "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com", 17, null);
                }
            }
        } catch (Exception ex) {
            VPLog.e(TAG, "doVerifyResult()", ex);
        }

    }

    @Override
    public void doOauthClick() {
        // Only an explicit bind result of "0" leads to password verification (request code 10000,
        // type "googleBind"); a null entry or any other value shows the unbind dialog.
        if (mGoogleBean != null && "0".equals(mGoogleBean.getBindResult())) {
            verifyPwdForBind(10000, "googleBind");
        } else {
            if (mView != null && mView.isActive()) {
                mView.showUnBindDialog();
            }
        }
    }

    @Override
    public void doUnBindVerifyResult(String response) {
        VPLog.i(TAG, "doUnBindVerifyResult() enter");
        if (TextUtils.isEmpty(response)) {
            return;
        }
        if (mView == null || !mView.isActive()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = JsonResponseUtils.getCodeFromJson(jsonObject);
            String msg = JsonResponseUtils.getStringField(jsonObject, "msg");
            if (code == 0) {
                mView.refreshViewForOAuthSucc();
            }
            mView.showToast(msg, Toast.LENGTH_SHORT);
        } catch (Exception ex) {
            VPLog.e(TAG, "doUnBindVerifyResult()", ex);
        }
    }

    @Override
    public String getAuthAppRandomNum() {
        // Returns the value from the last processed config, or null if none has been processed
        // yet.
        return mAuthAppRandomNum;
    }

    @Override
    public void parseOAuthAccountAndBind(int resultCode, Intent data) {
        // A null intent returns without touching the view or the OAuth object.
        if (data == null) {
            return;
        }
        // A non-OK result shows a failure toast and returns without parsing the intent.
        if (resultCode != Activity.RESULT_OK) {
            Toast.makeText(mContext, AccountBaseLib.getContext().getResources().getString(R.string.accountsdk_oauth_failed_tips), Toast.LENGTH_SHORT).show();
            if (mGoogleOAuth != null) {
                mGoogleOAuth.destroyOAuth();
            }
            if (mView != null) {
                mView.dismissLoadingDialog();
            }
            return;
        }
        try {
            // The Google Sign-In API unpacks the account result from the activity's intent.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task == null) {
                VPLog.e(TAG, "parseOAuthAccountAndBind() task is null !!!");
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
                return;
            }
            // getResult throws ApiException when sign-in failed; the catch logs it and closes the
            // loading dialog.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                String idToken = account.getIdToken();
                String authCode = account.getServerAuthCode();
                // Binds with the random number saved by doBindVerifyResult, not with mRandomNum
                // from the config.
                doOAuthBindManager(mRequestRandomNum, idToken, authCode);
            }
        } catch (Exception ex) {
            VPLog.e(TAG, "parseOAuthAccountAndLogin()", ex);
            Toast.makeText(mContext, AccountBaseLib.getContext().getResources().getString(R.string.accountsdk_oauth_failed_tips), Toast.LENGTH_SHORT).show();
            if (mView != null) {
                mView.dismissLoadingDialog();
            }
        }
    }

    @Override
    public void refreshViewByConfig() {
        VPLog.d(TAG, "refreshViewByConfig() enter");
        // Always passes true, so the endpoint for a logged-in account is used.
        updateThirdPartyLoginState(true, mIsSupportThirdPartyLoginListener);
    }

    @Override
    public void refreshViewBySp() {
        // Reads the bean that updateThirdPartyLoginState cached on its last code-0 response; a
        // null cache makes the callee return at once.
        ThirdPartyLoginSwitchRspBean rspBean = FunctionUtils.getCacheAuthLoginInConfig(AccountBaseLib.getContext());
        refreshViewByLoginSwitchRspBean(rspBean);
    }

    /**
     * 第三方平台登录状态的请求
     */
    public void updateThirdPartyLoginState(
            boolean hasAccountLogin, final IsSupportThirdPartyLoginListener isSupportThirdPartyLoginListener) {
        VPLog.i(TAG, "--------updateThirdPartyLoginState()-------");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("clientId", "64");
        String url;
        // hasAccountLogin only picks which switch endpoint is queried; the parameters sent are the
        // same either way.
        if (hasAccountLogin) {
            url = RequestUrlConstants.THIRD_PARTY_HAS_LOGIN_SWITCH;
        } else {
            url = RequestUrlConstants.THIRD_PARTY_NO_LOGIN_SWITCH;
        }
        RequestConnectManager.getInstance().request(Method.POST, url, paramsMap, true,
                new RequestCallBack<DataRsp<ThirdPartyLoginSwitchRspBean>>() {

                    @Override
                    public void onResponse(String url, DataRsp<ThirdPartyLoginSwitchRspBean> rsp) {
                        VPLog.i(TAG, "updateThirdPartyLoginState onResponse ");
                        if (rsp == null) {
                            // A null response, like onFailure below, changes neither the cache nor
                            // the view.
                            return;
                        }
                        try {
                            ThirdPartyLoginSwitchRspBean rspBean = rsp.getData();
                            // A response without data is dropped unless the code is 20002, so
                            // the token-invalid path does not need data.
                            if (rspBean == null && rsp.getCode() != 20002) {
                                return;
                            }
                            switch (rsp.getCode()) {
                                case 0://成功
                                    // The cache is written before the listener runs, so a later
                                    // refreshViewBySp shows the same config.
                                    FunctionUtils.saveCacheAuthLoginInConfig(AccountBaseLib.getContext(), rspBean);
                                    if (isSupportThirdPartyLoginListener != null) {
                                        isSupportThirdPartyLoginListener.onSupportThirdPartyLoginResult(rspBean);
                                    }
                                    break;
                                case 20002:
                                    // token失效，跳转去验证accesstoken
                                    MainThreadHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isSupportThirdPartyLoginListener != null) {
                                                isSupportThirdPartyLoginListener.onTokenInvalide();
                                            }
                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            VPLog.e(TAG, "", e);
                        }
                    }

                    @Override
                    public void onFailure(int errorType, Exception e) {
                        VPLog.d(TAG, "updateThirdPartyLoginState onFailure : ", e);
                    }

                });
    }

    @Override
    public void doOAuthBindManager(String randomNum, String idToken, String authCode) {
        VPLog.i(TAG, "doOAuthBindManager() enter");
        if (mView != null && mView.isActive()) {
            mView.showLoadingDialog("");
        }

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("randomNum", randomNum);
        paramsMap.put("idToken", idToken);

        paramsMap.put("authCode", authCode);
        if (mView != null && mView.isActive() && mView.getActivity() != null) {
            ((OauthManagerActivity) mView.getActivity()).appendFromDetailParams(paramsMap);
        }
        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.GOOGLE_OAUTH_BIND, paramsMap, true, new RequestCallBack<String>() {
            @Override
            public void onResponse(String url, String response) {
                // The sign-in object is released as soon as any response arrives, before the view
                // checks, because this sign-in attempt is finished either way.
                if (mGoogleOAuth != null) {
                    mGoogleOAuth.destroyOAuth();
                }
                // An empty response or a detached view returns before the dialog is dismissed.
                if (TextUtils.isEmpty(response) || mView == null || !mView.isActive()) {
                    VPLog.d(TAG, "nextStep onResponse responseBean is null");
                    return;
                }
                mView.dismissLoadingDialog();
                try {
                    JSONObject resultJson = new JSONObject(response);
                    int code = JsonResponseUtils.getCodeFromJson(resultJson);
                    String msg = JsonResponseUtils.getStringField(resultJson, "msg");
                    // Code 0 refreshes and toasts; 14112 shows the replace-bind dialog with the
                    // server message and no toast; 20002 opens token verification; any other code
                    // only shows the message.
                    switch (code) {
                        case 0:  //绑定成功
                            mView.refreshViewForOAuthSucc();
                            mView.showToast(msg, Toast.LENGTH_SHORT);
                            break;
                        case 14112:  //需要二次确认绑定按钮
                            mView.showReplaceBindDialog(msg);
                            break;
                        case 20002:  //token失效，跳转去验证accesstoken
                            mView.showTokenVerifyActivity();
                            break;
                        default:
                            mView.showToast(msg, Toast.LENGTH_SHORT);
                            break;
                    }
                } catch (Exception e) {
                    VPLog.e(TAG, "doOAuthBindManager()", e);
                }

            }

            @Override
            public void onFailure(int errorType, Exception e) {
                VPLog.e(TAG, "nextStep onFailure Exception :", e);
                if (mView == null || !mView.isActive()) {
                    return;
                }
                mView.dismissLoadingDialog();
                mView.showNetErrorDialog();
            }
        });
    }

    @Override
    public void verifyPwdForBind(int requestCode, String type) {
        String url;
        String username;
        String phone = BBKAccountManager.getInstance().getPhonenum(true);
        String email = BBKAccountManager.getInstance().getEmail(true);
        String openId = BBKAccountManager.getInstance().getUserName();
        if (!TextUtils.isEmpty(phone)) {
            url = RequestUrlConstants.VERIFY_PHONE_URL;
            username = phone;
        } else if (!TextUtils.isEmpty(email)) {
            url = RequestUrlConstants.VERIFY_EMAIL_URL;
            username = email;
        } else {
            url = RequestUrlConstants.VERIFY_PWD_URL;
            username = openId;
        }
        // The page opens only while the view is attached and active; otherwise the click does
        // nothing.
        if (mView != null && mView.isActive()) {
            OauthManagerVerifyWebActivity.startActivityForResult(mView.getActivity(), url, requestCode, username, type, mRandomNum);
        }
    }
}
