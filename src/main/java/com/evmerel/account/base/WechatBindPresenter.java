/*
 * bindWechat checks the activity, then opens the account app's wechatBind link with
 * fromPackageName, authFlag and a WeChatOauthResultReceiver that holds the callback. The binding
 * result arrives later through that receiver. Failures before or during launch go to the callback
 * at once through CallbackDispatcher.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evmerel.account.base.resultreceiver.WeChatOauthResultReceiver;

/**
 * Opens the account app's WeChat binding page; its result comes back through a
 * {@link WeChatOauthResultReceiver}.
 */
public final class WechatBindPresenter {
    public final Activity activity;
    public final String fromPackageName;

    public WechatBindPresenter(Activity activity, String fromPackageName) {
        this.activity = activity;
        this.fromPackageName = fromPackageName;
    }

    public void bindWechat(int authFlag, OnUserInfoReceiveListener callback) {
        // A null or finishing activity is reported as -3, and nothing is opened.
        if (activity == null || activity.isFinishing()) {
            CallbackDispatcher.dispatch(-3, "activity is null", callback, null);
            return;
        }
        WeChatOauthResultReceiver receiver = new WeChatOauthResultReceiver();
        receiver.userInfoListener = callback;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("bbkaccount://account.evmerel.com/wechatBind"));
        intent.setPackage("com.evmerel.account");
        intent.putExtra("fromPackageName", fromPackageName);
        intent.putExtra("authFlag", authFlag);
        // The receiver travels in the intent under BUNDLE_KEY_RESULT_RECEIVER. A launched page's
        // result reaches the callback through it, not through this class.
        intent.putExtra("BUNDLE_KEY_RESULT_RECEIVER", receiver);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("WechatBindPresenter", "", e);
            // A launch failure, such as no activity handling the link, is reported as -2.
            CallbackDispatcher.dispatch(-2, "start wechat bind failed", callback, null);
        }
    }
}
