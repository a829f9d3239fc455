/*
 * Defines the view and presenter base shared by login screens, with one concrete flow: telling the
 * server a simple password will be changed later and continuing the login. modifyPwdNextTime
 * builds the request parameters, shows a loading dialog, lets the view append its parameters, then
 * POSTs through RequestConnectManager. The asynchronous callbacks read the presenter's view field
 * when the response arrives, so a view detached in between receives nothing.
 */
package com.evmerel.account.base.passport.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.bean.DataRsp;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.passport.net.RequestCallBack;
import com.evmerel.account.base.passport.net.RequestConnectManager;
import com.evmerel.account.base.passport.presenter.BasePresenter;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.utils.VPLog;

import java.util.HashMap;

public interface BaseLoginContract {

    public interface IBaseLoginView extends IBaseView {

        void onSimplePwdNextTimeLoginSuc(boolean isShowSimpleDialog, AccountInfoEx info);

        void onSimplePwdNextTimeLoginFailed(int rspCode);
    }

    public static abstract class IBaseLoginPresenter extends BasePresenter {

        public static final String TAG = "IPresenter";

        /**
         * Set in the constructor and nulled by detachView; every use below, including inside the
         * request callbacks, checks it for null first.
         */
        public IBaseLoginView mIBaseLoginView;

        public IBaseLoginPresenter(IBaseLoginView iBaseLoginView) {
            super();
            mIBaseLoginView = iBaseLoginView;
        }

        @Override
        public void detachView(IBaseView iBaseView) {
            super.detachView(iBaseView);
            mIBaseLoginView = null;//view释放
        }

        /**
         * 简单密码下次再修改，请求后继续登录
         */
        public void modifyPwdNextTime(String numType) {
            final HashMap<String, String> aElem = new HashMap<String, String>();
            // randomNum always goes through PassportUtils.checkPut, while authAppRandomNum is
            // added only when a view is attached and returns a non-empty value.
            PassportUtils.checkPut(aElem, "randomNum", numType);
            if (mIBaseLoginView != null && !TextUtils.isEmpty(mIBaseLoginView.getAuthRandomNum())) {
                aElem.put("authAppRandomNum", mIBaseLoginView.getAuthRandomNum());
            }
            if (mIBaseLoginView != null) {
                mIBaseLoginView.showLoadingDialog("");
                mIBaseLoginView.appendFromDetailParams(aElem);
            }
            // The call returns before the response arrives; the loading dialog stays up until one
            // of the callbacks dismisses it, and only if the view is still attached then.
            RequestConnectManager.getInstance().
                    request(Method.POST, RequestUrlConstants.SIMPLE_PWD_NEXTTIME_URL,
                            aElem, true, new RequestCallBack<DataRsp<AccountInfoEx>>() {
                                @Override
                                public void onResponse(String url, DataRsp<AccountInfoEx> dataRsp) {
                                    VPLog.d(TAG, "-------modifyPwdNextTime() , responeBean=" + dataRsp);
                                    // A null response body only dismisses the dialog and reaches
                                    // neither the success nor the failure callback.
                                    if (mIBaseLoginView != null) {
                                        mIBaseLoginView.dismissLoadingDialog();
                                        // Code 0 shows the server message as a toast and reports
                                        // success with isShowSimpleDialog false. Code 10232
                                        // reports success with true and no toast, still passing
                                        // its data on.
                                        if (dataRsp != null && dataRsp.getCode() == 0) {
                                            //提示成功信息
                                            mIBaseLoginView.showToast(dataRsp.getMsg(), Toast.LENGTH_SHORT);
                                            mIBaseLoginView.onSimplePwdNextTimeLoginSuc(false, dataRsp.getData());
                                        } else if (dataRsp != null && dataRsp.getCode() == 10232) {
                                            //登录成功  弹出框
                                            mIBaseLoginView.onSimplePwdNextTimeLoginSuc(true, dataRsp.getData());
                                        } else if (dataRsp != null) {
                                            // 提示失败信息
                                            mIBaseLoginView.showToast(dataRsp.getMsg(), Toast.LENGTH_SHORT);
                                            // Any other server code is shown as a toast and passed
                                            // on unchanged.
                                            mIBaseLoginView.onSimplePwdNextTimeLoginFailed(dataRsp.getCode());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, Exception error) {
                                    if (mIBaseLoginView != null) {
                                        mIBaseLoginView.dismissLoadingDialog();
                                        // Transport failures report the fixed code 3, so
                                        // onSimplePwdNextTimeLoginFailed cannot tell them apart
                                        // from a server response that carries 3.
                                        mIBaseLoginView.onSimplePwdNextTimeLoginFailed(3);
                                    }
                                }
                            });

        }

    }

}
