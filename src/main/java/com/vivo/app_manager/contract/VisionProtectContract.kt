package com.vivo.app_manager.contract

import android.widget.Button
import com.vivo.common.view.NetStatusView

interface VisionProtectContract{
    interface View : IBaseView{
        //是否显示护眼提醒
        fun showVisionLayout(shouldShow:Boolean,netStatus: String = "status_net_no_connect")
        fun setLoadingEnable(enable: Boolean)
    }

    interface Model : IBaseModel {

    }

    interface Presenter : IBasePresenter<View>{
        /**
         * Returns the status as a plain Int instead of NetStatusView.NetStatus, or null when unknown.
         */
        fun getNetworkStatus(): Int?

    }
}
