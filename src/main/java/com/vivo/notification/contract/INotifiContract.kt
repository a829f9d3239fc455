/*
 * Declares the MVP contract for the notification list screen. The View renders notification lists,
 * network errors, filters, single items and the no-child-bound state. The Model is empty, and the
 * Presenter loads, refreshes and acts on notifications. Presenter actions that answer an approval
 * or request take a NotiAdapter.AgreeOrRejectCallBack instead of returning a result.
 */
package com.vivo.notification.contract

import com.vivo.common.bean.NotiBean
import com.vivo.common.bean.NotificationFilterDTO
import com.vivo.notification.adapter.NotiAdapter
import com.vivo.notification.bean.NotiListBean

interface INotifiContract {
    // View 接口
    interface View {
        // 显示notification的信息
        fun showNotifiView(notiList: NotiListBean, isResume: Boolean, type: String?)

        fun showNetError(status:Int)

        fun addNotiItem(notiItem: NotiBean)

        fun refreshNoti(needResetPageNo: Boolean)

        fun showNoChildBound()

        fun handleVpushDelayApprove(notiMsg: NotiBean)

        fun showAlreadyProcessedMessage(errorCode: Int, message: String?)

        /**
         * isRefresh carries the same flag that the Presenter's refreshFilter receives, alongside
         * the filter types to show.
         */
        fun refreshFilter(filterTypes: MutableList<NotificationFilterDTO>, isRefresh: Boolean)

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
        fun getNotificationByType(type: String?, pageNo: Int, isResume: Boolean)

        /**
         * 添加通知到列表
         */
        fun addNotiToList(noti: NotiBean)

        fun refreshNoti(needResetPageNo: Boolean)

        /**
         * This is the only Presenter method that returns a value, so callers can check binding
         * synchronously.
         */
        fun hasChildBind() :Boolean

        /**
         * interval defaults to null in the interface, so callers may omit it and implementations
         * inherit that default.
         */
        fun allowUseMoreTime(authId: String,cancelLimit: String, interval:String? = null, callBack: NotiAdapter.AgreeOrRejectCallBack)

        fun canTimeban(authId: String, handle: String, callBack: NotiAdapter.AgreeOrRejectCallBack)

        fun handleVpushNotification(isApprove: Boolean, notiMsg: NotiBean)

        fun handleDelayRejectVpushNotification(isToayLimit: Boolean, notiMsg: NotiBean)

        fun handleInstallUnInstallReq(item: NotiBean, type: Int?, operation: Int?, callBack: NotiAdapter.AgreeOrRejectCallBack)

        fun dealGuardApply(requestParams: HashMap<String, Any>)

        fun openHealthy(childAccountId: String, messageId: String, childDeviceId: String)

        fun clickFenceNotice(messageId: String)

        fun checkIfNeedShowSwitchAccountButton()

        fun refreshFilter(isRefresh: Boolean)

        fun setRequestTag(tag: String?)

        fun onDestroy()


    }
}
