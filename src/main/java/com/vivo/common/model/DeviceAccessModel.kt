/*
 * Records whether the logged-in account has bound this device as a parent device, persisting the
 * bound account open id under "account_open_id". requestDeviceAccess sends the push id to the
 * server. On success it stores the current open id, sets isHaveAccess and notifies observers with
 * true. As an Observer of AuthInfoObservable, a true auth signal registers AccountRoleObserver and
 * RedDotObserver and re-binds when the stored open id differs from the logged-in one.
 * unBindDeviceAccess re-binds on login, and on logout clears local binding data, calls the server
 * unbind and may open the account guide.
 */
package com.vivo.common.model

import android.os.Bundle
import com.vivo.common.CommonOperation
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.PushIdManager
import com.vivo.common.module_service.ILocationService
import com.vivo.common.net.OkHttpUtils
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.PreferenceModel
import java.util.Observable
import java.util.Observer

/**
 * 来同步设备关联状态结果的
 */
class DeviceAccessModel : Observable(), Observer {
    companion object {
        const val TAG = "FC.DeviceAccessModel"

        @Volatile
        private var instance: DeviceAccessModel? = null
            @JvmName("instanceOrNew") get() {
                if (field == null) {
                    synchronized(this) {
                        if (field == null) {
                            field = DeviceAccessModel()
                        }
                    }
                }
                return field
            }

        fun getInstance(): DeviceAccessModel {
            return instance!!
        }
    }

    /**
     * Set to true only in a successful bind response; no code here sets it back to false.
     */
    var isHaveAccess: Boolean = false
        private set

    /**
     * Read from preferences once at construction. After that, clearAccess and a successful bind
     * keep it in step with the stored value.
     */
    private var accountOpenId: String =
        PreferenceModel.get("account_open_id", "") as String

    fun clearAccess() {
        PreferenceModel.put("account_open_id", "")
        accountOpenId = ""
    }

    /**
     * Example: stored "x" and current open id "x" gives true; stored "x" and current "y" gives
     * false. An empty stored id always gives false.
     */
    fun getAccess(): Boolean {
        return if (accountOpenId.isEmpty()) {
            false
        } else {
            accountOpenId == AccountManager.getAccountOpenid()
        }
    }

    /**
     * The call is asynchronous, so state changes happen only inside the callbacks below.
     */
    fun requestDeviceAccess(pushId: String) {
        CommonRequester.bindParentDevice(
            pushId,
            object : OKHttpResponse<String>(OkStringParser()) {
                override fun onSuccess(code: Int?, response: String?) {
                    FCLogUtil.d(TAG, "requestDeviceAccess sueecess: $pushId; $response")
                    PreferenceModel.put(
                        "account_open_id",
                        AccountManager.getAccountOpenid() ?: ""
                    )
                    // Stores the account open id read at response time.
                    accountOpenId = AccountManager.getAccountOpenid() ?: ""
                    isHaveAccess = true
                    setChanged()
                    notifyObservers(isHaveAccess)
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    FCLogUtil.d(TAG, "requestDeviceAccess failure: $errorCode")
                    // The error meaning the account is logged in as a child is not reported to
                    // FFPM; every other error code is.
                    if (OkHttpUtils.REQUEST_ACCOUNT_HAS_LOGIN_AS_CHILD != errorCode) {
                        FFPMUtil.reportFFPMWithErrorInfo(
                            "10104_4",
                            errorCode,
                            errorMsg
                        )
                    }
                }
            },
            "object_class_request_tag"
        )
    }

    /**
     * With login true, binding is re-requested only when a push id exists. With false, the logout
     * branch runs.
     */
    fun unBindDeviceAccess(login: Boolean) {
        if (login) {
            val pushId = PushIdManager.getPushId()
            if (pushId != null) {
                requestDeviceAccess(pushId)
            }
        } else {
            // The previously bound id is copied to "account_last_login_open_id" before the stored
            // id is cleared.
            val lastDeviceAccountOpenid =
                PreferenceModel.get("account_open_id", "") as String
            PreferenceModel.put(
                "account_last_login_open_id",
                lastDeviceAccountOpenid
            )
            PreferenceModel.put("account_open_id", "")

            CommonRequester.unbindParentDevice(
                object : OKHttpResponse<String>(OkStringParser()) {
                    override fun onSuccess(code: Int?, response: String?) {
                        FCLogUtil.d(TAG, "unbindParentDevice")
                    }

                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(TAG, "unbindParentDevice onError")
                    }
                },
                "object_class_request_tag"
            )
            AccountManager.clearAllChildAvatarInfo()
            (ARouterWrapper.getModuleService("/location/service") as ILocationService).clearChildLocation()
            // The main screen with jumpToAccountGuide is opened only when CommonUtil.isBackProcess
            // reports false for the application context.
            if (!CommonUtil.isBackProcess(CommonOperation.getApplicationContext())) {
                val bundle = Bundle()
                bundle.putBoolean("jumpToAccountGuide", true)
                ARouterWrapper.navigateActivity("/app/MainActivity", bundle)
            }
        }
        // This check runs after either branch and syncs account data only when the given login
        // flag disagrees with AccountManager's state.
        if (login != AccountManager.getAccountLoginState()) {
            //登录状态不一致时同步账号数据
            AccountManager.syncAccountDataForBbkAccountData()
        }
    }

    fun verifyAccess() {
        if (accountOpenId != AccountManager.getAccountOpenid()) {
            val pushId = PushIdManager.getPushId()
            if (pushId != null) {
                requestDeviceAccess(pushId)
            }
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        // java.util.Observable.addObserver ignores an observer already registered, so repeated
        // auth signals do not add duplicates.
        if (o is AuthInfoObservable && arg is Boolean && arg) {
            addObserver(AccountRoleObserver.getInstance())
            addObserver(RedDotObserver.getInstance())
            FCLogUtil.d(TAG, "update get auth")
            // Binding is re-requested only for a logged-in account whose open id differs from the
            // stored one, and only when a push id is available.
            if (AccountManager.getAccountLoginState()) {
                if (AccountManager.getAccountOpenid() != accountOpenId) {
                    FCLogUtil.d(TAG, "need requestDeviceAccess")
                    val pushId = PushIdManager.getPushId()
                    if (pushId != null) {
                        requestDeviceAccess(pushId)
                    }
                }
            }
        }
    }
}
