package com.vivo.app_manager.contract

import android.widget.Button
import com.vivo.common.view.NetStatusView

interface AvailableTimeContract{
    interface View : IBaseView{
        fun getRetryButton(): Button
        fun getSetInternetButton(): Button
        /**
         * If no status is passed, the view treats the network as not connected.
         */
        fun showAvailableLayout(shouldShow:Boolean,netStatus: String = "status_net_no_connect")
        fun setLoadingEnable(enable: Boolean)
    }

    interface Model : IBaseModel{

    }

    interface Presenter : IBasePresenter<View>{
        /**
         * Returns the status as a plain Int instead of NetStatusView.NetStatus, or null when unknown.
         */
        fun getNetworkStatus(): Int?
        fun getView(): AvailableTimeContract.View
        fun getModel(): AvailableTimeContract.Model
    }
}
