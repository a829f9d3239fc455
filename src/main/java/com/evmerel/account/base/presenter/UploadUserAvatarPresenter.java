/*
 * Uploads an avatar file for a client id and reports the server's code, message and data fields to
 * a listener. uploadUserAvatar runs its checks in order (client id, login, file present, file
 * size) and stops at the first that fails; only the login and size checks also report a code to
 * the listener. When all checks pass, the file is uploaded through RequestConnectManager with
 * clientId as the only extra parameter and this object as the RequestCallBack, whose onResponse
 * and onFailure call the listener directly.
 */
package com.evmerel.account.base.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnUserAvatarUploadListener;
import com.evmerel.account.base.abspresenter.AbsUploadUserAvatarPresenter;
import com.evmerel.account.base.net.RequestCallBack;
import com.evmerel.account.base.net.RequestConnectManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class UploadUserAvatarPresenter extends AbsUploadUserAvatarPresenter implements RequestCallBack {

    private static final String TAG = "UploadUserAvatarPresenter";
    /**
     * Upper bound in bytes, 1024 * 1024 = 1048576; a file of exactly that length is accepted.
     */
    private static long FILE_LENGTH_MAX = 1024 * 1024;
    private OnUserAvatarUploadListener mOnUserAvatarUploadListener;

    @Override
    public void uploadUserAvatar(String clientId, File file,
            OnUserAvatarUploadListener listener) {
        // Stored first so the login and size checks can report to it; an empty client id or a null
        // file returns with no callback.
        this.mOnUserAvatarUploadListener = listener;
        if (TextUtils.isEmpty(clientId)) {
            AccountLog.error(TAG, "Error clientId is null, please fill in");
            return;
        }
        if (!checkAccountLogin()) {
            AccountLog.error(TAG, "Error account is not login");
            return;
        }
        if (file == null) {
            AccountLog.error(TAG, "Error file is null, please fill in");
            return;
        }
        if (!checkFileSize(file)) {
            AccountLog.error(TAG, "Error file size is too big");
            return;
        }
        // 准备请求的参数
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientId", clientId);
        RequestConnectManager.getInstance().uploadFile(
                "https://accountinfo.account.example/userplatform/sdk/update/avatar",
                file, hashMap, true, this);
    }

    /**
     * Reports code -4 to the listener when no account is logged in, then returns false.
     */
    private boolean checkAccountLogin() {
        if (!BBKAccountManager.getInstance().isLogin()) {
            if (mOnUserAvatarUploadListener != null) {
                mOnUserAvatarUploadListener.userAvatarUpload(new AccountSDKRspCode(
                        -4,
                        new Exception("account is not login")), null);
            }
            return false;
        }
        return true;
    }

    /**
     * A file longer than FILE_LENGTH_MAX gets code -2: a 1048577-byte file is rejected while a
     * 1048576-byte one passes. File.length() returns 0 for a file that does not exist, so such a
     * file passes this check.
     */
    private boolean checkFileSize(File file) {
        if (file == null) {
            return false;
        }
        if (file.length() > FILE_LENGTH_MAX) {
            if (mOnUserAvatarUploadListener != null) {
                mOnUserAvatarUploadListener.userAvatarUpload(new AccountSDKRspCode(
                        -2,
                        new Exception("file is too big")), null);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onFailure(int code, Exception e) {
        // Upload failures pass the code and exception through unchanged, with a null Bundle.
        AccountLog.error(TAG, "responseCode : " + code + ", exception :"
                + (e == null ? "null" : e.toString()));
        if (mOnUserAvatarUploadListener != null) {
            mOnUserAvatarUploadListener.userAvatarUpload(new AccountSDKRspCode(code, e), null);
        }
    }

    @Override
    public void onResponse(int responseCode, String response) {
        // A missing or non-numeric code throws and becomes -3 with the exception; each data entry
        // becomes a string extra through optString, and absent data leaves the Bundle null.
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.optString("msg");
            JSONObject data = jsonObject.optJSONObject("data");
            Bundle userInfoBundle = null;
            if (data != null) {
                userInfoBundle = new Bundle();
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = data.optString(key);
                    userInfoBundle.putString(key, value);
                }
            }
            if (mOnUserAvatarUploadListener != null) {
                mOnUserAvatarUploadListener.userAvatarUpload(
                        new AccountSDKRspCode(code, msg),
                        userInfoBundle);
            }
        } catch (Exception exception) {
            if (mOnUserAvatarUploadListener != null) {
                mOnUserAvatarUploadListener.userAvatarUpload(new AccountSDKRspCode(
                        -3, exception), null);
            }
        }
    }

    @Override
    public void unregisterListener() {
        this.mOnUserAvatarUploadListener = null;
    }
}
