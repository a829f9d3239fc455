/*
 * Sends a Google ID token and auth code to the account server and routes the reply to the Google
 * login screen. bindGoogleAndVivoAccount builds the request. Its callback checks that the view is
 * still attached, hides loading, then branches on the response code to log in, open the
 * set-password screen, show a no-grant dialog or show a message. After a non-null reply, and again
 * on detachView, the stored ErrorCallback is destroyed to sign out of Google. The activity field
 * doubles as the attached flag: detachView nulls it, and the callbacks check it before touching
 * the screen.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.passport.bean.AccountInfo;
import com.evmerel.account.base.passport.bean.AccountInfoEx;

import android.content.Intent;

import com.evmerel.account.base.passport.activity.GoogleOauthLoginActivity;
import com.evmerel.account.base.passport.activity.OAuthSetPwdActivity;

import java.util.HashMap;

public final class GoogleOauthPresenter extends LoginHelperBase {
    public GoogleOauthLoginActivity activity;
    /**
     * Not assigned in this class; when set, it is destroyed after a server reply and on detach,
     * which signs out of Google.
     */
    public ErrorCallback errorCallback;

    public GoogleOauthPresenter(GoogleOauthLoginActivity googleOauthLoginActivity) {
        super(googleOauthLoginActivity);
        this.activity = googleOauthLoginActivity;
    }

    @Override
    public final void detachView(IBaseView loginStateCallback) {
        super.detachView(loginStateCallback);
        // Clearing the view first makes any later network callback skip its screen work.
        this.activity = null;
        PassportLog.debug("GoogleOauthLoginPresenter", "signOutGoogleOAuth()");
        ErrorCallback errorCallback = this.errorCallback;
        if (errorCallback != null) {
            errorCallback.destroy();
        }
    }

    /**
     * Takes the ID token and the server auth code, in that order; the view's common parameters are
     * added only while it is attached.
     */
    public final void bindGoogleAndVivoAccount(String str, String str2) {
        HashMap params = kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("idToken", str), kotlin.TuplesKt.to("authCode", str2));
        params.put("imei", "123456789012345");
        OauthView oauthView = this.activity;
        if (oauthView != null) {
            oauthView.addCommonParams(params);
        }
        RequestManager.getInstance();
        RequestManager.sendRequest(PassportUrls.googleLoginUrl, params, new RequestCallback() { // from class: com.evmerel.account.base.passport.GoogleOauthPresenter.1
            @Override // com.evmerel.account.base.passport.RequestCallback
            public final void onResult(String str3, Object obj) {
                DataResponse dataResponse = (DataResponse) obj;
                PassportLog.info("GoogleOauthLoginPresenter", "onResponse -- " + str3);
                try {
                    OauthView oauthView2 = GoogleOauthPresenter.this.activity;
                    // With a detached view the reply is dropped entirely, including the Google
                    // sign-out further down.
                    if (oauthView2 != null) {
                        oauthView2.hideLoading();
                        if (dataResponse == null) {
                            PassportLog.error("GoogleOauthLoginPresenter", "responeBean or  simAccountInfo is null !!!");
                        } else {
                            AccountInfo accountInfo = (AccountInfo) dataResponse.data;
                            int code = dataResponse.getCode();
                            String msg = dataResponse.getMsg();
                            PassportLog.debug("GoogleOauthLoginPresenter", "stat=" + code + " msg=" + msg);
                            if (code != 0) {
                                // 10112 opens OAuthSetPwdActivity with the account name, the
                                // random number and fromType "1", using request code 101.
                                if (code == 10112) {
                                    if (accountInfo != null) {
                                        GoogleOauthLoginActivity googleOauthLoginActivity = GoogleOauthPresenter.this.activity;
                                        String accountName = accountInfo.accountName;
                                        // The cast assumes the server returned an AccountInfoEx;
                                        // if it did not, the ClassCastException lands in the catch
                                        // below and is only logged.
                                        String randomNum = ((AccountInfoEx) accountInfo).getRandomNum();
                                        googleOauthLoginActivity.getClass();
                                        Intent intent2 = new Intent(googleOauthLoginActivity, OAuthSetPwdActivity.class);
                                        intent2.putExtra("accountName", accountName);
                                        intent2.putExtra("randomNum", randomNum);
                                        intent2.putExtra("fromType", "1");
                                        googleOauthLoginActivity.startActivityForResult(intent2, 101);
                                    }
                                } else if (code == 14113) {
                                    // 14113 shows the server message in a no-grant dialog; any
                                    // other non-zero code shows it as a plain message.
                                    GoogleOauthPresenter.this.activity.showNoGrantDialog(msg);
                                } else {
                                    GoogleOauthPresenter.this.activity.showMessage(msg);
                                }
                            } else {
                                // Code 0 logs in only when account data came back, but the message
                                // is shown either way.
                                if (accountInfo != null) {
                                    GoogleOauthPresenter.this.activity.turnLoginSuccess(accountInfo);
                                }
                                GoogleOauthPresenter.this.activity.showMessage(msg);
                            }
                            // Sign-out runs for every non-null reply, whatever the code was.
                            PassportLog.debug("GoogleOauthLoginPresenter", "signOutGoogleOAuth()");
                            ErrorCallback errorCallback = GoogleOauthPresenter.this.errorCallback;
                            if (errorCallback != null) {
                                errorCallback.destroy();
                            }
                        }
                    }
                } catch (Exception e) {
                    PassportLog.errorWithThrowable("GoogleOauthLoginPresenter", "bindGoogleAndVivoAccount()", e);
                }
            }

            @Override // com.evmerel.account.base.passport.RequestCallback
            public final void onError(UnsupportedOperationException unsupportedOperationException) {
                // On a network failure the callback hides loading and shows the network error,
                // again only while the view is attached.
                PassportLog.errorWithThrowable("GoogleOauthLoginPresenter", "onFailure() ,e=", unsupportedOperationException);
                OauthView oauthView2 = GoogleOauthPresenter.this.activity;
                if (oauthView2 != null) {
                    oauthView2.hideLoading();
                    GoogleOauthPresenter.this.activity.showNetworkError();
                }
            }
        });
    }
}
