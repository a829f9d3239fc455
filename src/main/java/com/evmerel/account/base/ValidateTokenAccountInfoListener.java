/*
 * Account-data listener that starts the token validation request for a ValidateTokenPresenter once
 * account info arrives. It first clears the openid AIDL listener and unbinds the account service.
 * With a non-empty token, it then may register the presenter's password listener and posts
 * clientId, scene, token, a timestamp and openid. The response goes to a
 * ValidateTokenResponseCallback bound to the same presenter, so results reach that presenter's
 * userInfoListener.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ValidateTokenAccountInfoListener implements OnAccountDataListener {
    public final ValidateTokenPresenter presenter;
    public final String clientId;
    public final Activity activity;
    public final String scene;

    public ValidateTokenAccountInfoListener(ValidateTokenPresenter validateTokenPresenter, Activity activity, String clientId, String scene) {
        this.presenter = validateTokenPresenter;
        this.activity = activity;
        this.clientId = clientId;
        this.scene = scene;
    }

    @Override
    public final void onAccountInfo(String userName, String openid, String token, boolean isLoginAccount) {
        AccountSdkLog.logDebug("ValidateTokenPresenter", "onAccountInfo");
        //这里主要是为了设置为null
        GetOpenidAidl.getInstance().listener = null;
        AccountEventDispatcher.getInstance().unBindService();

        String vivotoken = token;

        // An empty token ends here, with no request and no callback to the presenter's listener.
        if (!TextUtils.isEmpty(vivotoken)) {
            //如果已经有token，就不需要进行申请拿token的操作，直接执行验证
            if (activity != null) {
                // Replacing the presenter's reference lets a later 20002 response launch
                // verification on this activity.
                presenter.activityRef = new WeakReference<>(activity);
            }

            if (presenter.activityRef != null && presenter.activityRef.get() != null) {
                // Registered before the request so that a verification started from the response
                // callback is heard.
                AidlManagerFactory.getVerifyPwdAidlManager().registeOnPasswordInfoVerifyListener(presenter.passwordListener);
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("clientId", clientId);
            params.put("scene", scene);
            params.put("vivotoken", vivotoken);
            // The timestamp is the current epoch time in milliseconds as a decimal string.
            String szTimeStamp = String.valueOf(System
                    .currentTimeMillis());
            params.put("timeStamp", szTimeStamp);
            params.put("openid", openid);

            AccountSdkLog.logDebug("ValidateTokenPresenter", "------ do request ------");
            AccountHttpClient.getInstance().post("https://usrsys.example/usrlg/sdk/validateToken", params, new ValidateTokenResponseCallback(presenter));
        }


    }
}
