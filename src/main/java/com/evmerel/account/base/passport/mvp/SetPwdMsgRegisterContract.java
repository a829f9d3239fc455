package com.evmerel.account.base.passport.mvp;

import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.presenter.BasePresenter;

/**
 * @Description: 短信注册，设置密码页面接口
 */
public interface SetPwdMsgRegisterContract {

    /**
     * View for setting a password after SMS registration; only success is reported, and errors go
     * through IBaseView.
     */
    interface IView extends IBaseView {
        /**
         * 注册
         *
         * @param info
         */
        void registerSuccess(AccountInfoEx info);
    }


    /**
     * The presenter covers plain registration, registration with rebinding, and the page reports.
     */
    public static abstract class IPresenter extends BasePresenter {

        /**
         * 注册(密码注册)
         *
         * @param account  手机或邮箱
         * @param password 密码
         * @param code     密码或邮箱验证码
         * @param areaCode 区号
         * @param token    图片token
         */
        public abstract void register(String account, String password, String code, String areaCode, String token);


        /**
         * 注册(密码注册) 重新绑定
         *
         * @param account   手机或邮箱
         * @param password  密码
         * @param emailCode 邮箱验证码
         * @param areaCode  区号
         * @param token     图片token
         */
        public abstract void rebindAndRegister(String account, String password, String emailCode, String areaCode, String token);

        /**
         * 软应用短信登录设置密码页，显示页上报
         */
        public abstract void reportSmsLoginSetPwdPageIn();

        /**
         * 软应用短信登录设置密码页，注册成功上报
         *
         * @param isSuccess
         * @param msg
         */
        public abstract void reprotSmsLoginSetPwdRegisetBtn(boolean isSuccess, String msg);
    }


}
