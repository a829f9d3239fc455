/*
 * Defines the guarded-accounts screen contract: a presenter loads bound children and opens the
 * scan or licence pages, the view shows the result, and the model saves a child account.
 */
package com.vivo.mine.contract

import com.vivo.common.event.type.ChildAllInfoEvent
import common.marker.BaseMarker
import marker.BaseModel

interface GuardingAccountContract {
    interface View: BaseMarker {
        /**
         * 显示绑定的子账号
         */
        fun showChildAccounts(childAccountList: ChildAllInfoEvent)

        /**
         * 显示无数据界面
         *
         */
        fun showNoData()
        fun showError(status: Int)
    }

    /**
     * The IBasePresenter type arguments tie initPresenter to this contract's View and Model.
     */
    interface Presenter : IBasePresenter<View, Model> {
        /**
         * 获取已绑定的子账号
         *
         */
        fun getBindChildAccounts()

        /**
         * 跳转到扫码添加子账号界面
         *
         */
        fun startScanChildPhone()

        /**
         * 跳转到儿童防沉迷采集授权告知页面
         */
        fun startCFLicenseActivity(type: Int)
    }

    interface Model : BaseModel {
        fun saveChildAccount(childAccount: String?)
    }
}
