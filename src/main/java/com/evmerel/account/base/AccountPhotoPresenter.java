/*
 * Turns an avatar-lookup network reply into a success or error notifier posted to the main-thread
 * handler. A stat of 200 yields the avatarURL. Any other stat yields the server's msg. A transport
 * error or unparsable reply yields code 13 with a fixed network-error text. Each notifier receives
 * this presenter as its owner, and unregisterListener clears the listener field.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import com.evmerel.account.base.listener.UnRegisterble;

import org.json.JSONObject;

public class AccountPhotoPresenter implements NetCallback, UnRegisterble {

    public OnAccountPhotoDataListener listener;

    @Override
    public final void onError(int responseCode, Exception exception) {
        MainThreadHandler.getHandler().post(new PhotoLoadErrorNotifier(this,13,"网络连接错误"));
    }

    @Override
    public final void onResponse(int responseCode, String result) {
        AccountSdkLog.logDebug("GetAccountPhotoPresenter", "GetAccountPhotoRequest respond success");
        String errorMsg;
        int code_stat;
        try {
            JSONObject json = new JSONObject(result);
            // optInt gives 0 when stat is missing, so such replies take the error path with
            // whatever msg holds.
            code_stat = json.optInt("stat");
            if (code_stat != 200) {
                // 获取失败
                errorMsg = json.optString("msg");
                MainThreadHandler.getHandler().post(new PhotoLoadErrorNotifier(this,code_stat,errorMsg));
            } else {
                String accountHeadIconUrl = json.optString("avatarURL");
                MainThreadHandler.getHandler().post(new PhotoLoadSuccessNotifier(this,code_stat,accountHeadIconUrl));
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("GetAccountPhotoPresenter", "", e);
            // Parse failures are reported the same way as a transport error, with code 13.
            MainThreadHandler.getHandler().post(new PhotoLoadErrorNotifier(this,13,"网络连接错误"));
        }
    }

    @Override
    public final void unregisterListener() {
        listener = null;
    }
}
