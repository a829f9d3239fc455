/*
 * Fetches the logged-in account's avatar URL with one POST that sends the account uuid, and
 * reports the outcome to one stored listener. The asynchronous reply is parsed as JSON. Stat 200
 * goes to onPhotoLoad with the avatarURL field, and any other stat goes to onPhotoError with the
 * msg field. Network and parsing failures go to onPhotoError with code 13. Once unregisterListener
 * clears the listener, later replies are dropped.
 */
package com.evmerel.account.base.passport;

import logging.AccountLog;

import com.evmerel.account.base.OnAccountPhotoDataListener;
import com.evmerel.account.base.abspresenter.AbsGetAccountPhotoPresenter;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountPassportPhotoPresenter extends AbsGetAccountPhotoPresenter {
    private static final String TAG = "AccountPassportPhotoPresenter";

    private OnAccountPhotoDataListener mOnAccountPhotoDataListener;

    private void callBackSuccess(int stat, String imgUrl) {
        if (mOnAccountPhotoDataListener != null) {
            AccountLog.debug(TAG, "callBackResult callback");
            mOnAccountPhotoDataListener.onPhotoLoad(stat, imgUrl);
        }
    }

    private void callBackFailed(int failedCode, String failResult) {
        if (mOnAccountPhotoDataListener != null) {
            AccountLog.debug(TAG, "callBackResult callback");
            mOnAccountPhotoDataListener.onPhotoError(failedCode, failResult);
        }
    }

    @Override
    public void getAccountPhoto(OnAccountPhotoDataListener listener) {
        // When the account is not logged in, the method returns without any callback, so the
        // listener is never told.
        if (!AccountPassportInfoImp.getInstance().isLogin()) {
            AccountLog.warn(TAG, "GetAccountPhotoPresenter, account not login return");
            return;
        }
        AccountLog.debug(TAG, "GetAccountPhotoPresenter, account is login");

        // Only the latest listener is kept. A reply to an earlier call reaches whichever listener
        // is stored when that reply arrives.
        this.mOnAccountPhotoDataListener = listener;
        HashMap<String, String> map = new HashMap<>();
        map.put("uuid", AccountPassportInfoImp.getInstance().getUuid());
        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_GET_AVATAR_URL, map, false, new RequestCallBack<String>() {
            @Override
            public void onFailure(int code, Exception exception) {
                // 网络错误
                callBackFailed(13, "网络连接错误");
            }

            @Override
            public void onResponse(String response, String extra) {
                try {
                    JSONObject object = new JSONObject(response);
                    // optInt yields 0 when stat is absent, so a reply with no stat is reported as
                    // a failure with code 0.
                    int stat = object.optInt("stat");
                    if (stat != 200) { // 失败
                        callBackFailed(stat, object.optString("msg"));
                    } else {
                        callBackSuccess(stat, object.optString("avatarURL"));
                        return;
                    }
                } catch (Exception e) {
                    AccountLog.error(TAG, "", e);
                    callBackFailed(13, "网络连接错误");
                }
            }
        });
    }

    @Override
    public void unregisterListener() {
        mOnAccountPhotoDataListener = null;
    }
}
