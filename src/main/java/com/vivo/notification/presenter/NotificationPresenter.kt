/*
 * Turns notification actions, whether taps in the message list or taps on a push notification,
 * into server requests and passes the results back to the view. A push tap goes through
 * getStartType, which turns the message type and approve flag into a start-type number. The
 * private handleVpushNotification then branches on that number to handle delay, install,
 * uninstall, guardian and ban-lift requests. Methods called from the list adapter report success
 * or failure through an AgreeOrRejectCallBack, and two known error codes become an "already
 * processed" message in the view. initPresenter registers this instance with ReceiveMsgManager and
 * INotificationServiceImpl, and onDestroy clears both, so the two calls are meant to be paired.
 */
package com.vivo.notification.presenter

import android.annotation.SuppressLint
import com.vivo.common.CommonOperation
import com.vivo.common.bean.NotiBean
import com.vivo.common.bean.NotificationFilterDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.module_service.IMineService
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.GsonUtils
import com.vivo.mine.request.AccountBindRequester
import com.vivo.notification.INotificationServiceImpl
import com.vivo.notification.R
import com.vivo.notification.adapter.NotiAdapter
import com.vivo.notification.bean.AppInstallHandleBean
import com.vivo.notification.contract.INotifiContract
import com.vivo.notification.manager.ReceiveMsgManager
import com.vivo.notification.report.reportChildApplyAppDelayOperateClick
import com.vivo.notification.report.reportInstallUninstallNotiButtonClick
import com.vivo.notification.request.NotificationRequester

/**
 * 消息 的Presenter实现类
 */
class NotificationPresenter(var mView: INotifiContract.View) : INotifiContract.Presenter {
    companion object {
        const val TAG = "FC.NotificationPresenter"
        private const val AGREE_ACTION = "agree"
        private const val REJECT_ACTION = "refuse"

        private const val NOW_REFUSED_MESSAGES = "nowRefuse"
        private const val TODAY_REFUSED_MESSAGES = "todayRefuse"
        private const val TODAY_TIME_LIMIT = "0"
        private const val TODAY_TIME_NOT_LIMIT = "1"
        private const val HALF_HOUR = "30"
        private const val QUARTER = "15"
    }

    /**
     * Tag sent with list-side requests and with canTimeban; it stays null until setRequestTag is
     * called, and a new value only affects requests made after that.
     */
    private var mRequestTag: String? = null

    /*
    * vpush通知的点击结果处理
    * */
    override fun handleVpushNotification(isApprove: Boolean, notiMsg: NotiBean) {
        // If getStartType does not know the message type it returns -1000, which reaches the empty
        // else branch, so the tap has no effect.
        val startType = getStartType(isApprove, notiMsg)
        handleVpushNotification(startType, notiMsg)
    }

