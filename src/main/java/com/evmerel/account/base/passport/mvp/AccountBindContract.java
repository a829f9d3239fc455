package com.evmerel.account.base.passport.mvp;

import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.presenter.BasePresenter;

/**
 * Contract for binding a new phone number: the view gets the results of requesting an SMS code and
 * of submitting it.
 */
public interface AccountBindContract {

    /**
     * <P>
     * IView View 端接口
     * </P>
     */
    public interface IView extends IBaseView {

        /**
         * 获取短信验证码返回结果
         *
         * @param resultCode
         * @param resultMsg
         */
        void updateGetVercode(int resultCode, String resultMsg);

        /**
         * 提交验证码结果
         *
         * @param resultCode
         * @param resultMsg
         * @param info
         */
        void updateCommitVercode(int resultCode, String resultMsg, AccountInfoEx info);
    }

    /**
     * <P>
     * IPresenter Presenter 端接口
     * </P>
     */
    public abstract class IPresenter extends BasePresenter {

        /**
         * 获取短信验证码
         *
         * @param accountName
         * @param areaCode
         * @param phoneNum
         * @param verifyCode
         * @param type
         * @param verify
         */
        public abstract void getVercode(String accountName, String areaCode, String phoneNum,
                                        String verifyCode, String type, String verify);


        /**
         * 提交验证码和新的手机号
         *
         * @param addUser
         * @param newPhone
         * @param vercode
         */
        public abstract void commintVercode(boolean addUser, String newPhone, String vercode);
    }
}
