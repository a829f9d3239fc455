/*
 * Defines the contract for a fragment-hosted third-party account binding page. The view extends
 * IBaseFragmentView rather than IBaseView, so it offers toasts, dialogs and getActivity but no
 * parameter-map methods. The presenter is purely abstract, declaring refresh, bind, unbind-result
 * and password-verify steps.
 */
package com.evmerel.account.base.passport.mvp;

import android.content.Intent;

import com.evmerel.account.base.passport.presenter.BasePresenter;

public class OauthManagerOverSeaFragmentContract {

    /**
     * <PRE>
     * View 端接口
     * </PRE>
     */
    public interface IView extends IBaseFragmentView {

        /**
         * 授权成功后刷新页面
         */
        void refreshViewForOAuthSucc();

        void showUnBindDialog();

        void showReplaceBindDialog(String nickName);

        /**
         * Takes the whole page state in one call: bound flag, enabled flag and nickname.
         */
        void updateViewByConfig(final boolean isBound, final boolean isEnabled,
                                final String nickName);
    }

    public abstract static class IPresenter extends BasePresenter {

        /**
         * 刷新数据源
         */
        public abstract void refreshViewBySp();

        public abstract void doOauthClick();

        public abstract void verifyPwdForBind(int requestCode, String pwd);

        public abstract void parseOAuthAccountAndBind(final int requestCode, final Intent data);

        public abstract void doBindVerifyResult(String errorCode);

        public abstract void doUnBindVerifyResult(String errorCode);


        public abstract String getAuthAppRandomNum();

        public abstract void refreshViewByConfig();

        public abstract void doOAuthBindManager(final String code, String nickName, String requestcode);
    }
}