    /**
    * vpush通知的点击结果处理
    * */
    private fun handleVpushNotification(startType: Int, notiMsg: NotiBean) {
        FCLogUtil.d(TAG, "handleVpushNotification")
        val messageId = notiMsg.messageId

        /**
         * 根据通知类型处理通知点击事件
         * */
        when (startType) {
            // 延时申请：同意
            2 -> {
                // The safe cast gives null when the key is missing, but a value of a non-String
                // type would throw ClassCastException here. The flag below uses == true, so a
                // missing flag counts as false.
                val pkgName = notiMsg.extraParam["pkgName"] as String?
                val supportTodayRejectOperate = notiMsg.extraParam["supportTodayRejectOperate"] as Boolean? == true
                // The report is sent only when both the flag and the package name are present;
                // "1", "2" and "3" mark the agree, reject and reject-for-today branches.
                if (supportTodayRejectOperate && pkgName != null) {
                    reportChildApplyAppDelayOperateClick(
                        DataCollector,
                        pkgName,
                        "1"
                    )
                }
                val authId = notiMsg.extraParam["authId"] as String?
                FCLogUtil.d(
                    TAG,
                    "handleVpushNotification messageId=$messageId startType=$startType"
                )
                // Approval sends no request here and leaves the work to the view. Without an
                // authId nothing happens beyond the log line.
                if (authId != null) {
                    mView.handleVpushDelayApprove(notiMsg)
                }
            }

            // 延时申请：拒绝
            3 -> {
                val pkgName = notiMsg.extraParam["pkgName"] as String?
                val supportTodayRejectOperate = notiMsg.extraParam["supportTodayRejectOperate"] as Boolean? == true
                if (supportTodayRejectOperate && pkgName != null) {
                    reportChildApplyAppDelayOperateClick(
                        DataCollector,
                        pkgName,
                        "2"
                    )
                }
                val authId = notiMsg.extraParam["authId"] as String?
                if (authId != null) {
                    // Handle "2" marks a plain reject. The return skips the missing-authId log
                    // that follows.
                    CommonRequester.rejectUseMoreTime(
                        authId,
                        "2",
                        NotificationPresenterHandleVpushNotificationClosure(
                            messageId,
                            supportTodayRejectOperate,
                            this,
                            OkStringParser()
                        ),
                        "object_class_request_tag"
                    )
                    return
                }

                FCLogUtil.d(
                    TAG,
                    "handleVpushNotification messageId ="
                            + messageId + " startType = " + startType
                            + ", authId == null"
                )
            }

            // 延时申请：今日不再同意
            13 -> {
                val pkgName = notiMsg.extraParam["pkgName"] as String?
                val supportTodayRejectOperate = notiMsg.extraParam["supportTodayRejectOperate"] as Boolean? == true
                if (supportTodayRejectOperate && pkgName != null) {
                    reportChildApplyAppDelayOperateClick(
                        DataCollector,
                        pkgName,
                        "3"
                    )
                }
                val authId = notiMsg.extraParam["authId"] as String?
                if (authId != null) {
                    // Handle "3" marks the reject-for-today case. Start type 13 never comes from
                    // getStartType and is reached only through handleDelayRejectVpushNotification.
                    CommonRequester.rejectUseMoreTime(
                        authId,
                        "3",
                        NotificationPresenterHandleVpushNotificationClosure2(
                            messageId,
                            this,
                            OkStringParser()
                        ),
                        "object_class_request_tag"
                    )
                    return
                }
                FCLogUtil.d(
                    TAG,
                    "handleVpushNotification messageId ="
                            + messageId + " startType = " + startType
                            + ", authId == null"
                )
            }

            // 安装申请：同意
            7 -> {
                // The third argument picks the request (1 install, 2 uninstall) and the fourth
                // picks the answer (1 agree, 0 reject); cases 7 to 10 differ only in these two
                // values.
                handleInstallUnInstallReq(messageId, notiMsg, 1, 1)
                return
            }

            // 安装申请：拒绝
            8 -> {
                handleInstallUnInstallReq(messageId, notiMsg, 1, 0)
                return
            }

            // 卸载申请：同意
            9 -> {
                handleInstallUnInstallReq(messageId, notiMsg, 2, 1)
                return
            }

            // 卸载申请：拒绝
            10 -> {
                handleInstallUnInstallReq(messageId, notiMsg, 2, 0)
                return
            }

            // 守护申请：同意
            11 -> {
                val extraParam = notiMsg.extraParam
                // An empty map returns before any request is sent. Otherwise "operation" is
                // written into the notification's own extraParam map, so the NotiBean keeps that
                // key after this call.
                if (extraParam.isEmpty()) return
                extraParam["operation"] = "1"
                AccountBindRequester.dealApplyMessage(
                    extraParam,
                    NotificationPresenterHandleVpushNotificationClosure3(
                        messageId,
                        this,
                        OkStringParser()
                    ),
                    "object_class_request_tag"
                )
                return
            }

            // 守护申请：拒绝
            12 -> {
                val extraParam = notiMsg.extraParam
                if (extraParam.isEmpty()) return
                // The same write as case 11, with "2" in place of "1".
                extraParam["operation"] = "2"
                AccountBindRequester.dealApplyMessage(
                    extraParam,
                    NotificationPresenterHandleVpushNotificationClosure4(
                        messageId,
                        this,
                        OkStringParser()
                    ),
                    "object_class_request_tag"
                )
                return
            }

            // 解除禁用申请：同意
            14 -> {
                val authId = notiMsg.extraParam["authId"] as String?
                authId?.let {
                    // Unlike the other push branches, this goes through canTimeban. It therefore
                    // uses mRequestTag instead of the fixed tag, and its already-processed
                    // handling can show a message in the view.
                    canTimeban(
                        authId,
                        "1",
                        NotificationPresenterHandleVpushNotificationClosure5x1()
                    )
                }
                return
            }

            // 解除禁用申请：拒绝
            15 -> {
                val authId = notiMsg.extraParam["authId"] as String?
                authId?.let {
                    canTimeban(
                        authId,
                        "2",
                        NotificationPresenterHandleVpushNotificationClosure6x1()
                    )
                }
                return
            }

            else -> {
            }
        }
    }

