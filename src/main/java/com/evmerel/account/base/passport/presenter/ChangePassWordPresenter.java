/*
 * Changes the account password. It posts the RSA-encrypted new password together with a randomNum
 * supplied by the caller, then passes the server's code, message and account info to the view. A
 * loading dialog covers the request, and a network failure closes it and shows the network error
 * dialog. Detaching clears the view, so late responses update nothing.
 */
package com.evmerel.account.base.passport.presenter;

import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.bean.DataRsp;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.mvp.ChangePassWordContract;
import com.evmerel.account.base.passport.mvp.IBaseView;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.utils.RSAUtil;
import com.evmerel.account.base.passport.utils.VPLog;

import java.util.HashMap;

public class ChangePassWordPresenter extends ChangePassWordContract.IPresenter{
    public static final String TAG = "ChangePassWordPresenter";

    public ChangePassWordContract.IView mIView;

    public ChangePassWordPresenter(ChangePassWordContract.IView view) {
        mIView = view;
    }

    public void changeSimplePwd(String newPwd, String randomNum) {
        VPLog.i(TAG, "changeSimplePwd() enter , randomNum=" + randomNum);
        if (mIView != null) {
            mIView.showLoadingDialog("");
        }
        HashMap<String, String> map = new HashMap<String, String>();
        PassportUtils.checkPut(map, "randomNum", randomNum);

        map.put("e", "3");
        // Only the output of encodePwdByRsa goes into the form, never the new password as given.
        PassportUtils.checkPut(map, "newPwd", RSAUtil.encodePwdByRsa(newPwd));
        if (mIView != null) {
              // Here the map the view returns replaces the local one, so the request carries
              // whatever map the view hands back. That map must be a HashMap or the cast throws.
              map = (HashMap<String, String>)mIView.appendFromDetailParams(map);
        }

        RequestCallBack<DataRsp<AccountInfoEx>> callBack = new RequestCallBack<DataRsp<AccountInfoEx>>() {
            @Override
            public void onResponse(String responeJson, DataRsp<AccountInfoEx> responeBean) {
                VPLog.d(TAG, "responeBean=" + responeBean);
                if (mIView != null) {
                    mIView.dismissLoadingDialog();

                    // A null response skips the result update, but the loading dialog has already
                    // been closed above.
                    if (responeBean != null) {
                        int mCode = responeBean.getCode();
                        String mMsg = responeBean.getMsg();
                        AccountInfoEx mAccountInfoEx= responeBean.getData();

                        mIView.updateSimplePwdResult(mCode, mMsg, mAccountInfoEx);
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

        // Sent as a POST with the extra auth header flag set.
        RequestConnectManager.getInstance().request(Method.POST, RequestUrlConstants.ACCOUNT_CHANGE_PASSWORD_URL, map, true, callBack);
    }

    public void reportChangePwdPageIn(String page) {
    }

    public void reportChangePwdResult(boolean isAutoLogin, String page, String detail) {
    }

    @Override
    public void detachView(IBaseView iBaseView) {
        super.detachView(iBaseView);
        // After the base class closes the dialogs, clearing mIView makes late callbacks skip the
        // view.
        mIView = null;
    }
}
