/*
 * Declares the disable-time screen roles. The presenter handles retry and settings clicks and
 * reports network status as a non-null Int. The view shows or hides its layout, which defaults to
 * NET_NO_CONNECT, and sets its loading state.
 */
package com.vivo.app_manager.contract

import android.widget.Button
import com.vivo.common.view.NetStatusView

/**
 * 禁用时段管理
 */
interface DisableTimeContract{
    interface View : IBaseView{
        //是否显示界面
        fun showDisableTimeLayout(shouldShow:Boolean,netStatus: NetStatusView.NetStatus=NetStatusView.NetStatus.NET_NO_CONNECT)
        fun getRetryButton(): Button
        fun getSetInternetButton(): Button
        fun setLoadingEnable(enable: Boolean)
    }

    interface Model : IBaseModel {

    }

    interface Presenter : IBasePresenter<View> {
        fun setInternetClick()
        fun setRetryClick()
        fun getNetworkStatus(): Int
        fun getView(): View
        fun getModel(): Model

    }
}
