/*
 * Registers an account through the Google registration endpoint after the user sets a password on
 * OAuthSetPwdActivity. setPwdAndRegister shows loading, builds the request from the encrypted
 * password, the random number, the region and the view's common parameters, and sends it. The
 * callback hides loading and, on success, hands the account back to the calling activity. The
 * activity field is the only link to the screen and is nulled on detach, so the callbacks check it
 * before touching the screen.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.utils.RSAUtil;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.utils.CommonParamsPassWordImpl;
import com.evmerel.account.base.passport.bean.AccountInfo;

import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.account.base.passport.activity.OAuthSetPwdActivity;

import java.util.HashMap;

import vivo.util.VLog;

public final class RegisterSetPresenter extends SetPwdPresenterBase {
    public OAuthSetPwdActivity activity;

    public RegisterSetPresenter(OAuthSetPwdActivity oAuthSetPwdActivity) {
        this.activity = oAuthSetPwdActivity;
    }

    @Override // com.evmerel.account.base.passport.BasePresenter
    public final void detachView(IBaseView loginStateCallback) {
        super.detachView(loginStateCallback);
        // After this, responses still arrive but skip all screen updates.
        this.activity = null;
    }

    /**
     * str is the plain password and str2 the random number.
     */
    public final void setPwdAndRegister(String str, String str2) {
        OauthView oauthView = this.activity;
        if (oauthView != null) {
            oauthView.showLoading(null, true);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("randomNum", str2);
        CommonParamsPassWordImpl.getInstance().getClass();
        // An empty password adds no pwd or e fields, only a log line, and the request is still
        // sent. Otherwise the password is RSA-encrypted and e is set to "3" beside it.
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("e", "3");
            hashMap.put("pwd", RSAUtil.encodePwdByRsa(str));
        } else {
            VLog.i("CommonParamsPassWordImpl", "addCommonParams  null");
        }
        PassportLog.info("Device", "sCountry=" + OverseaChecker.region);
        hashMap.put("regionCode", OverseaChecker.region);
        OauthView oauthView2 = this.activity;
        if (oauthView2 != null) {
            // addCommonParams returns the map used from here on, so later puts go into the
            // returned map.
            hashMap = (HashMap) oauthView2.addCommonParams(hashMap);
        }
        // This imei is set after the common parameters, so it replaces any imei the view added.
        hashMap.put("imei", "123456789012345");
        RequestManager.getInstance();
        RequestManager.sendRequest(PassportUrls.googleRegUrl, hashMap, new RequestCallback() { // from class: com.evmerel.account.base.passport.RegisterSetPresenter.1
            @Override // com.evmerel.account.base.passport.RequestCallback
            public final void onResult(String str3, Object obj) {
                DataResponse dataResponse = (DataResponse) obj;
                VLog.d("RegisterSetPresenter", "getVerifyCode onResponse code : " + dataResponse.getCode());
                try {
                    if (RegisterSetPresenter.this.activity != null) {
                        RegisterSetPresenter.this.activity.hideLoading();
                        int code = dataResponse.getCode();
                        String msg = dataResponse.getMsg();
                        AccountInfo accountInfo = (AccountInfo) dataResponse.data;
                        // Success needs both code 0 and account data: the account goes back as the
                        // "accountinfo" extra with RESULT_OK (-1), and the screen finishes.
                        if (code == 0 && accountInfo != null) {
                            OAuthSetPwdActivity oAuthSetPwdActivity = RegisterSetPresenter.this.activity;
                            oAuthSetPwdActivity.getClass();
                            Intent intent = new Intent();
                            intent.putExtra("accountinfo", accountInfo);
                            oAuthSetPwdActivity.setResult(-1, intent);
                            oAuthSetPwdActivity.finish();
                        }
                        // The server message is shown for every reply, including after finish() on
                        // success.
                        RegisterSetPresenter.this.activity.showMessage(msg);
                    }
                } catch (Exception e) {
                    VLog.e("RegisterSetPresenter", "setPwdAndRegister()", e);
                }
            }

            @Override // com.evmerel.account.base.passport.RequestCallback
            public final void onError(UnsupportedOperationException unsupportedOperationException) {
                unsupportedOperationException.printStackTrace();
                VLog.d("RegisterSetPresenter", "getVerifyCode onFailure : " + unsupportedOperationException.toString());
                // On failure the callback hides loading and shows the network error while the view
                // is attached.
                OauthView oauthView3 = RegisterSetPresenter.this.activity;
                if (oauthView3 != null) {
                    oauthView3.hideLoading();
                    RegisterSetPresenter.this.activity.showNetworkError();
                }
            }
        });
    }
}