    /*
    * VPUSH根据类型处理类型
    * */
    private fun getStartType(isApprove: Boolean, notiMsg: NotiBean): Int {
        // Worked example: "apply_delay" with isApprove = false gives 3, the delay-reject branch.
        // Both guardian message types share 11 and 12.
        val type = notiMsg.messageType
        FCLogUtil.d(TAG, "getStartType msgType: $type")
        return when (type) {
            "app_install_apply" -> if (isApprove) 7 else 8
            "app_uninstall_apply" ->  if (isApprove) 9 else 10
            "apply_delay" ->  if (isApprove) 2 else 3
            "account_bind_auth_guardian",
            "parent_guard_apply" -> if (isApprove) 11 else 12
            "apply_cancel_ban" ->  if (isApprove) 14 else 15
            else -> -1000
        }
    }

    /*
    * 申请应用/卸载
    * */
    @SuppressLint("SecDev_Intent_02")
    private fun handleInstallUnInstallReq(messageId: String,notiMsg: NotiBean, type: Int, operation: Int){
        FCLogUtil.d(TAG, "handleInstallUnInstallReq")

        // The try covers a failed authId cast or JSON error, so such an error is only logged. A
        // null authId skips the request silently.
        try{
            val authId = notiMsg.extraParam["authId"] as String?
            authId?.let {
                val bean = AppInstallHandleBean(authId, type, operation)
                val json = GsonUtils.toJson(bean)
                FCLogUtil.d(TAG, "handleInstallUnInstallReq json:$json")

                // Push taps use the fixed "object_class_request_tag" rather than mRequestTag. The
                // closure receives the messageId and the operation.
                CommonRequester.handleInstallUnInstallReq(
                    json,
                    NotificationPresenterHandleInstallUnInstallReqClosure2(
                        messageId,
                        operation,
                        this,
                        OkStringParser()
                    ),
                    "object_class_request_tag"
                )
            }
        }catch(e:Exception){
            FCLogUtil.e(TAG, "handleInstallUnInstallReq error e:$e")
        }

        /**
         * 埋点上报
         * */
        val optionType = if(type==1) "1" else "2"
        val operationType = if(operation==1) "1" else "0"
        // This report runs after the try, so it is sent even when no request went out. Any type
        // other than 1 is reported as "2", and any operation other than 1 as "0"; for example,
        // type 2 with operation 0 reports "2", "0".
        reportInstallUninstallNotiButtonClick(
            DataCollector,
            optionType,
            operationType
        )
    }

    /**
     * Adapter-side version: authId, type and operation may all be null and go into the bean as
     * they are. The outcome reaches callBack through the closure, which also receives the JSON.
     */
    override fun handleInstallUnInstallReq(item: NotiBean, type: Int?, operation: Int?, callBack: NotiAdapter.AgreeOrRejectCallBack){
        try{
            val authId = item.extraParam["authId"] as String?

            val bean = AppInstallHandleBean(authId, type, operation)
            val json = GsonUtils.toJson(bean)
            FCLogUtil.d(TAG, "handleInstallUnInstallReq json:$json")

            CommonRequester.handleInstallUnInstallReq(json, NotificationPresenterHandleInstallUnInstallReqClosure(callBack, json, OkStringParser()), mRequestTag)

            /**
             * 埋点上报
             * */
            val optionType = if(type==1) "1" else "2"
            // Here the report sits inside the try after the request call, so an exception earlier
            // in the method skips it, unlike in the private variant.
            val operationType = if(operation==1) "1" else "0"
            reportInstallUninstallNotiButtonClick(
                DataCollector,
                optionType,
                operationType
            )
        }catch(e:Exception){
            FCLogUtil.e(TAG, "handleInstallUnInstallReq error e:$e")
        }
    }

