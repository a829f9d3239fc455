/*
 * Holds login logic shared by third-party auth login screens. The view contract covers auth-login
 * results, toggling icons by type, and launching the auth activity. The presenter base builds on
 * the base login presenter and keeps its own typed reference to the view, which is cleared on
 * detach; every view call is null-guarded, so nothing happens after detach. showAuthIcon turns a
 * server switch response into icon visibility, and doOAuthRequest puts the auth code and app type
 * into a parameter map.
 */
package com.evmerel.account.base.passport.mvp;

import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.bean.AuthLoginSwitchRspBean;
import com.evmerel.account.base.passport.utils.FunctionUtils;

import java.util.HashMap;

/**
 * <P>
 * 登录的公共逻辑
 * </P>
 */
public class BaseAuthLoginContract {

    public interface IBaseAuthLoginView extends BaseLoginContract.IBaseLoginView {//继承基类的登录view
        /**
         * 登录结果回调
         *
         * @param accountInfo
         */
        void oAuthLoginSuccess(AccountInfoEx accountInfo);

        /**
         * 显示相应类型的第三方快捷登录图标
         *
         * @param authAppType
         * @param isShow
         */
        void displayAuthIconByType(int authAppType, boolean isShow);

        /**
         * 开启可用的登录类型
         *
         * @param isShow
         */
        void displayAllAuthIcon(boolean isShow);

        /**
         * 启动 oAuthLoginActivity
         *
         * @param codeOrToken
         * @param authAppType
         */
        void startAuthLoginActivity(String codeOrToken, int authAppType);

    }

    public static abstract class IBaseAuthLoginPresenter extends BaseLoginContract.IBaseLoginPresenter {

        /**
         * This is the same object the base constructor stores as mIBaseLoginView, kept here with
         * the auth view type; detachView nulls both.
         */
        public IBaseAuthLoginView mBaseAuthLoginView;
        public int mClickLoginBtnType;

        public IBaseAuthLoginPresenter(IBaseAuthLoginView baseAuthLoginView) {
            super(baseAuthLoginView);
            mBaseAuthLoginView = baseAuthLoginView;
        }

        @Override
        public void detachView(IBaseView iBaseView) {
            super.detachView(iBaseView);
            mBaseAuthLoginView = null;//view释放
        }

        /**
         * 组装第三方授权登录参数
         *
         * @param verify
         * @param type
         */
        public void doOAuthRequest(String verify, int type) {
            if (mBaseAuthLoginView != null) {
                mBaseAuthLoginView.showLoadingDialog(
                        mContext.getString(R.string.accountsdk_oauth_login_wait), false);
            }
            // The verify string goes under authAppCode and the type goes under authAppType as a
            // decimal string, so type 2 becomes "2".
            final HashMap<String, String> aElem = new HashMap<String, String>();
            aElem.put("authAppCode", verify);
            aElem.put("authAppType", String.valueOf(type));
            // The view is read into a local once, so the null check and the call use the same
            // reference; the map is then handed to the view's appendFromDetailParams.
            IBaseView baseAuthView = mBaseAuthLoginView;
            if (baseAuthView != null) {
                baseAuthView.appendFromDetailParams(aElem);
            }
        }

        public void showAuthIcon(AuthLoginSwitchRspBean bean) {
            if (bean == null) {
                return;
            }
            // equals is called on the literal, so a null main switch does not throw and falls
            // through to the per-type handling below.
            if ("off".equals(bean.getMainSwitch())) {
                if (mBaseAuthLoginView != null) {
                    mBaseAuthLoginView.displayAllAuthIcon(false);
                }
                return;
            }
            if (mBaseAuthLoginView != null) {
                boolean authIconFlag = false;
                for (AuthLoginSwitchRspBean.AuthSwitchListBean authLoginSwitch :
                        bean.getAuthLoginSwitchListBeans()) {
                    // An icon shows only when its app is installed and its switch is exactly "on".
                    // For example, entry A (installed, on) and entry B (installed, off) show A,
                    // hide B, and end with displayAllAuthIcon(true).
                    boolean isAuthOn = FunctionUtils.isOAuthAppInstalled(authLoginSwitch.getAuthAppType()) && "on".equals(authLoginSwitch.getSwitch());

                    if (isAuthOn) {
                        authIconFlag = true;
                    }
                    mBaseAuthLoginView.displayAuthIconByType(authLoginSwitch.getAuthAppType(), isAuthOn);
                }
                // This is true if at least one entry was enabled; an empty list leaves it false,
                // which hides all icons.
                mBaseAuthLoginView.displayAllAuthIcon(authIconFlag);
            }
        }
    }
}
