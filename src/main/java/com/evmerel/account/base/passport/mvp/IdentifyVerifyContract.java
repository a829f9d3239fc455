/*
 * Pairs a view that gets the whole commit response as DataRsp<AccountInfoEx> and a separate
 * code-and-message result for requesting an SMS code. The presenter declares nothing beyond
 * BasePresenter.
 */
package com.evmerel.account.base.passport.mvp;

import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.bean.DataRsp;
import com.evmerel.account.base.passport.presenter.BasePresenter;

/**
 * <P>
 * 身份校验的View 端接口
 * </P>
 */
public interface IdentifyVerifyContract {

    public interface IView extends IBaseView {

        /**
         * 提交验证码的结果
         *
         * @param responseBean
         */
        void updateCommitVerifyCode(DataRsp<AccountInfoEx> responseBean);

        /**
         * 获取短信验证码的结果
         *
         * @param resultCode
         * @param resultMsg
         */
        void updateGetVerifyCodeView(int resultCode, String resultMsg);

    }

    public abstract class IPresenter extends BasePresenter {

    }
}
