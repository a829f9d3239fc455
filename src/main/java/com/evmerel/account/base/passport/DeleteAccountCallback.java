/*
 * Handles the server reply to an account-deletion request made for the screen held by
 * AccountDeleteBase. The constructor sets dataType to String, so onResponse receives the body as
 * text. It parses the code in that text and either removes the local account and calls the page's
 * JavaScript callback, or closes the screen with result 0. onError closes the loading dialog and
 * logs the failure.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.account.base.passport.activity.AccountDeleteActivity;
import com.vivo.ic.webview.CommonWebView;

import org.json.JSONObject;

public final class DeleteAccountCallback extends RequestCallback {
    public final AccountDeleteBase presenter;

    // name of the JS function called in the web page once the account is deleted
    public final String jsCallback;

    public DeleteAccountCallback(AccountDeleteBase accountDeleteBase, String str) {
        this.presenter = accountDeleteBase;
        this.jsCallback = str;
        // The reply is read as JSON text here.
        this.dataType = String.class;
    }

    @Override
    public final void onResponse(String str, Object obj) {
        // An empty body or a missing screen is ignored.
        if (!TextUtils.isEmpty((String) obj) && this.presenter.activity != null) {
            try {
                // optInt returns 0 when code is absent, so a body of {} takes the else branch and
                // closes the screen.
                int optInt = new JSONObject((String) obj).optInt("code");
                PassportLog.info("AccountDeletePresenter", "requestDeleteAccount code:" + optInt);
                // On 10115 the account is removed locally and the screen stays open. The page is
                // told only when a callback name was given and the screen is a BaseWebActivity
                // with a web view.
                if (optInt == 10115) {
                    AccountInfoManager.getInstance().removeAccount();
                    if (!TextUtils.isEmpty(this.jsCallback)) {
                        AccountDeleteActivity accountDeleteActivity = this.presenter.activity;
                        if (accountDeleteActivity instanceof BaseWebActivity) {
                            String str2 = this.jsCallback;
                            CommonWebView commonWebView = ((BaseWebActivity) accountDeleteActivity).webView;
                            if (commonWebView != null) {
                                commonWebView.callJs(str2, null, null);
                            }
                        }
                    }
                } else {
                    Activity activity = this.presenter.activity;
                    // Result 0 is Activity.RESULT_CANCELED, returned for every code other than
                    // 10115.
                    activity.setResult(0, new Intent());
                    activity.finish();
                }
            } catch (Exception e) {
                PassportLog.errorWithThrowable("AccountDeletePresenter", "", e);
            }
        }
    }

    @Override
    public final void onError(UnsupportedOperationException unsupportedOperationException) {
        OauthView oauthView = this.presenter.activity;
        if (oauthView != null) {
            oauthView.dismissLoadingDialog();
        }
        PassportLog.errorWithThrowable("AccountDeletePresenter", "", unsupportedOperationException);
    }
}
