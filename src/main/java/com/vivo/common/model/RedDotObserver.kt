/*
 * Tracks whether the red dot should show. It fetches that flag from the server, reports it as read
 * through CommonRequester, and posts each update as a RedDotEvent on EventCenter. As an Observer,
 * it fetches the flag when AuthInfoObservable notifies while DeviceAccessModel grants access, or
 * when DeviceAccessModel notifies true. The flag lives in the companion, so getInstance,
 * redShowing and direct access all share one value. Request errors are ignored and leave the flag
 * as it was.
 */
package com.vivo.common.model

import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.RedDotEvent
import com.vivo.common.net.parser.OkBooleanParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import java.util.Observable
import java.util.Observer

/**
 * 红点状态观察者，负责拉取和上报红点信息
 */
class RedDotObserver : Observer {
    companion object {
        private const val TAG = "FCP.RedDotManager"

        var redDotShowing = false
        private var instance: RedDotObserver? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: RedDotObserver().also {
                    instance = it
                }
            }
    }

    /**
     * A null result leaves the flag unchanged and posts no event.
     */
    fun getReadDot() {
        CommonRequester.getRedDotMessage(
            object : OKHttpResponse<Boolean>(OkBooleanParser()) {
                override fun onError(errorCode: Int, message: String?) {}

                override fun onSuccess(code: Int?, t: Boolean?) {
                    FCLogUtil.d(TAG, "get red dot info $t")
                    t?.let {
                        redDotShowing = it
                        EventCenter.post(RedDotEvent(redDotShowing))
                    }
                }
            },
            "object_class_request_tag"
        )
    }

    fun postRedDotRead() {
        CommonRequester.postRedDotRead(
            object : OKHttpResponse<String>(OkStringParser()) {
                override fun onError(errorCode: Int, message: String?) {}

                // Any success clears the flag, whatever the response body holds.
                override fun onSuccess(code: Int?, t: String?) {
                    FCLogUtil.d(TAG, "red dot post success")
                    redDotShowing = false
                    EventCenter.post(RedDotEvent(redDotShowing))
                }
            },
            "object_class_request_tag"
        )
    }

    /**
     * 红点展示信息
     */
    var redShowing : Boolean
        get() = redDotShowing
        set(value) {
            // Posts an event even when the value is unchanged.
            redDotShowing = value
            EventCenter.post(RedDotEvent(redDotShowing))
        }

    /**
     * 业务画面回调触发
     */
    override fun update(observable: Observable?, data: Any?) {
        // 首页判断有没有权限
        if (observable is AuthInfoObservable && data is Boolean && DeviceAccessModel.getInstance().getAccess()) {
            // For AuthInfoObservable, only the type of data is checked, not its value; access
            // comes from DeviceAccessModel.
            FCLogUtil.d("FC.AccountRoleModel", "has access RedDotObserver")
            getReadDot()
        }
        // Here data must be true, so a false notification triggers no fetch.
        if (observable is DeviceAccessModel && data is Boolean && data) {
            FCLogUtil.d("FC.AccountRoleModel", "query get red dot after request device access")
            getReadDot()
        }
    }
}
