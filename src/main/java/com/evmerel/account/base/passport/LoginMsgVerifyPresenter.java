/*
 * Presenter for the SMS-code login screen. requestVerifyCode collects the phone, area code, device
 * and accessibility flags plus the activity's common parameters and posts them to the SMS login
 * URL, and the reply is parsed as ImageCodeResult. Codes 0 and 10110 both store the server's
 * randomNum on the presenter; 10110 also opens VerifyPopupActivity with the SDK URL and parameters
 * taken from picUrl. A later call with a non-empty ticket sends that stored randomNum back, so the
 * order is: first request, popup, then a request with the ticket. detachView clears view, and
 * every callback checks it before touching the UI.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.passport.bean.AccountInfo;
import com.evmerel.account.base.passport.bean.AccountInfoEx;

import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.account.base.passport.activity.VerifyPopupActivity;

import java.util.HashMap;

import org.json.JSONObject;

public final class LoginMsgVerifyPresenter extends LoginPresenterBase {

    /**
     * Written by the verify-code reply and by the login callbacks; requestVerifyCode sends it only
     * together with a non-empty ticket.
     */
    public String randomNum;
    /**
     * Account data from the latest login reply, written by the login callbacks even when the code
     * is an error.
     */
    public AccountInfoEx loginInfo;
    public LoginMsgVerifyActivityBase view;

    public LoginMsgVerifyPresenter(LoginMsgVerifyActivityBase loginMsgVerifyActivityBase) {
        super(loginMsgVerifyActivityBase);
        this.view = loginMsgVerifyActivityBase;
    }

    @Override
    public final void detachView(IBaseView loginStateCallback) {
        super.detachView(loginStateCallback);
        // Callbacks still in flight read this field, so after detach they skip all UI work.
        this.view = null;
    }

    public final void requestVerifyCode(String phone, String areaCode, String ticket, String constId) {
        HashMap<String, String> hashMap = new HashMap<>();
        boolean isEmpty = TextUtils.isEmpty(ticket);
        // Without a ticket the randomNum is not sent either, even if one is stored.
        if (!isEmpty) {
            ParamUtils.putIfNotEmpty(hashMap, "randomNum", this.randomNum);
            ParamUtils.putIfNotEmpty(hashMap, "ticket", ticket);
        }
        ParamUtils.putIfNotEmpty(hashMap, "constID", constId);
        ParamUtils.putIfNotEmpty(hashMap, "sliderVersionType", "2");

        LoginMsgVerifyActivityBase loginMsgVerifyActivityBase = this.view;
        boolean barrierFree = true;
        // Added only when the activity exists and holds a non-empty value.
        if (!(loginMsgVerifyActivityBase == null || TextUtils.isEmpty(loginMsgVerifyActivityBase.authAppRandomNum))) {
            hashMap.put("authAppRandomNum", this.view.authAppRandomNum);
        }
        ParamUtils.putIfNotEmpty(hashMap, "phone", phone);
        ParamUtils.putIfNotEmpty(hashMap, "areaCode", areaCode);
        LoginMsgVerifyActivityBase currentView = this.view;
        if (currentView != null) {
            // addCommonParams may return another map, so its result replaces the local one before
            // isBarrierFree is added.
            hashMap = (HashMap<String, String>) currentView.addCommonParams(hashMap);
        }
        if (!FunctionUtils.isTalkBackEnabled()) {
            barrierFree = false;
        }
        // Example: accessibility on gives isBarrierFree=1; accessibility off, or an exception
        // during the check, gives 0.
        hashMap.put("isBarrierFree", barrierFree ? "1" : "0");
        RequestManager.getInstance();
        String requestUrl = PassportUrls.smsLoginP1Url;
        RequestCallback callback = new RequestCallback() {
            {
                // The handlers below cast data to ImageCodeResult, which depends on this type
                // being set in the initializer before the request goes out.
                dataType = ImageCodeResult.class;
            }

            @Override
            public final void onResponse(String url, Object o) {
                DataResponse dataResponse = (DataResponse) o;
                OauthView oauthView = LoginMsgVerifyPresenter.this.view;
                if (oauthView != null) {
                    oauthView.dismissLoading();
                }
                if (dataResponse != null) {
                    int code = dataResponse.getCode();
                    if (code != 0) {
                        // Any code other than 0 or 10110 shows the server message and nothing
                        // else.
                        if (code != 10110) {
                            LoginMsgVerifyPresenter loginMsgVerifyPresenter = LoginMsgVerifyPresenter.this;
                            OauthView oauthView2 = loginMsgVerifyPresenter.view;
                            if (oauthView2 != null) {
                                oauthView2.showToast(dataResponse.getMsg());
                            }
                        } else {
                            // slider verification is required before the code can be sent
                            LoginMsgVerifyPresenter loginMsgVerifyPresenter2 = LoginMsgVerifyPresenter.this;
                            if (loginMsgVerifyPresenter2.view != null) {
                                // randomNum is saved before picUrl is parsed, so it is kept even
                                // when picUrl is malformed.
                                loginMsgVerifyPresenter2.randomNum = ((ImageCodeResult) dataResponse.data).getRandomNum();
                                String picUrl = ((ImageCodeResult) dataResponse.data).getPicUrl();
                                if (!TextUtils.isEmpty(picUrl)) {
                                    try {
                                        // picUrl carries JSON text here, not an image address; an
                                        // empty value means no popup opens.
                                        JSONObject jSONObject = new JSONObject(picUrl);
                                        String sdkUrl = JsonResponseUtils.getStringField(jSONObject, "sdkUrl");
                                        String sdkParams = JsonResponseUtils.getStringField(new JSONObject(picUrl), "sdkParams");
                                        LoginMsgVerifyActivityBase loginMsgVerifyActivityBase = LoginMsgVerifyPresenter.this.view;
                                        // No popup is started on a finishing activity; the popup's
                                        // result comes back with request code 1.
                                        if (!loginMsgVerifyActivityBase.isFinishing()) {
                                            Intent intent = new Intent(loginMsgVerifyActivityBase, VerifyPopupActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.putExtra("jsurl", sdkUrl);
                                            intent.putExtra("paramString", sdkParams);
                                            loginMsgVerifyActivityBase.startActivityForResult(intent, 1);
                                        }
                                    } catch (Exception e) {
                                        // A JSON error is only logged; the user gets no popup and
                                        // no toast.
                                        PassportLog.errorWithThrowable("LoginMsgVerifyPresenter", "", e);
                                    }
                                }
                            }
                        }
                    } else {
                        // randomNum is stored even with no view attached, so a later ticket
                        // request can still use it.
                        LoginMsgVerifyPresenter.this.randomNum = ((ImageCodeResult) dataResponse.data).getRandomNum();
                        OauthView oauthView3 = LoginMsgVerifyPresenter.this.view;
                        if (oauthView3 != null) {
                            oauthView3.showToast(dataResponse.getMsg());
                        }
                    }
                    if (LoginMsgVerifyPresenter.this.view != null && code != 0) {
                        String.valueOf(code);
                    }
                }
            }

            @Override
            public final void onFailure(UnsupportedOperationException unsupportedOperationException) {
                unsupportedOperationException.printStackTrace();
                PassportLog.debugWithException("LoginMsgVerifyPresenter", "getVerifyCode onFailure : ", unsupportedOperationException);
                OauthView oauthView = LoginMsgVerifyPresenter.this.view;
                if (oauthView != null) {
                    oauthView.dismissLoading();
                    LoginMsgVerifyPresenter.this.view.showNetworkError();
                }
            }
        };
        RequestManager.sendRequest(requestUrl, hashMap, callback);
    }
}
