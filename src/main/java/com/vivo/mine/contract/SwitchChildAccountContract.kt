/*
 * Switching child accounts: the Presenter loads bound children, starts a phone scan or opens a
 * license page, the View shows the list or an error status, and the Model saves one account.
 */
package com.vivo.mine.contract

import com.vivo.common.bean.ChildAccountDTO

interface SwitchChildAccountContract {
    /**
     * The list passed to showChildAccounts is nullable, so the View must cope with a missing list.
     */
    interface  View: IBaseView {
        /**
         * 显示孩子账号列表
         */
        fun showChildAccounts(childAccountList: MutableList<ChildAccountDTO>?)

        /**
         * 显示网络异常页
         *
         * @param status 服务器返回码
         */
        fun showError(status : Int)
    }

    interface  Model: IBaseModel {
        fun saveChildAccount(childAccount: String?)
    }

    interface  Presenter: IBasePresenter<View, Model> {

        /**
         * 获取绑定的child
         */
        fun getBindChildAccounts()

        fun startCFLicenseActivity(type: Int)

        /**
         * 扫描二维码
         */
        fun startScanChildPhone()

    }

}
