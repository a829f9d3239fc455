package com.evmerel.account.base.passport.mvp;

import com.evmerel.account.base.passport.bean.AccountInfoEx;

/**
 * Contract for the SMS-code login screen, which can also register, set a password and report
 * events.
 */
public interface LoginMsgVerifyContract {
    interface IView extends BaseAuthLoginContract.IBaseAuthLoginView {

        /**
         * Called once SMS login succeeds, with the returned account info.
         */
        void loginSuccess(AccountInfoEx accountinfo);

        // 短信验证码后退键处理
        void showAccountValueType(String page_area, boolean isPhoneLogin, String pageArea,
                                  String accountName, String phoneNum, String email);

        /**
         * 显示滑动验证码
         */
        void showSlideVerifyView(final String bgImg, final String token);

        /**
         * 自动填写验证码
         */
        void fillVerificationCode(final String verifyCode);

        /**
         * 需要设置密码才能登录（请求短信登录）
         */
        void setUpPassword(String autoSetPassword);

        /**
         * 弹出 简单密码 的 设置对话框
         */
        void showSimplePwdDialog(boolean isShow, AccountInfoEx accountInfo);

    }

    abstract class IPresenter extends BaseAuthLoginContract.IBaseAuthLoginPresenter {

        /**
         * The view is stored in the auth presenter and cleared on detach.
         */
        public IPresenter(BaseAuthLoginContract.IBaseAuthLoginView loginView) {
            super(loginView);
        }

        /**
         * 短信验证码登录
         *
         * @param phone      手机号，需加上区号
         * @param verifyCode 短信验证码
         */
        public abstract void fastLogin(String phone, String verifyCode, String veriyToken);

        /**
         * 请求短信验证码
         * 验证码展示，同时监听短信广播
         *
         * @param areaCode 地区代码
         * @param phone    手机号
         * @param email    邮箱
         * @param lang     语言
         */
        public abstract void getVerifyCode(String areaCode, String phone, String email, String lang);

        /**
         * 短信注册
         *
         * @param phoneNum   手机号，需加上区号
         * @param verifyCode 短信验证码
         */
        public abstract void registerForLogin(String phoneNum, String verifyCode);

        /**
         * 短信验证码登录
         *
         * @param phone      手机号，需加上区号
         * @param verifyCode 短信验证码
         */
        public abstract void login(String phone, String verifyCode, String openId);

        /**
         * 短信登录按短信登录页面的密码登录按钮
         */
        public abstract void reportAccountPwdLoginClick();

        /**
         * 短信登录点击页面登录按钮
         *
         * @param isSuccess 是否成功
         * @param msg       失败原因
         */
        public abstract void reportSmsLoginClickLoginBtn(boolean isSuccess, String msg);

        /**
         * 短信登录获取验证码
         *
         * @param isSuccess 是否成功
         * @param msg       失败原因
         */
        public abstract void reportSmsLoginGetCode(boolean isSuccess, String msg);

        /**
         * 软应用短信登录设置密码页，点击跳过
         */
        public abstract void reportSmsLoginSkipClick();

        /**
         * 软应用短信登录跳过二次确认页，选择继续
         */
        public abstract void reportSmsLoginSkipContinue();

        /**
         * 软应用短信登录跳过二次确认页，选择跳过
         */
        public abstract void reportSmsLoginSkipSkip();

        /**
         * 软应用短信登录页，点击立即注册
         */
        public abstract void reportMsgVerifyRegisterBtnClick();

        /**
         * 软应用短信登录显示页报点
         *
         * @param isRegister 是否是点击注册进入
         */
        public abstract void reportSmsLoginPageIn(boolean isRegister);


    }

}
