package com.evmerel.account.base.passport.mvp;

import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.presenter.BasePresenter;

/**
 * <P>
 * 设置密码的 view 和 Presenter 接口类
 * 合作方函数登录获取 code 之后，后台判断密码是否符合要求，
 * 如果密码不符合要求，则需要设置密码
 * </P>
 */
public interface OAuthSetPwdContract {

    /**
     * Contract for setting a password after partner login when the backend rejects the current
     * one.
     */
    public interface IView extends IBaseView {
        /**
         * 修改密码成功之后
         *
         * @param accountInfo
         */
        void setPwdAndLoginSuccess(AccountInfoEx accountInfo);

        /**
         * 展示年龄限制的判断
         *
         * @param underLimit
         * @param verifyId
         */
        void showAgeLimitJudge(boolean underLimit, String verifyId);
    }


    /**
     * requestAgeLimit takes no arguments and returns nothing, so its result comes back through
     * showAgeLimitJudge.
     */
    public abstract class IPresenter extends BasePresenter {

        /**
         * 请求年龄限制的验证方式和身份验证的 id 号
         */
        public abstract void requestAgeLimit();

    }
}
