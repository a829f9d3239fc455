/*
 * Runs account-and-password login. doLoginRequest RSA-encodes the password, adds the optional
 * slider ticket and view fields, and posts them. It routes the response code to view callbacks for
 * success, picture verification, account verification, a simple-password dialog, an account lock,
 * forced binding or binding after login. registerForLogin posts an openid and token to the
 * auto-login endpoint. mIView is cleared by detachView, and each callback checks it first. Unlike
 * the SMS presenter, the randomNum is passed in by the caller and never stored here.
 */
package com.evmerel.account.base.passport.presenter;
import com.evmerel.account.base.passport.JsonResponseUtils;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.bean.DataRsp;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.passport.mvp.LoginContract;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;
import com.evmerel.account.base.passport.utils.FunctionUtils;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.utils.RSAUtil;
import com.evmerel.account.base.passport.utils.VPLog;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginPresenter extends LoginContract.IPresenter {
    public static final String TAG = "LoginPresenter";
    public NotificationManager mNotificationManager;
    /**
     * Set to null by detachView; all callback UI work is guarded on it.
     */
    public LoginContract.IView mIView;
    public Context mContext;
    public boolean mPageInReported = false;
    public int mLoginType;
    public LoginPresenter(LoginContract.IView iView, int type) {
        super(iView);
        mIView = iView;
        mLoginType = type;
        // The context comes from AccountBaseLib rather than from the view, and the notification
        // manager is taken from its application context.
        mContext = AccountBaseLib.getContext();
        mNotificationManager = (NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void detachView(IBaseView view) {
        super.detachView(view);
        mIView = null;
    }

    private boolean allowUseNet()
    {
        return FunctionUtils.getBoolean(AccountBaseLib.getContext(), "sp_allow_use_network");
    }

    public void reportLoginPageIn(String address, String cellName, String cellId,
                                  String oaid, String assetsid) {
    }

    public void reportPageInWhenNetAllowed(String address, String cellName, String cellId,
                                           String oaid, String assetsid) {
    }

    public void reportEmailAccountLogin() {
    }

    public void reportRegBtnClick() {
    }

    public void reportFindPwdBtnClick() {
    }

    public void reportSkipBtnClick()
    {
    }

    @Override
    public void doLoginRequest(String account, String areaCode, String pwdStr,
                               String randomNum, String ticket, String requestVersion) {
        VPLog.i(TAG, "doLoginRequest() enter");
        if (null != mIView) {
            mIView.showLoadingDialog("");
        }
        // Resets the inherited mClickLoginBtnType to 0 before each attempt.
        mClickLoginBtnType = 0;

        HashMap<String, String> searchParams = new HashMap<>();
        PassportUtils.checkPut(searchParams, "account", account);
        searchParams.put("e", "3");
        // The password is encrypted with RSAUtil.encodePwdByRsa before it goes into the map; the
        // plain text is never put in the request.
        PassportUtils.checkPut(searchParams, "pwd", RSAUtil.encodePwdByRsa(pwdStr));
        PassportUtils.checkPut(searchParams, "randomNum", randomNum);
        PassportUtils.checkPut(searchParams, "ticket", ticket);
        // The caller's requestVersion is sent under the key constID.
        PassportUtils.checkPut(searchParams, "constID", requestVersion);
        PassportUtils.checkPut(searchParams, "sliderVersionType", "2");
        PassportUtils.checkPut(searchParams, "areaCode", areaCode);
        if (null != mIView && !TextUtils.isEmpty(mIView.getAuthRandomNum())) {
            searchParams.put("authAppRandomNum", mIView.getAuthRandomNum());
        }
        if (null != mIView) {
            // The return value is discarded, so only entries the view writes into searchParams
            // itself reach the request.
            mIView.appendFromDetailParams(searchParams);
        }

        // "1" when FunctionUtils.isTalkBackEnable() is true, else "0"; it is written last, so it
        // overrides any value the view added.
        searchParams.put("isBarrierFree", FunctionUtils.isTalkBackEnable() ? "1" : "0");
        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_ACCOUNT_LOGIN_URL,
                searchParams, true, new RequestCallBack<DataRsp<AccountInfoEx>>() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        if (null != mIView) {
                            mIView.dismissLoadingDialog();
                            mIView.showNetErrorDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response, DataRsp<AccountInfoEx> responseBean) {
                        VPLog.d(TAG, "onResponse() ,responeBean=" + responseBean);
                        // responseBean is dereferenced only inside this block, after a null
                        // check. A null bean shows the network error when the view is attached.
                        if (null != mIView) {
                            mIView.dismissLoadingDialog();
                            if (null == responseBean) {
                                mIView.showNetErrorDialog();
                                return;
                            }

                            AccountInfoEx simAccountInfo = responseBean.getData();
                            int stat = responseBean.getCode();
                            String msg = responseBean.getMsg();

                            VPLog.d(TAG, "stat=" + stat + " msg=" + msg);
                            VPLog.d(TAG, "simAccountInfo=" + simAccountInfo);
                            // Codes 0 and unmatched codes break to the toast below. Every other
                            // listed code returns, so its own dialog or screen is the only
                            // feedback.
                            switch (stat) {
                                case 0:
                                    // The data is passed even when it is null; the toast after the
                                    // switch also fires on success.
                                    mIView.onLoginResult(simAccountInfo);
                                    break;
                                // Picture verification: picUrl is parsed as a JSON object, and its
                                // sdkUrl and sdkParams go with the response's randomNum to
                                // showPicVerifyView. An empty picUrl or a parse error shows
                                // nothing and no toast.
                                case 10105:
                                    if (null == simAccountInfo) {
                                        return;
                                    }
                                    String picUrl = simAccountInfo.getPicUrl();
                                    String randomNum = simAccountInfo.getRandomNum();
                                    if (!TextUtils.isEmpty(picUrl)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(picUrl);
                                            String sdkUrl = JsonResponseUtils.getStringField(jsonObject, "sdkUrl");
                                            String sdkParams = JsonResponseUtils.getStringField(jsonObject, "sdkParams");
                                            mIView.showPicVerifyView(randomNum, sdkUrl, sdkParams);
                                        } catch (Exception e) {
                                            VPLog.e(TAG, "", e);
                                            return;
                                        }
                                    }
                                    return;
                                // Both codes share one handler, and stat is passed on so the view
                                // can tell them apart.
                                case 10106: // fall through
                                case 10107:
                                    if (null != simAccountInfo) {
                                        String guiderAccount = simAccountInfo.getEncryptAccount();
                                        String randomNum1 = simAccountInfo.getRandomNum();
                                        String openid1 = simAccountInfo.getOpenid();
                                        String codeType = simAccountInfo.getCodeType();
                                        mIView.verifyAccount(stat, guiderAccount, randomNum1, openid1, codeType);
                                    }

                                    return;
                                case 10111:
                                    if (null != simAccountInfo) {
                                        mIView.showSimplePwdDialog(simAccountInfo);
                                    }
                                    return;
                                case 10212:
                                    // The server message itself is the dialog text, and no toast
                                    // follows.
                                    mIView.showAccountLockDialog(msg);
                                    return;
                                case 10231: {
                                    if (null != simAccountInfo) {
                                        // The response's randomNum is passed as the userName
                                        // argument of forceBindPhoneOrEmail.
                                        String userName = simAccountInfo.getRandomNum();
                                        String openid = simAccountInfo.getOpenid();
                                        mIView.forceBindPhoneOrEmail(userName, openid);
                                    }
                                }
                                return;
                                case 10232:
                                    if (null != simAccountInfo) {
                                        // The code and message are passed along, so the view
                                        // decides what to show.
                                        mIView.loginSuccAndBindPhoneOrEmail(stat, msg, simAccountInfo);
                                    }
                                    return;
                                default:
                                    break;
                            }
                            // Reached only for code 0 and unmatched codes, showing the server
                            // message.
                            mIView.showToast(msg, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    public void registerForLogin(String openid, String vivotoken) {
        if(null != mIView){
            mIView.showLoadingDialog(null);
        }
        HashMap<String,String> searchParams = new HashMap<>();
        PassportUtils.checkPut(searchParams, "openid", openid);
        PassportUtils.checkPut(searchParams, "vivotoken", vivotoken);
        RequestConnectManager.getInstance().request(Method.POST,RequestUrlConstants.ACCOUNT_REGISTER_AUTO_LOGIN,
                searchParams, true, new RequestCallBack<DataRsp<AccountInfoEx>>() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        VPLog.d(TAG, "login onFailure : ", e);
                        if (null != mIView) {
                            mIView.dismissLoadingDialog();
                            mIView.showNetErrorDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response, DataRsp<AccountInfoEx> responseBean) {
                        VPLog.d(TAG, "login onResponse response 1111");
                        if (null != mIView) {
                            mIView.dismissLoadingDialog();
                        }

                        // The loading dialog is already closed, so a null bean ends with no
                        // feedback on screen.
                        if (null == responseBean) {
                            return;
                        }

                        AccountInfoEx simAccountInfo = responseBean.getData();
                        int stat = responseBean.getCode();
                        String msg = responseBean.getMsg();
                        VPLog.d(TAG, "login stat = " + stat + ", msg = " + msg);
                        switch (stat) {
                            case 0:
                                // Success needs both an attached view and non-null data; then
                                // onLoginResult runs before the message toast.
                                if (null == mIView || null == simAccountInfo) {
                                    return;
                                }
                                mIView.onLoginResult(simAccountInfo);
                                mIView.showToast(msg, Toast.LENGTH_SHORT);
                                break;
                            case 10111:
                                if (null != mIView && null != simAccountInfo) {
                                    mIView.showSimplePwdDialog(simAccountInfo);
                                }
                                break;
                            default:
                                // Any other code only toasts the server message; no report call is
                                // made here.
                                if (null == mIView) {
                                    return;
                                }
                                mIView.showToast(msg, Toast.LENGTH_SHORT);
                                break;
                        }
                    }
                });
    }
}
