/*
 * Declares the view and presenter roles for the always-allowed apps screen. The presenter supplies
 * installed-app, list and network data. The view shows the list, the loading state, error codes
 * and a network-status layout with retry and settings buttons.
 */
package com.vivo.app_manager.contract

import android.widget.Button
import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.database.entity.ChildAppInfoBean
import com.vivo.common.view.NetStatusView

/**
 * 默认能一直使用的应用管理
 */
interface AlwaysAllowContract {
    /**
     * If no netStatus is passed, showAlwaysAllowLayout falls back to NET_NO_CONNECT.
     */
    interface View : IBaseView {
        // 是否显示默认一直使用的应用
        fun showAlwaysAllowLayout(shouldShow:Boolean,netStatus: NetStatusView.NetStatus=NetStatusView.NetStatus.NET_NO_CONNECT)
        fun getRetryButton(): Button
        fun getSetInternetButton(): Button

        fun setLoadingEnable(enable: Boolean)
        //显示对话云标提示
        fun showToastThumb()
        //隐藏对话云标
        fun hideToastThumb()
        //让AlwaysAllowFragment联动
        fun scrollListToPosition(position:Int)
        fun showErrorView(errorCode: Int)
    }

    interface Model : IBaseModel {

    }

    interface Presenter : IBasePresenter<View> {
        //获取已安装的app
        fun getInstalledAppData()
        /**
         * getInstalledAppList may return null instead of an array.
         */
        fun setAppListData(listData:List<AlwaysAllowAppBean>)
        //获取已安装的应用
        fun getInstalledAppList() : Array<ChildAppInfoBean>?
        fun getNetworkStatus(): Int?
    }
}
