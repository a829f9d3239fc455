package com.evmerel.account.base.passport.mvp;

import com.evmerel.account.base.passport.bean.AccountInfoEx;

/**
 * Login contract for the password and phone screens, including third-party login through the base
 * auth view.
 */
public interface LoginContract {

    /**
     * Besides success, the view handles lock, picture check, forced binding and simple-password
     * outcomes.
     */
    public interface IView extends
            BaseAuthLoginContract.IBaseAuthLoginView {

        /**
         * 登录成功，获取用户信息
         *
         * @param accountinfo (含token)
         */
        void onLoginResult(AccountInfoEx accountinfo);

        /**
         * 用户后台被锁或者被冻结的Dialog
         *
         * @param msg 提示语
         */
        void showAccountLockDialog(String msg);

        /**
         * 若标识位为1，表示需要验证图片（后台校验可冻结账户1小时）
         * 此时带着图片信息展示图片验证码输入框和返回的错误提示信息
         * 标识位为2，不需要验证图片，需要手机验证功能，此时跳转到手机发验证码界面
         *
         * @param exMsg
         * @param capId
         * @param capUrl
         */
        void showPicVerifyView(String capUrl, String capId, String exMsg);

        /**
         * 当前该账户没有绑定手机，需要用户输入手机后才能登录
         *
         * @param badge       徽章
         * @param description 描述
         */
        void forceBindPhoneOrEmail(String badge, String description);

        /**
         * 登录成功后，该账户没有绑定手机或邮箱，需要用户填写验证码才能进入登录
         *
         * @param code
         * @param msg
         * @param info
         */
        void loginSuccAndBindPhoneOrEmail(int code, String msg, AccountInfoEx info);

        /**
         * Tells the presenter whether the account field holds a phone number or another account
         * name.
         */
        boolean isPhoneLogin();

        /**
         * 弹出 简单密码 的 设置对话框
         */
        void showSimplePwdDialog(AccountInfoEx accountInfo);


        /**
         * Re-enters verification with the same inputs as doLoginRequest; clickLoginBtnType is a
         * string here.
         */
        void verifyAccount(int type, String account, String verifyCode, String authToken, String clickLoginBtnType);
    }

    /**
     * Subclasses get the auth presenter's view handling and icon switch logic.
     */
    public abstract class IPresenter extends BaseAuthLoginContract.IBaseAuthLoginPresenter {
        public IPresenter(BaseAuthLoginContract.IBaseAuthLoginView loginView) {
            super(loginView);
        }

        /**
         * 登录请求
         *
         * @param account           手机号进行登录(区号 + 手机号)
         * @param verifyCode        密码或邮箱验证码
         * @param authToken         图片token
         * @param expUserName       异常登录之后的用户名字
         * @param clickLoginBtnType 点击登录按钮的类型
         * @param verifyToken       校验token
         */
        public abstract void doLoginRequest(String account, String verifyCode, String authToken, String expUserName, String clickLoginBtnType, String verifyToken);

        /**
         * 短信注册
         *
         * @param phoneNum   手机号，需加上区号
         * @param verifyCode 短信验证码
         */
        public abstract void registerForLogin(String phoneNum, String verifyCode);

    }
}
