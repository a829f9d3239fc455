/*
 * Drives the password step after a third-party sign-in: it checks the age limit for the current
 * country, and it submits the chosen password with a random number to set the password and log in.
 * Both requests run asynchronously through RequestConnectManager and report back through
 * callbacks. detachView clears mView, so each callback checks mView before touching the UI. The
 * view must be able to supply its params map when the presenter is built.
 */
package com.evmerel.account.base.passport.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.bean.AgeLimitBean;
import com.evmerel.account.base.passport.bean.DataRsp;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.passport.mvp.OAuthSetPwdContract;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;
import com.evmerel.account.base.utils.CommonParamsPassWordImpl;
import com.evmerel.account.base.passport.utils.CountryConfigManager;
import com.evmerel.account.base.passport.utils.PassportUtils;

import java.util.HashMap;

import vivo.util.VLog;

public class OAuthSetPwdPresenter extends OAuthSetPwdContract.IPresenter {
    public static final String TAG = "RegisterSetPresenter";
    /**
     * Set to null in detachView; responses that arrive after that skip all UI work.
     */
    public OAuthSetPwdContract.IView mView;      // Fragment View
    public String mFromType;                       //跳转类型
    public HashMap<String, String> mBasicNonPierceParams;

    public OAuthSetPwdPresenter(OAuthSetPwdContract.IView view) {
        mView = view;
        // Read from the view once, so the view must be ready to hand out this map while the
        // presenter is being built.
        mBasicNonPierceParams = mView.getBasicNonPierceParams();
    }

    @Override
    public void detachView(IBaseView view) {
        super.detachView(view);
        // Clearing the reference is what pending callbacks test, so no dialog or toast is sent to
        // a detached view.
        mView = null;
    }

    @Override
    public void requestAgeLimit() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String region = CountryConfigManager.getCountry();
        paramsMap.put("regionCode", region);
        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.AGE_LIMIT_URL, paramsMap, true, new RequestCallBack<DataRsp<AgeLimitBean>>() {

            @Override
            public void onResponse(String url, DataRsp<AgeLimitBean> rsp) {
                if (rsp == null) {
                    VLog.d(TAG, "requestAgeLimit's responeBean is null");
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        mView.showNetErrorDialog();
                    }
                    return;
                }
                // A non-zero code closes the loading dialog and shows the error dialog only when
                // the server sent a message and the view is still attached.
                if (rsp.getCode() != 0) {
                    if (!TextUtils.isEmpty(rsp.getMsg()) && mView != null) {
                        mView.dismissLoadingDialog();
                        mView.showNetErrorDialog();
                    }
                } else {
                    AgeLimitBean data = rsp.getData();
                    if (data != null) {
                        boolean popFlag = data.getPopFlag();
                        // The age judgement is shown only when the data carries a message; popFlag
                        // is passed along with that message for the view to decide on.
                        if (mView != null && !TextUtils.isEmpty(data.getMsg())) {
                            mView.showAgeLimitJudge(popFlag, data.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorType, Exception e) {
                VLog.e(TAG, "requestAgeLimit failed", e);
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.showNetErrorDialog();
                }
            }
        });
    }

    /**
     * Shows a loading dialog, builds the request from randomNum, the password, region, the view's
     * extra params and the IMEI, then posts it to the Google set-password endpoint.
     */
    public void setPwdAndRegister(String password, String randomNum) {
        if (mView != null) {
            mView.showLoadingDialog(null);
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("randomNum", randomNum);
        // The password goes to CommonParamsPassWordImpl together with the map, instead of being
        // put in the map directly here.
        CommonParamsPassWordImpl.getInstance().addCommonParams(paramsMap, password);
        paramsMap.put("regionCode", CountryConfigManager.getCountry());
        if (mView != null) {
            // The map the view returns replaces the local one and is cast back to HashMap, so the
            // view must return a HashMap.
            paramsMap = (HashMap<String, String>) mView.appendFromDetailParams(paramsMap);
        }
        String imei = PassportUtils.getImei();
        paramsMap.put("imei", imei);
        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_GOOGLE_SET_PWD, paramsMap, true, new RequestCallBack<DataRsp<AccountInfoEx>>() {

            @Override
            public void onResponse(String url, DataRsp<AccountInfoEx> rsp) {
                VLog.d(TAG, "getVerifyCode onResponse code : " + (rsp != null ? rsp.getCode() : null));

                // A null rsp closes the loading dialog and shows the network error dialog.
                try {
                    // With no view attached the response is dropped entirely, loading dialog
                    // included.
                    if (mView == null) {
                        return;
                    }
                    mView.dismissLoadingDialog();
                    if (rsp == null) {
                        mView.showNetErrorDialog();
                        return;
                    }
                    int code = rsp.getCode();
                    String showMsg = rsp.getMsg();
                    AccountInfoEx accountInfoEx = rsp.getData();
                    // Success needs both code 0 and non-null data; in every case the server
                    // message is then shown as a toast.
                    if (code == 0) {
                        if (accountInfoEx != null) {
                            mView.setPwdAndLoginSuccess(accountInfoEx);
                        }
                    }
                    mView.showToast(showMsg, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    VLog.e(TAG, "setPwdAndRegister()", e);
                }
            }

            @Override
            public void onFailure(int errorType, Exception e) {
                e.printStackTrace();
                VLog.d(TAG, "getVerifyCode onFailure : " + e.toString());
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.showNetErrorDialog();
                }
            }
        });
    }


}