    /**
     * interval and cancelLimit are passed to the requester in the reverse of this method's
     * parameter order.
     */
    override fun allowUseMoreTime(authId: String, cancelLimit: String, interval: String?, callBack: NotiAdapter.AgreeOrRejectCallBack) {
        FCLogUtil.d(TAG, "allowUseMoreTime cancelLimit:$cancelLimit interval:$interval")
        CommonRequester.allowUseMoreTime(
            authId,
            object : OKHttpResponse<String>(OkStringParser()) {
                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.w(TAG, "onError errorCode: $errorCode")
                    // 申请已被处理过，提示用户
                    if (errorCode == 1000005001 || errorCode == 1000006006) {
                        mView.showAlreadyProcessedMessage(errorCode, message)
                    } else {
                        FFPMUtil.reportFFPMWithErrorInfo("10104_30", errorCode, "allowUseMoreTime authId:$authId,msg:$message")
                    }
                    callBack.isSuccess(false)
                }

                override fun onSuccess(code: Int?, t: String?) {
                    callBack.isSuccess(true)
                    FCLogUtil.d(TAG, "allowUseMoreTime response success")
                }
            },
            interval,
            cancelLimit,
            mRequestTag
        )
    }

    /**
     * handle is passed through as it is; the push branches send "1" to agree and "2" to reject.
     */
    override fun canTimeban(authId: String, handle: String, callBack: NotiAdapter.AgreeOrRejectCallBack) {
        FCLogUtil.d(TAG, "canTimeban authId: $authId")
        CommonRequester.cancelBanTime(
            authId,
            handle,
            object : OKHttpResponse<String>(OkStringParser()) {
                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.w(TAG, "onError errorCode: $errorCode")
                    // 申请已被处理过，提示用户
                    if (errorCode == 1000005001 || errorCode == 1000006006) {
                        mView.showAlreadyProcessedMessage(errorCode, message)
                    } else {
                        FFPMUtil.reportFFPMWithErrorInfo("10104_30", errorCode, "canTimeban authId:$authId,msg:$message")
                    }
                    callBack.isSuccess(false)
                }

                override fun onSuccess(code: Int?, t: String?) {
                    FCLogUtil.d(TAG, "cancelBanTime success")
                    callBack.isSuccess(true)
                }
            },
            mRequestTag
        )
    }

    override fun dealGuardApply(requestParams: HashMap<String, Any>) {
        // The whole parameter map is serialized into the debug log. The caller gets no callback,
        // because the response goes only to the closure.
        FCLogUtil.d(TAG, "dealGuardApply requestParams: ${GsonUtils.toJson(requestParams)}")
        AccountBindRequester.dealApplyMessage(requestParams, NotificationPresenterDealGuardApplyClosure(OkStringParser()), mRequestTag)
    }

    //开启健康模式
    override fun openHealthy(childAccountId: String, messageId: String, childDeviceId: String) {
        FCLogUtil.d(TAG, "openHealthy authId:$childAccountId")

        // messageId goes to both the request and its closure; only childAccountId is logged, under
        // the label authId.
        CommonRequester.openHealthy(childAccountId, messageId, childDeviceId, NotificationPresenterOpenHealthyClosure(messageId, OkStringParser()), mRequestTag)
    }

    /**
     * 通知界面刷新通知展示
     */
    override fun refreshNoti(needResetPageNo: Boolean) {
        // This simply passes the call to the view, which decides whether to reset paging.
        mView.refreshNoti(needResetPageNo)
    }

    /**
     * APP在通知界面点击某条通知
     * @param messageId 通知Id
     */
    override fun clickFenceNotice(messageId: String) {
        FCLogUtil.d(TAG, "clickFenceNotice messageId: $messageId")
        // Both outcomes are only logged; the view is not updated either way.
        CommonRequester.noticeFenceClick(
            messageId,
            object : OKHttpResponse<String>(OkStringParser()) {
                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.e(TAG, "clickFenceNotice errorCode: $errorCode")
                }

                override fun onSuccess(code: Int?, t: String?) {
                    FCLogUtil.d(TAG, "clickFenceNotice success")
                }
            },
            mRequestTag
        )
    }

    //是否展示切换号码
    override fun checkIfNeedShowSwitchAccountButton() {
        FCLogUtil.d(TAG, "checkIfNeedShowSwitchAccountButton")
    }

    override fun getNotificationByType(type: String?, pageNo: Int, isResume: Boolean) {
        FCLogUtil.d(TAG, "getNotificationByType type: $type, pageNo: $pageNo")
        // The closure receives the page number, the resume flag, this presenter and the requested
        // type, which may be null.
        NotificationRequester.getNotificationMessage(type, NotificationPresenterGetNotificationByTypeClosure(pageNo, isResume, this, type, NotificationPresenterGetNotificationByTypeClosure2()), pageNo, mRequestTag)
    }

    override fun handleDelayRejectVpushNotification(isToayLimit: Boolean, notiMsg: NotiBean) {
        // true maps to start type 3 (plain reject) and false to 13 (reject for today). This call
        // skips getStartType, so the message type is never checked.
        handleVpushNotification(if(isToayLimit) 3 else 13, notiMsg)
    }

    override fun refreshFilter(isRefresh: Boolean) {
        FCLogUtil.v(TAG, "refreshFilter isRefresh = $isRefresh")
        NotificationRequester.getNotificationMessageType(
            object : OKHttpResponse<ArrayList<NotificationFilterDTO>?>(NotificationPresenterRefreshFilterClosure2()) {
                override fun onSuccess(code: Int?, t: ArrayList<NotificationFilterDTO>?) {
                    FCLogUtil.i(TAG, "refreshFilter onSuccess t?.size = ${t?.size}")
                    // A null list leaves the view unchanged. An empty list still produces a
                    // one-entry list holding only "all".
                    t?.let {
                        val filterTypes = mutableListOf<NotificationFilterDTO>()
                        // An entry built from the localized "all" label with a null type goes
                        // first. For example, 3 server types give the view 4 entries, with "all"
                        // at index 0.
                        val all = NotificationFilterDTO(
                            CommonOperation.getApplicationContext().getString(R.string.all_notification), null
                        )
                        filterTypes.add(all)
                        filterTypes.addAll(t.toMutableList())

                        mView.refreshFilter(filterTypes, isRefresh)
                    }
                }

                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.w(TAG, "refreshFilter onError errorCode = $errorCode")
                }
            },
            mRequestTag
        )
    }

    override fun hasChildBind(): Boolean {
        // Returns false when the module service lookup gives null. A non-null service of another
        // type would make the cast throw.
        val iMService: IMineService? = ARouterWrapper.getModuleService("/mine/service") as IMineService?
        return iMService?.hasChildBound() ?: false
    }

    override fun initPresenter() {
        // Makes this instance reachable from the message receiver and the notification service, so
        // both can call back into it.
        ReceiveMsgManager.mNotiPresenter = this
        INotificationServiceImpl.setPresenter(this)
    }

    override fun onDestroy() {
        // Clears both references so they no longer keep this presenter or its view alive.
        ReceiveMsgManager.mNotiPresenter = null
        /**去除对消息消息的持有**/
        INotificationServiceImpl.release()
    }

    override fun addNotiToList(noti: NotiBean) {
        // This passes the item straight to the view and does no filtering or de-duplication.
        mView.addNotiItem(noti)
    }

    override fun setRequestTag(tag: String?) {
        this.mRequestTag = tag
    }
}
