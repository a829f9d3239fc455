/*
 * Binds a phone number or email to an account in two network steps. getVercode posts the account,
 * region and area code to request a verification code and stores the randomNum from the response
 * in mRandomNum. commintVercode then sends that randomNum with the user's code to complete the
 * bind, so it depends on an earlier successful getVercode; otherwise mRandomNum is still null.
 * Each step shows a loading dialog, then reports either the server result or a network error to
 * the view.
 */
package com.evmerel.account.base.passport.presenter;
import com.evmerel.account.base.passport.JsonResponseUtils;

import android.text.TextUtils;

import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.bean.DataRsp;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.mvp.AccountBindContract;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.utils.VPLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBindPresenter extends AccountBindContract.IPresenter{
    public static final String TAG = "AccountBindPresenter";

    public AccountBindContract.IView mIView;

    /**
     * Written only by a getVercode response that arrives while a view is attached, and read by
     * commintVercode. Each new response overwrites it, so a commit uses the latest one.
     */
    public String mRandomNum;


    public AccountBindPresenter(AccountBindContract.IView view) {
        mIView = view;
    }

    @Override
    public void getVercode(String phonemail, String smsRandomNum, String regionCode, String areaCode, String openId, String reg_token) {
        if (mIView != null) {
            mIView.showLoadingDialog("");
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("caller", "1");
        PassportUtils.checkPut(map, "randomNum", smsRandomNum);
        PassportUtils.checkPut(map, "vivotoken", reg_token);
        PassportUtils.checkPut(map, "account", phonemail);
        PassportUtils.checkPut(map, "openid", openId);
        // The auth random number is sent only when the view has a non-empty one.
        if (mIView != null && !TextUtils.isEmpty(mIView.getAuthRandomNum())) {
            map.put("authAppRandomNum", mIView.getAuthRandomNum());
        }
        if (mIView != null) {
            // Lets the view add its own form fields before the request is sent.
            mIView.appendFromDetailParams(map);
        }
        // The area code is sent only with a non-empty account, and it must be non-null here or
        // contains() throws. A leading plus is stripped, so "+86" is sent as "86".
        if (!TextUtils.isEmpty(phonemail)) {
            if(areaCode.contains("+")) {
                areaCode = areaCode.replace("+", "");
            }
            map.put("areaCode", areaCode);
        }

        PassportUtils.checkPut(map, "regionCode", regionCode);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onResponse(String responeJson, String responeBean) {
                VPLog.d(TAG, "responeBean=" + responeBean);
                // A response that arrives after detachView is dropped entirely, so mRandomNum is
                // not stored either.
                if (mIView != null) {
                    mIView.dismissLoadingDialog();
                    JSONObject vpObj = null;
                    try {
                        // With a String callback, the body arrives as raw JSON text that is parsed
                        // here. A parse error is shown to the user as a network error.
                        vpObj = new JSONObject(responeBean);
                        int code = JsonResponseUtils.getCodeFromJson(vpObj);
                        String msg = JsonResponseUtils.getStringField(vpObj, "msg");

                        JSONObject dataObj = JsonResponseUtils.getDataObject(vpObj);
                        // register
                        mRandomNum = JsonResponseUtils.getStringField(dataObj, "randomNum");

                        // The view receives the raw code and message and decides from the code
                        // whether the request succeeded.
                        mIView.updateGetVercode(code, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mIView.showNetErrorDialog();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                if (mIView != null) {
                    mIView.dismissLoadingDialog();
                    mIView.showNetErrorDialog();
                }
            }
        };

        // Posted with the extra auth header flag set; the callback above handles both outcomes.
        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_REGISTE_GETCODEFORV2S6_URL, map, true, callBack);
    }

    @Override
    public void commintVercode(final boolean isAutoDis, String verCode, String phonemail) {
        if (mIView != null) {
            mIView.showLoadingDialog("");
        }
        HashMap<String, String> map = new HashMap<String, String>();
        PassportUtils.checkPut(map, "randomNum", mRandomNum);
        PassportUtils.checkPut(map, "verifyCode", verCode);
        PassportUtils.checkPut(map, "caller", "1");

        if (mIView != null && !TextUtils.isEmpty(mIView.getAuthRandomNum())) {
            map.put("authAppRandomNum", mIView.getAuthRandomNum());
        }
        if (mIView != null) {
            mIView.appendFromDetailParams(map);
        }
        RequestCallBack<DataRsp<AccountInfoEx>> callBack = new RequestCallBack<DataRsp<AccountInfoEx>>() {
            @Override
            public void onResponse(String responeJson, DataRsp<AccountInfoEx> responeBean) {
                VPLog.d(TAG, "responeBean=" + responeBean);
                if (mIView != null) {
                    mIView.dismissLoadingDialog();
                    // The code, message and bound account info are passed through unchanged for
                    // the view to interpret.
                    int mCode = responeBean.getCode();
                    String mMsg = responeBean.getMsg();
                    AccountInfoEx mAccountInfo = responeBean.getData();
                    mIView.updateCommitVercode(mCode, mMsg, mAccountInfo);
                }
            }
            @Override
            public void onFailure(int statusCode, Exception error) {
                if (mIView != null) {
                    mIView.dismissLoadingDialog();
                    mIView.showNetErrorDialog();
                }
            }
        };

        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_REGISTE_BANDPHONEOREMAILFORV2S6_URL, map, true, callBack);
    }

    public void reportFinishAccountInfoPageIn() {
    }

    public void reportCancelBtnClick(String page) {
    }

    public void reportCommitBtnClick(boolean isAutoDis, String page, String detail) {
    }

    @Override
    public void detachView(IBaseView iBaseView) {
        // The base class closes any open dialogs. Clearing mIView then makes late responses from
        // either request skip all view updates.
        super.detachView(iBaseView);
        mIView = null;
    }
}
