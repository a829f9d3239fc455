/*
 * Pairs a view whose only callback reports a failed account deletion with a presenter that starts
 * deletion from a password and a verify string. The view declares no success callback.
 */
package com.evmerel.account.base.passport.mvp;

import com.evmerel.account.base.passport.presenter.BasePresenter;

public interface AccountDeleteContract {

    /**
     * <P>View 端接口</P>
     */
    public interface IView extends IBaseView {

        /**
         * 删除账户失败的结果
         */
        void deleteFailedResult();

    }

    public abstract class IPresenter extends BasePresenter {

        /**
         * 申请销毁帐号
         *
         * @param password
         * @param verify
         */
        public abstract void requestDeleteAccount(String password, String verify);
    }
}
