package com.vivo.app_manager.contract

import android.widget.Button
import com.vivo.common.database.entity.AlwaysAllowAppDO
import com.vivo.common.database.entity.ChildAppInfoDO
import com.vivo.common.view.NetStatusView

/**
 * 默认能一直使用的应用管理
 */
interface AlwaysAllowContract {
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
    }

    interface Model : IBaseModel {

    }

    interface Presenter : IBasePresenter<View> {
        //获取已安装的app
        fun getInstalledAppData()
        /**
         * Takes the list that the view shows as always allowed.
         */
        fun setAppListData(listData:List<AlwaysAllowAppDO>)
        //获取已安装的应用
        suspend fun getInstalledAppList() : Array<ChildAppInfoDO>?
        //设置"设置网络"按钮返回监听
        fun setInternetClick()
        //设置"再次获取"按钮监听
        fun setRetryClick()
        fun getNetworkStatus(): Int
        //根据点击的云标获取其在list中的位置
        fun findPositionByThumb(thumb_position:Int)
    }
}
