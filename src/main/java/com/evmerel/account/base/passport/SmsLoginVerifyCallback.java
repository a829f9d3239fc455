/*
 * Handles the SMS login reply for LoginMsgVerifyPresenter. After dismissing the loading indicator
 * and storing the response data as presenter.loginInfo, it branches on the code. Code 0 shows the
 * message and finishes the login, and 10111 asks for simple-password phone verification. 10152
 * opens LoginRelayAccountActivity with the registered account's details, 11102 opens
 * SetPwdMsgRegisterActivity, and any other code shows the message. Every branch checks
 * presenter.view first, so replies arriving after detachView change nothing on screen.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfo;
import com.evmerel.account.base.passport.bean.AccountInfoEx;

import android.content.Intent;

import com.evmerel.account.base.passport.activity.LoginRelayAccountActivity;
import com.evmerel.account.base.passport.activity.SetPwdMsgRegisterActivity;

public final class SmsLoginVerifyCallback extends RequestCallback {
    public final LoginMsgVerifyPresenter presenter;

    public SmsLoginVerifyCallback(LoginMsgVerifyPresenter loginMsgVerifyPresenter) {
        this.presenter = loginMsgVerifyPresenter;
    }

    @Override
    public final void onResponse(String url, Object o) {
        DataResponse dataResponse = (DataResponse) o;
        PassportLog.debug("LoginMsgVerifyPresenter", "login onResponse response 1111");
        OauthView oauthView = this.presenter.view;
        if (oauthView != null) {
            oauthView.dismissLoading();
        }
        if (dataResponse != null) {
            this.presenter.loginInfo = (AccountInfoEx) dataResponse.data;
            int code = dataResponse.getCode();
            String msg = dataResponse.getMsg();
            PassportLog.debug("LoginMsgVerifyPresenter", "login stat = " + code + ", msg = " + msg);
            if (code != 0) {
                if (code != 10111) {
                    if (code != 10152) {
                        // Codes other than 0, 10111, 10152 and 11102 only show the server message.
                        if (code != 11102) {
                            OauthView oauthView2 = this.presenter.view;
                            if (oauthView2 == null) {
                                return;
                            }
                            oauthView2.showToast(msg);
                        } else {
                            LoginMsgVerifyActivityBase loginMsgVerifyActivityBase = this.presenter.view;
                            if (loginMsgVerifyActivityBase == null) {
                                return;
                            }
                            // For 11102, randomNum comes from the stored reply, while account,
                            // code and region are read from the activity's inputs as they stand
                            // when the reply arrives.
                            String randomNum = this.presenter.loginInfo.getRandomNum();
                            Intent intent = new Intent(loginMsgVerifyActivityBase, SetPwdMsgRegisterActivity.class);
                            intent.putExtra("randomNum", randomNum);
                            intent.putExtra("account", loginMsgVerifyActivityBase.accountInput.getText());
                            intent.putExtra("code", loginMsgVerifyActivityBase.verifyInput.getText());
                            intent.putExtra("regionCode", loginMsgVerifyActivityBase.regionPhoneCode.getText().toString());
                            // Started without a result, unlike the relay screen below.
                            loginMsgVerifyActivityBase.startActivity(intent);
                        }
                        String.valueOf(code);
                    } else if (this.presenter.view != null) {
                        // For 10152, no account data means no screen.
                        AccountInfoEx accountInfo = this.presenter.loginInfo;
                        if (accountInfo != null) {
                            String randomNum = accountInfo.getRandomNum();
                            AccountInfoEx info = this.presenter.loginInfo;
                            // Account details for the relay screen: encryptAccount goes out under
                            // "encryptPhone", avatar under "registedAvatar" and mIsAssistVerify
                            // under "isopenverify".
                            String nickName = info.nickName;
                            String realName = info.mRealName;
                            String registerDate = info.mRegisterDate;
                            String avatar = info.avatar;
                            String encryptPhone = info.encryptAccount;
                            String.valueOf(code);
                            LoginMsgVerifyActivityBase relayActivity = this.presenter.view;
                            boolean isOpenVerify = this.presenter.loginInfo.mIsAssistVerify;
                            String text = relayActivity.accountInput.getText();
                            Intent intent2 = new Intent(relayActivity, LoginRelayAccountActivity.class);
                            intent2.putExtra("randomNum", randomNum);
                            intent2.putExtra("encryptPhone", encryptPhone);
                            intent2.putExtra("realName", realName);
                            intent2.putExtra("nickName", nickName);
                            intent2.putExtra("registerDate", registerDate);
                            intent2.putExtra("registedAvatar", avatar);
                            intent2.putExtra("isopenverify", isOpenVerify);
                            intent2.putExtra("account", text);
                            // Request code 4 lets the activity tell this result apart from the
                            // others.
                            relayActivity.startActivityForResult(intent2, 4);
                        }
                    }
                } else if (this.presenter.loginInfo != null && this.presenter.loginInfo.getSimplePwdNoteBox() > 0) {
                    this.presenter.randomNum = this.presenter.loginInfo.getRandomNum();
                    LoginMsgVerifyActivityBase verifyActivity = this.presenter.view;
                    if (verifyActivity != null) {
                        verifyActivity.showSimplePwdPhoneVerifyDialog(this.presenter.loginInfo.getSimplePwdNoteBox() == 2, this.presenter.loginInfo, 2, new LoginVerifyCallback(verifyActivity, this.presenter.loginInfo));
                    }
                }
            } else {
                OauthView oauthView4 = this.presenter.view;
                if (oauthView4 != null) {
                    oauthView4.showToast(dataResponse.getMsg());
                    // The toast is shown before finishLogin, and only while the view is attached.
                    this.presenter.view.finishLogin(this.presenter.loginInfo);
                }
            }
        }
    }

    @Override
    public final void onFailure(UnsupportedOperationException unsupportedOperationException) {
        unsupportedOperationException.printStackTrace();
        PassportLog.debugWithException("LoginMsgVerifyPresenter", "login onFailure : ", unsupportedOperationException);
        OauthView oauthView = this.presenter.view;
        if (oauthView != null) {
            oauthView.dismissLoading();
            this.presenter.view.showNetworkError();
        }
    }
}
