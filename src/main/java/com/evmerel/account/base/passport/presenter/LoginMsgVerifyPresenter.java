/*
 * Runs the SMS-code login screen against the account server. getVerifyCode asks for a code and
 * stores the server's randomNum in mRandomNum, and login sends that value back with the typed
 * code. login then branches on the response code to success, a simple-password dialog, password
 * setup, account verification or a toast. fastLogin and registerForLogin post other credential
 * sets to their own endpoints and hand success to the same view callbacks. Every callback checks
 * mView before touching the UI, because detachView clears it and a response may arrive after the
 * screen is gone.
 */
package com.evmerel.account.base.passport.presenter;
import com.evmerel.account.base.passport.JsonResponseUtils;

import android.text.TextUtils;
import android.widget.Toast;

import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.bean.DataRsp;
import com.evmerel.account.base.passport.bean.VerificationCode;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.passport.mvp.LoginMsgVerifyContract;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;
import com.evmerel.account.base.passport.utils.FunctionUtils;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.utils.VPLog;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginMsgVerifyPresenter extends LoginMsgVerifyContract.IPresenter {
    public static final String TAG = "LoginMsgVerifyPresenter";
    /**
     * Server-issued token tying a code request to the login that uses it. getVerifyCode responses
     * with code 0 or 10110 set it, and so do login and registerForLogin responses with code 10111;
     * login sends it, and getVerifyCode sends it only together with an image ticket. It stays null
     * until one of those responses sets it.
     */
    public String mRandomNum;
    /**
     * Data of the latest non-null response from login, fastLogin or registerForLogin, replaced
     * even when the code is a failure.
     */
    public AccountInfoEx mAccountInfoEx;
    /**
     * Cleared by detachView, so every use inside a network callback is guarded by a null check.
     */
    public LoginMsgVerifyContract.IView mView;
    public String mLoginPageType;
    /**
     * Taken from the view once, in the constructor; later changes the view makes to its own params
     * are not seen here.
     */
    public HashMap<String, String> mBaseReportParams;
    public LoginMsgVerifyPresenter(LoginMsgVerifyContract.IView view) {
        super(view);
        mView = view;
        mBaseReportParams = view.getBasicNonPierceParams();
        init();
    }

    private void init() {
    }

    @Override
    public void detachView(IBaseView view) {
        super.detachView(view);
        // With mView null, pending callbacks skip all dialog, toast and navigation calls and only
        // update fields.
        mView = null;
    }

    @Override
    public void reportMsgVerifyRegisterBtnClick(){
    }

    @Override
    public void reportAccountPwdLoginClick() {
    }

    @Override
    public void reportSmsLoginSkipContinue() {
    }

    @Override
    public void reportSmsLoginSkipSkip() {
    }

    @Override
    public void reportSmsLoginSkipClick() {
    }

    @Override
    public void reportSmsLoginClickLoginBtn(boolean isLoginSuccess, String errorReason) {
    }

    @Override
    public void reportSmsLoginPageIn(boolean isJumperLogin) {
    }

    @Override
    public void reportSmsLoginGetCode(boolean result, String detailReason) {
    }


    /**
     * Returns a new HashMap built from mBaseReportParams, so callers can add keys without changing
     * the stored map.
     */
    public HashMap<String, String> getBasicNonPierceParams() {
        return new HashMap<>(mBaseReportParams);
    }

    @Override
    public void getVerifyCode(String mobileNumber, String areaCode, String imageCode, String constID) {
        HashMap<String, String> searchParams = new HashMap<>();
        // randomNum and ticket are sent only as a pair, when an image code is given; a first
        // request carries neither, and a retry after slide verification carries the token from the
        // 10110 response plus the ticket.
        if (!TextUtils.isEmpty(imageCode)) {
            PassportUtils.checkPut(searchParams, "randomNum", mRandomNum);
            PassportUtils.checkPut(searchParams, "ticket", imageCode);
        }
        PassportUtils.checkPut(searchParams, "constID", constID);
        PassportUtils.checkPut(searchParams, "sliderVersionType", "2");
        // A plain put is enough here because the value was just checked to be non-empty.
        if (null != mView && !TextUtils.isEmpty(mView.getAuthRandomNum())) {
            searchParams.put("authAppRandomNum", mView.getAuthRandomNum());
        }
        PassportUtils.checkPut(searchParams, "phone", mobileNumber);
        PassportUtils.checkPut(searchParams, "areaCode", areaCode);
        HashMap<String, String> params;
        // When a view is attached, it may add page fields and returns the map to send; the cast
        // requires that returned map to be a HashMap.
        if (null == mView) {
            params = searchParams;
        } else {
            params = (HashMap<String, String>) mView.appendFromDetailParams(searchParams);
        }
        // Written into the map actually sent, after the view's fields are merged: "1" when
        // FunctionUtils.isTalkBackEnable() is true, else "0".
        params.put("isBarrierFree", FunctionUtils.isTalkBackEnable() ? "1" : "0");

        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_SMS_LOGIN_GET_VERIFY,
                params, true, new RequestCallBack<DataRsp<VerificationCode>>() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        e.printStackTrace();
                        VPLog.d(TAG, "getVerifyCode onFailure : ", e);
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            mView.showNetErrorDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response, DataRsp<VerificationCode> responseBean) {
                        // The loading dialog is closed before the null check, so a null bean
                        // leaves the screen with no dialog and no message.
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                        }

                        if (null == responseBean) {
                            return;
                        }

                        int stat = responseBean.getCode();
                        switch (stat) {
                            case 0:
                                // The stored token is what the next login call sends as randomNum.
                                String randomNum1 = responseBean.getData().getRandomNum();
                                mRandomNum = randomNum1;
                                if ((null != mView)) {
                                    mView.showToast(responseBean.getMsg(), Toast.LENGTH_SHORT);
                                }
                                break;
                            // Slide verification: randomNum is stored only while a view is
                            // attached, and picUrl is parsed as a JSON object whose sdkUrl and
                            // sdkParams go to showSlideVerifyView. An empty picUrl, or a parse
                            // failure (which is only logged), shows nothing.
                            case 10110:
                                if (null != mView) {
                                    String randomNum = responseBean.getData().getRandomNum();
                                    mRandomNum = randomNum;
                                    String picUrl = responseBean.getData().getPicUrl();
                                    if (!TextUtils.isEmpty(picUrl)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(picUrl);
                                            String sdkUrl = JsonResponseUtils.getStringField(jsonObject, "sdkUrl");
                                            String sdkParams = JsonResponseUtils.getStringField(jsonObject, "sdkParams");
                                            mView.showSlideVerifyView(sdkUrl, sdkParams);
                                        } catch (Exception e) {
                                            VPLog.e(TAG, "", e);
                                        }
                                    }
                                }
                                break;
                            default:
                                if (null != mView) {
                                    mView.showToast(responseBean.getMsg(), Toast.LENGTH_SHORT);
                                }
                                break;
                        }
                        if (null != mView) {
                            // Success means code 0; any other code is reported with its number as
                            // the reason, for example code 10110 gives reason "10110".
                            reportSmsLoginGetCode(stat == 0, stat == 0 ? null : String.valueOf(stat));
                        }
                    }
                });
    }

    @Override
    public void login(String mobileNumber, String areaCode, String verifyCode) {
        // Resets the inherited mClickLoginBtnType to 0 before each attempt.
        mClickLoginBtnType = 0;
        HashMap<String, String> searchParams = new HashMap<>();
        PassportUtils.checkPut(searchParams, "phone", mobileNumber);
        // Sends the token stored by the last verify-code response; this value is null if no such
        // response arrived.
        PassportUtils.checkPut(searchParams, "randomNum", mRandomNum);
        PassportUtils.checkPut(searchParams, "code", verifyCode);
        PassportUtils.checkPut(searchParams, "areaCode", areaCode);
        if (null != mView && !TextUtils.isEmpty(mView.getAuthRandomNum())) {
            searchParams.put("authAppRandomNum", mView.getAuthRandomNum());
        }
        HashMap<String, String> params;
        if (null == mView) {
            params = searchParams;
        } else {
            params = (HashMap<String, String>) mView.appendFromDetailParams(searchParams);
        }

        //是否支持重播开关，1:支持
        params.put("bizCode", "BC0061");
        params.put("supportReplay", "1");

        // bizCode and supportReplay are written after the view's fields are merged, so they
        // replace any same keys the view supplied.
        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_SMS_LOGIN_COMMIT,
                params, true, new RequestCallBack<DataRsp<AccountInfoEx>>() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        e.printStackTrace();
                        VPLog.d(TAG, "login onFailure : ", e);
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            mView.showNetErrorDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response, DataRsp<AccountInfoEx> responseBean) {
                        VPLog.d(TAG, "login onResponse response 1111");
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                        }

                        if (null == responseBean) {
                            return;
                        }

                        // Stored before the switch, so a failure response also replaces the
                        // previous account data.
                        mAccountInfoEx = responseBean.getData();
                        int stat = responseBean.getCode();
                        String msg = responseBean.getMsg();
                        VPLog.d(TAG, "login stat = " + stat + ", msg = " + msg);
                        switch (stat) {
                            // Only this branch calls loginSuccess, passing the stored account
                            // data.
                            case 0:
                                if (null != mView) {
                                    mView.showToast(responseBean.getMsg(), Toast.LENGTH_SHORT);
                                    mView.loginSuccess(mAccountInfoEx);
                                }
                                break;
                            case 10111:
                                // The dialog appears only when simplePwdNoteBox is positive, and
                                // its flag is true only for the value 2. For example, 1 shows it
                                // with false, 2 shows it with true, and 0 shows nothing and only
                                // skips the token update.
                                if (mAccountInfoEx.getSimplePwdNoteBox() > 0) {
                                    mRandomNum = mAccountInfoEx.getRandomNum();
                                    if (null != mView) {
                                        //noinspection ConstantConditions
                                        mView.showSimplePwdDialog(
                                                mAccountInfoEx.getSimplePwdNoteBox() == 2,mAccountInfoEx);
                                    }
                                }
                                break;
                            case 11102:
                                if (null == mView) {
                                    return;
                                }
                                // The server's randomNum goes to the password-setup screen, and
                                // the attempt is reported as failed with reason "11102".
                                mView.setUpPassword(mAccountInfoEx.getRandomNum());
                                reportSmsLoginClickLoginBtn(false, String.valueOf(stat));
                                break;

                            case 10152:
                                // Returns without reporting when the view is detached or the data
                                // is null; otherwise the profile fields and getAssistVerify() are
                                // handed to showAccountValueType.
                                if (null == mView || null == mAccountInfoEx) {
                                    return;
                                }
                                String randomNum = mAccountInfoEx.getRandomNum();
                                String nickName = mAccountInfoEx.getNickName();
                                String realName = mAccountInfoEx.getRealName();
                                String registerDate = mAccountInfoEx.getRegisterDate();
                                String avatar = mAccountInfoEx.getAvatar();
                                reportSmsLoginClickLoginBtn(false, String.valueOf(stat));
                                mView.showAccountValueType(randomNum, mAccountInfoEx.getAssistVerify(), nickName, realName, registerDate, avatar);
                                break;
                            default:
                                // Unmatched codes show the server message and report a failure
                                // with the code as its reason.
                                if (null == mView) {
                                    return;
                                }
                                mView.showToast(msg, Toast.LENGTH_SHORT);
                                reportSmsLoginClickLoginBtn(false, String.valueOf(stat));
                                break;
                        }
                    }
                });
    }

    @Override
    public void fastLogin(String mobileNumber, String areaCode, String randomNum) {
        // Plain puts store the arguments as given, including nulls. The phone number is sent under
        // "account" with fixed msminv and bizCode values.
        HashMap<String, String> searchParams = new HashMap<>();
        searchParams.put("account", mobileNumber);
        searchParams.put("areaCode", areaCode);
        searchParams.put("randomNum", randomNum);
        searchParams.put("msminv", "23041600");
        searchParams.put("bizCode", "BC0095");

        HashMap<String, String> params;
        if (null == mView) {
            params = searchParams;
        } else {
            params = (HashMap<String, String>) mView.appendFromDetailParams(searchParams);
        }
        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_FAST_LOGIN,
                params, true, new RequestCallBack<DataRsp<AccountInfoEx>>() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        // Unlike the other requests, this one opens and closes no loading dialog,
                        // so only the error dialog is shown.
                        VPLog.e(TAG, "", e);
                        if (null != mView) {
                            mView.showNetErrorDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response, DataRsp<AccountInfoEx> responseBean) {
                        // A detached view drops the response entirely, including the
                        // mAccountInfoEx update.
                        if (null == responseBean || null == mView) {
                            VPLog.e(TAG, "responseBean is null");
                            return;
                        }
                        int stat = responseBean.getCode();
                        String msg = responseBean.getMsg();
                        mAccountInfoEx = responseBean.getData();
                        if (stat == 0) {
                            mView.loginSuccess(mAccountInfoEx);
                        }
                        // The server message is toasted for every code, after loginSuccess when
                        // the code is 0.
                        mView.showToast(msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    public void registerForLogin(String openid, String vivotoken) {
        if (null != mView) {
            mView.showLoadingDialog(null);
        }
        HashMap<String, String> searchParams = new HashMap<>();
        PassportUtils.checkPut(searchParams, "openid", openid);
        PassportUtils.checkPut(searchParams, "vivotoken", vivotoken);
        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_REGISTER_AUTO_LOGIN,
                searchParams, true, new RequestCallBack<DataRsp<AccountInfoEx>>() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        e.printStackTrace();
                        VPLog.d(TAG, "login onFailure : ", e);
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            mView.showNetErrorDialog();
                        }
                    }

                    @Override
                    public void onResponse(String response, DataRsp<AccountInfoEx> responseBean) {
                        VPLog.d(TAG, "login onResponse response 1111");
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                        }

                        if (null == responseBean) {
                            return;
                        }

                        // Handles codes 0 and 10111 the way login does, and reports every other
                        // code as a failed login click.
                        mAccountInfoEx = responseBean.getData();
                        int stat = responseBean.getCode();
                        String msg = responseBean.getMsg();
                        VPLog.d(TAG, "login stat = " + stat + ", msg = " + msg);
                        switch (stat) {
                            case 0:
                                if (null != mView) {
                                    mView.showToast(responseBean.getMsg(), Toast.LENGTH_SHORT);
                                    mView.loginSuccess(mAccountInfoEx);
                                }
                                break;
                            case 10111:
                                if (mAccountInfoEx.getSimplePwdNoteBox() > 0) {
                                    mRandomNum = mAccountInfoEx.getRandomNum();
                                    if (null != mView) {
                                        //noinspection ConstantConditions
                                        mView.showSimplePwdDialog(
                                                mAccountInfoEx.getSimplePwdNoteBox() == 2,mAccountInfoEx);
                                    }
                                }
                                break;
                            default:
                                if (null == mView) {
                                    return;
                                }
                                mView.showToast(msg, Toast.LENGTH_SHORT);
                                reportSmsLoginClickLoginBtn(false, String.valueOf(stat));
                                break;
                        }
                    }
                });
    }
}
