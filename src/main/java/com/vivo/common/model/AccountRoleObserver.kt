/*
 * Fetches the account role from the server once both the authorization model and the device-access
 * model allow it. There are two triggers for queryAccountRole. One is an authorization
 * notification of true, but only when device access is already granted. The other is a
 * device-access notification of true. On success, the role is cached, posted on the event bus and
 * handed to the home view model; if that model accepts it, the bound child accounts are pulled
 * next.
 */
package com.vivo.common.model

import com.vivo.common.bean.AccountRole
import com.vivo.common.event.EventCenter
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.util.FCLogUtil

import java.util.Observable
import java.util.Observer

/**
 * 账户类型的监听者
 */
class AccountRoleObserver : Observer {

    companion object {
        @Volatile
        private var instance: AccountRoleObserver? = null
        const val TAG = "FC.AccountRoleModel"

        /**
         * This is double-checked locking. The volatile field lets the fast path skip the lock, and
         * the second check inside synchronized keeps the instance single.
         */
        fun getInstance(): AccountRoleObserver = instance ?: synchronized(this) {
                instance ?: AccountRoleObserver().apply { instance = this }
        }
    }

    /**
     * This stays null until the first successful query. A successful response with a null body
     * also overwrites it with null.
     */
    private var accountRole: AccountRole? = null

    /** 获取账号信息 */
    fun getAccountInfo(): AccountRole? = accountRole

    override fun update(o: Observable?, arg: Any?) {
        if (o is AuthInfoObservable && arg is Boolean) {
            if (arg && DeviceAccessModel.getInstance().getAccess()) {
                FCLogUtil.d(TAG, "has access queryAccountRole")
                queryAccountRole()
            }
        }
        if (o is DeviceAccessModel && arg is Boolean) {
            if (arg) {
                FCLogUtil.d(TAG, "query account role after request device access")
                queryAccountRole()
            }
        }
    }

    /** 查询账号信息 */
    fun queryAccountRole() {
        CommonRequester.queryAccountRole(object :
            OKHttpResponse<AccountRole>(object : OkJsonParser<AccountRole>() {}) {
            override fun onSuccess(code: Int?, t: AccountRole?) {
                accountRole = t
                accountRole?.run {
                    EventCenter.post(this)
                    FCLogUtil.d(TAG, "queryAccountRole success$accountRole")
                    if (HomeViewObservable.getInstance().setHomeStateByAccountRole(this)) {
                        AllChildInfoObservable.getInstance().pullBindChildAccounts()
                    }
                }
            }

            // Failures are only logged. The previous role stays cached and nothing retries the
            // request.
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(TAG, "query account role failed errorCode = $errorCode ,message = $message")
            }

        }, "object_class_request_tag")
    }
}
