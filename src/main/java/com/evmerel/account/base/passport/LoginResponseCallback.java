/*
 * Handles the login reply for LoginPresenter by turning each response code into the next screen.
 * Code 0 stores the account on the login activity and finishes sign-in. The other known codes open
 * a dialog or start a follow-up activity with a request code (1 for slider verification, 2 for
 * identity check, 7 for forced phone binding), so onActivityResult can tell the results apart.
 * Only success and unknown codes reach the final toast. All of this runs only while presenter.view
 * is attached; a network failure shows the network error.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.AccountInfoEx;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.account.base.passport.activity.AccountBindPhoneActivity;
import com.evmerel.account.base.passport.activity.IdentifyVerifyActivity;
import com.evmerel.account.base.passport.activity.VerifyPopupActivity;

import org.json.JSONObject;

public final class LoginResponseCallback extends RequestCallback {
    public final LoginPresenter presenter;

    public LoginResponseCallback(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void onFailure(UnsupportedOperationException unsupportedOperationException) {
        OauthView oauthView = this.presenter.view;
        if (oauthView != null) {
            oauthView.dismissLoading();
            this.presenter.view.showNetworkError();
        }
    }

    @Override
    public final void onResponse(String url, Object o) {
        DataResponse dataResponse = (DataResponse) o;
        PassportLog.debug("LoginPresenter", "onResponse() ,responeBean=" + dataResponse);
        OauthView oauthView = this.presenter.view;
        if (oauthView != null) {
            oauthView.dismissLoading();
            // The data is read as AccountInfoEx for every code, since the branches below need its
            // randomNum or other account fields.
            AccountInfoEx accountInfo = (AccountInfoEx) dataResponse.data;
            int code = dataResponse.getCode();
            String msg = dataResponse.getMsg();
            PassportLog.debug("LoginPresenter", "stat=" + code + " msg=" + msg);
            PassportLog.debug("LoginPresenter", "simAccountInfo=" + accountInfo);
            if (code != 0) {
                // Simple-password reply: the dialog replaces the toast, and nothing happens when
                // no account data came back.
                if (code == 10111) {
                    if (accountInfo != null) {
                        this.presenter.view.showSimplePwdDialog(accountInfo);
                    }
                    return;
                }
                // Account-locked reply: a dialog with the server message as its text. Both buttons
                // get a DismissClickListener, so either one only closes it.
                if (code == 10212) {
                    Context context = this.presenter.view;
                    AccountAlertDialog accountAlertDialog = new AccountAlertDialog(context);
                    accountAlertDialog.mTitle = context.getString(R.string.accountsdk_account_locked_tip);
                    accountAlertDialog.mMessage = msg;
                    String okLabel = context.getString(R.string.accountsdk_ok_label);
                    DismissClickListener dismissClickListener = new DismissClickListener();
                    accountAlertDialog.mPositiveText = okLabel;
                    accountAlertDialog.mPositiveListener = dismissClickListener;
                    String cancelLabel = context.getString(R.string.accountsdk_cancel);
                    DismissClickListener confirmClickListener = new DismissClickListener();
                    accountAlertDialog.mNegativeText = cancelLabel;
                    accountAlertDialog.mNegativeListener = confirmClickListener;
                    accountAlertDialog.show();
                    return;
                }
                // Forced binding: the activity gets the randomNum and forcebind=true, plus openid
                // only when it is non-empty; no data means no screen.
                if (code == 10231) {
                    if (accountInfo != null) {
                        LoginActivityBase loginActivity = this.presenter.view;
                        String randomNum = accountInfo.getRandomNum();
                        String openId = accountInfo.getOpenid();
                        Intent intent = new Intent(loginActivity, AccountBindPhoneActivity.class);
                        intent.putExtra("randomNum", randomNum);
                        intent.putExtra("forcebind", true);
                        if (!TextUtils.isEmpty(openId)) {
                            intent.putExtra("openid", openId);
                        }
                        loginActivity.startActivityForResult(intent, 7);
                    }
                    return;
                }
                if (code == 10232) {
                    if (accountInfo != null) {
                        LoginActivityBase loginActivity = this.presenter.view;
                        PassportLog.info("LoginActivity", "loginSuccAndBindPhoneOrEmail() , code = " + code + " , msg = " + msg + ",simAccountInfo =" + accountInfo);
                        // The account is stored on the activity before openBindPhoneEmail runs.
                        loginActivity.mAccountInfoEx = accountInfo;
                        loginActivity.openBindPhoneEmail();
                    }
                    return;
                }
                switch (code) {
                    // Slider verification: verifyParams holds JSON with sdkUrl and sdkParams; when
                    // it is empty or the data is absent, the method returns with no feedback.
                    case 10105:
                        if (accountInfo != null) {
                            String verifyParams = accountInfo.verifyParams;
                            String randomNum = accountInfo.getRandomNum();
                            if (!TextUtils.isEmpty(verifyParams)) {
                                try {
                                    String sdkUrl = JsonResponseUtils.getStringField(new JSONObject(verifyParams), "sdkUrl");
                                    String sdkParams = JsonResponseUtils.getStringField(new JSONObject(verifyParams), "sdkParams");
                                    LoginActivityBase loginActivity = this.presenter.view;
                                    PassportLog.debug("LoginActivity", "showVerifyActivity(), sdkUrl=" + sdkUrl);
                                    if (loginActivity.isFinishing()) {
                                        return;
                                    }
                                    // randomNum is kept on the activity alongside the popup
                                    // started for request code 1.
                                    loginActivity.mRandomNum = randomNum;
                                    Intent intent = new Intent(loginActivity, VerifyPopupActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    intent.putExtra("jsurl", sdkUrl);
                                    intent.putExtra("paramString", sdkParams);
                                    loginActivity.startActivityForResult(intent, 1);
                                    return;
                                } catch (Exception e) {
                                    // A JSON parse error is only logged; the user sees no popup
                                    // and no toast.
                                    PassportLog.errorWithThrowable("LoginPresenter", "", (Throwable) e);
                                    return;
                                }
                            }
                        }
                        return;
                    // Both codes lead to the identity check. Example: code 10107 with account ""
                    // returns at once, with no screen and no toast.
                    case 10106:
                    case 10107:
                        if (accountInfo != null) {
                            String account = accountInfo.getAccount();
                            String randomNum = accountInfo.getRandomNum();
                            String codeType = accountInfo.codeType;
                            LoginActivityBase loginActivity = this.presenter.view;
                            PassportLog.info("LoginActivity", "------verifyAccount()------------ ");
                            if (loginActivity.isFinishing() || TextUtils.isEmpty(account)) {
                                return;
                            }
                            // isPhoneLogin is copied from the activity as it stands when the reply
                            // arrives.
                            boolean isPhoneLogin = loginActivity.isPhoneLogin;
                            Intent intent = new Intent(loginActivity, IdentifyVerifyActivity.class);
                            intent.putExtra("account", account);
                            intent.putExtra("randomNum", randomNum);
                            intent.putExtra("codeType", codeType);
                            intent.putExtra("isPhoneLogin", isPhoneLogin);
                            loginActivity.startActivityForResult(intent, 2);
                        }
                        return;
                    default:
                        // Unknown non-zero codes fall through to the toast below.
                        break;
                }
            } else {
                LoginActivityBase loginActivity = this.presenter.view;
                // The account is set first, so it is on the activity when turnLoginSuccess runs.
                loginActivity.mAccountInfoEx = accountInfo;
                loginActivity.turnLoginSuccess();
            }
            this.presenter.view.showToast(msg);
        }
    }
}
