package com.vivo.notification.contract

import com.vivo.notification.bean.NotiBean
import com.vivo.notification.bean.NotiListBean

/**
 * Groups the notification screen's View, Model and Presenter roles; Model declares no members yet.
 */
interface INotifiContract {
    // View 接口
    interface View {
        // 显示notification的信息
        fun showNotifiView(notiList: NotiListBean)

        fun showNetError(status:Int)

        fun addNotiItem(notiItem: NotiBean)

        fun refreshNoti()

        fun showNoChildBound()

    }

    // Model 接口
    interface Model {

    }

    // Presenter 接口
    interface Presenter {

        /**
         * 初始化presenter
         */
        fun initPresenter()

        /**
         * 根据id获取响应的通知列表
         */
        fun getNotiByBoundChildId(pageNo:Int)

        /**
         * 添加通知到列表
         */
        fun addNotiToList(noti: NotiBean)

        fun refreshNoti()

        /**
         * Answers synchronously, so an implementation needs the binding state available without
         * waiting.
         */
        fun hasChildBind() :Boolean

        /**
         * interval defaults to null, so callers may omit it and implementations must accept a null
         * interval.
         */
        fun allowUseMoreTime(authId: String,cancelLimit: String, interval:String? = null)

        fun canTimeban(authId: String)


    }
}
