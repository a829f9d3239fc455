/*
 * Requests and submits a login identity-verification code. getVerifyCode sends a random number and
 * code type, then stores the randomNum from the response in mRandomNum. commitVerifyCode sends
 * that stored randomNum with the user's code, so a successful getVerifyCode must come first for
 * the commit to carry a server-issued value. Both methods show a loading dialog, let the view
 * append its source-detail parameters, and dismiss the dialog in their callbacks while a view is
 * attached.
 */
package com.evmerel.account.base.passport.presenter;
import com.evmerel.account.base.passport.JsonResponseUtils;

import android.text.TextUtils;

import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.bean.DataRsp;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.passport.mvp.IdentifyVerifyContract;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.utils.VPLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyVerifyPresenter extends IdentifyVerifyContract.IPresenter {
    public static final String TAG = "IdentifyVerifyPresenter";
    /**
     * Set to null by detachView. The callbacks check it so that late responses touch no UI.
     */
    public IdentifyVerifyContract.IView mIView;
    /**
     * Written only by getVerifyCode's response handler and still null before the first response.
     * commitVerifyCode sends it through PassportUtils.checkPut.
     */
    public String mRandomNum;

    public IdentifyVerifyPresenter(IdentifyVerifyContract.IView view) {
        mIView = view;
    }

    @Override
    public void detachView(IBaseView view) {
        super.detachView(view);
        mIView = null;
    }

    public void reportCommitResult(String codeType, String clickType, boolean result, String stat) {
    }

    public void reportPageIn(String codeType, String clickType) {
    }

    /**
     * 提交验证码
     *
     * @param verifyCode
     */
    public void commitVerifyCode(String verifyCode) {
        if (mIView != null) {
            mIView.showLoadingDialog("");
        }
        HashMap<String, String> tokenMap = new HashMap<>();
        PassportUtils.checkPut(tokenMap, "randomNum", mRandomNum);
        PassportUtils.checkPut(tokenMap, "verifyCode", verifyCode);

        // The auth app random number is added only when the view returns a non-empty value. The
        // view is queried twice, once for the check and once for the value.
        if (mIView != null && !TextUtils.isEmpty(mIView.getAuthRandomNum())) {
            tokenMap.put("authAppRandomNum", mIView.getAuthRandomNum());
        }

        if (mIView != null) {
            mIView.appendFromDetailParams(tokenMap);
        }

        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_LOGIN_IDENTITY_COMMIT_VERIFY_URL, tokenMap, true, new RequestCallBack<DataRsp<AccountInfoEx>>() {
            @Override
            public void onResponse(String tag, DataRsp<AccountInfoEx> responeBean) {
                VPLog.d(TAG, "commitVerifyCode() ,onResponse() , responeBean=" + responeBean);

                // The whole response bean goes to the view unexamined, so success and error codes
                // are handled by the view.
                if (mIView != null) {
                    mIView.dismissLoadingDialog();
                    mIView.updateCommitVerifyCode(responeBean);
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                if (mIView != null) {
                    mIView.dismissLoadingDialog();
                    mIView.showNetErrorDialog();
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param randomNum
     * @param codeType
     */
    public void getVerifyCode(String randomNum, String codeType) {
        if (mIView != null) {
            mIView.showLoadingDialog("");
        }
        HashMap<String, String> tokenMap = new HashMap<>();
        PassportUtils.checkPut(tokenMap, "randomNum", randomNum);
        PassportUtils.checkPut(tokenMap, "codeType", codeType);

        // When a view is attached, the map returned by appendFromDetailParams is sent after a cast
        // to HashMap. Otherwise the bare tokenMap is sent.
        HashMap<String, String> params = mIView != null
                ? (HashMap<String, String>) mIView.appendFromDetailParams(tokenMap) : tokenMap;

        RequestConnectManager.getInstance().request(Method.POST,
                RequestUrlConstants.ACCOUNT_LOGIN_IDENTITY_GET_VERIFY_URL, params, true,
                new RequestCallBack<String>() {
                    @Override
                    public void onResponse(String tag, String responseBody) {
                        VPLog.i(TAG, "getVerifyCode() ,onResponse() , responeBean=" + responseBody);
                        if (mIView != null) {
                            mIView.dismissLoadingDialog();
                            try {
                                // A body that fails to parse raises JSONException, which shows the
                                // network error dialog. The loading dialog is already dismissed by
                                // then.
                                JSONObject jsonObject = new JSONObject(responseBody);
                                int stat = JsonResponseUtils.getCodeFromJson(jsonObject);
                                String msg = JsonResponseUtils.getStringField(jsonObject, "msg");
                                JSONObject dataJson = JsonResponseUtils.getDataObject(jsonObject);
                                // Overwritten on every parsed response whatever stat is, so the
                                // next commitVerifyCode uses the most recent value.
                                mRandomNum = JsonResponseUtils.getStringField(dataJson, "randomNum");
                                mIView.updateGetVerifyCodeView(stat, msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mIView.showNetErrorDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        if (mIView != null) {
                            mIView.dismissLoadingDialog();
                            mIView.showNetErrorDialog();
                        }
                    }
                });
    }
}
