/*
 * Fetches the logged-in user's avatar URL from the server and reports it to a listener on the main
 * thread. getAccountPhoto stores the listener and starts a GetAccountPhotoRequest thread, which
 * posts the account uuid. respond maps the transport status and the server stat onto
 * callBackSuccess or callBackFailed. Both post to the main thread and skip delivery once
 * unregisterListener has cleared the listener.
 */
package com.evmerel.account.base.presenter;

import android.graphics.Bitmap;

import logging.AccountLog;

import com.evmerel.account.base.AccountBase;
import com.evmerel.account.base.HttpConnect;
import com.evmerel.account.base.HttpResponed;
import com.evmerel.account.base.OnAccountPhotoDataListener;
import com.evmerel.account.base.abspresenter.AbsGetAccountPhotoPresenter;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * desc   : 获取账号头像Presenter
 */
public class GetAccountPhotoPresenter extends AbsGetAccountPhotoPresenter {

    private static final String TAG = "GetAccountPhotoPresenter";

    private OnAccountPhotoDataListener mOnAccountPhotoDataListener;

    @Override
    public void getAccountPhoto(OnAccountPhotoDataListener onAccountPhotoDataListener) {
        // When not logged in, the listener is neither stored nor called, so the caller gets no
        // error callback.
        if (!AccountBase.getInstance().isLogin()) {
            AccountLog.warn(TAG, "GetAccountPhotoPresenter, account not login return");
            return;
        }
        AccountLog.debug(TAG, "GetAccountPhotoPresenter, account is login");
        this.mOnAccountPhotoDataListener = onAccountPhotoDataListener;
        GetAccountPhotoRequest request = new GetAccountPhotoRequest();
        request.start();
    }

    //解反注册
    @Override
    public void unregisterListener() {
        this.mOnAccountPhotoDataListener = null;
    }

    /**
     * 请求图片
     */
    public class GetAccountPhotoRequest extends Thread implements HttpResponed {

        @Override
        public void respond(HttpConnect connector, Object obj, int connStatus, String backStr) {
            connector.disconnect();
            AccountLog.debug(TAG, "GetAccountPhotoRequest respond connStatus:" + connStatus);
            // Mapping: 300 with stat 200 calls onPhotoLoad(200, avatarURL); 300 with another stat
            // calls onPhotoError(stat, msg); 300 with an unparsable body reports 13 with a
            // network-error text; 202 also reports 13; any other status reports 1 with an
            // unknown-error text.
            if (connStatus == 300) {
                AccountLog.debug(TAG, "GetAccountPhotoRequest respond success");
                try {

                    JSONObject jsonObj = new JSONObject(backStr);
                    int stat = jsonObj.optInt("stat");
                    if (stat != 200) {
                        callBackFailed(stat, jsonObj.optString("msg"));
                        return;
                    }
                    // optString yields "" when avatarURL is absent, so success can carry an empty
                    // URL.
                    callBackSuccess(stat, jsonObj.optString("avatarURL"));
                    return;

                } catch (Exception e) {
                    AccountLog.error(TAG, "", e);
                }
                callBackFailed(13, "网络连接错误");
            } else if (connStatus != 202) {
                callBackFailed(1, "未知异常");
            } else {
                callBackFailed(13, "网络连接错误");
            }
        }

        @Override
        public void respond(HttpConnect connector, Object obj, int connStatus, Bitmap bitmap) {
        }

        @Override
        public void run() {
            super.run();
            AccountLog.debug(TAG, "GetAccountPhotoRequest run");
            HashMap<String, String> stringParams = new HashMap<String, String>();
            // The account uuid is the only parameter sent.
            stringParams.put("uuid", AccountBase.getInstance().getUuid());
            HttpConnect conn = new HttpConnect(AccountBaseLib.getContext(), null, null);
            conn.connect("https://usrsys.example/v2/main/getAvatar", null, stringParams, 4, 1, null, this);
        }
    }

    /**
     * stat and reason are final so the main-thread runnable can capture them.
     */
    private void callBackFailed(final int stat, final String reason) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mOnAccountPhotoDataListener != null) {
                    AccountLog.debug(TAG, "callBackResult callback");
                    mOnAccountPhotoDataListener.onPhotoError(stat, reason);
                }
            }
        });
    }

    private void callBackSuccess(final int stat, final String avatarUrl) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mOnAccountPhotoDataListener != null) {
                    AccountLog.debug(TAG, "callBackResult callback");
                    mOnAccountPhotoDataListener.onPhotoLoad(stat, avatarUrl);
                }
            }
        });
    }
}
