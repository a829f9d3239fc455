package com.vivo.app_manager.contract

import android.widget.Button
import com.vivo.common.view.NetStatusView

interface VisionProtectContract{
    interface View : IBaseView{
        //是否显示护眼提醒
        fun showVisionLayout(shouldShow:Boolean,netStatus: NetStatusView.NetStatus=NetStatusView.NetStatus.NET_NO_CONNECT)
        fun getRetryButton(): Button
        fun getSetInternetButton(): Button
        fun setLoadingEnable(enable: Boolean)
    }

    interface Model : IBaseModel {

    }

    interface Presenter : IBasePresenter<View>{
        //设置"设置网络"按钮返回监听
        fun setInternetClick()
        //设置"再次获取"按钮监听
        fun setRetryClick()
        /**
         * Returns the status as a plain Int instead of NetStatusView.NetStatus.
         */
        fun getNetworkStatus(): Int

    }
}
