/*
 * Pairs a view that receives the result code, message and account info of a simple-password update
 * with a presenter that adds nothing to BasePresenter.
 */
package com.evmerel.account.base.passport.mvp;

import com.evmerel.account.base.passport.bean.AccountInfoEx;
import com.evmerel.account.base.passport.presenter.BasePresenter;

public interface ChangePassWordContract {

    /**
     * <P>View 端接口</P>
     * <p>
     * 更新简单密码的结果
     */
    public interface IView extends IBaseView {


        void updateSimplePwdResult(int resultCode, String resultMsg, AccountInfoEx accountInfo);
    }

    public abstract class IPresenter extends BasePresenter {
    }
}
