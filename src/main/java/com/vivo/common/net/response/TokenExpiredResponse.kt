/*
 * Wraps a caller's BaseResponse, passing successes through unchanged and trying to recover from
 * some errors before reporting them. If the request's URL path equals the path of
 * URL.PARENT_REQUEST_BIND and the code is 1000005009, it rebinds the parent device with the push
 * id and resends the same request through HttpRequestCenter.stringRequest. A companion counter
 * shared by all instances limits this to MAX_LOOP_TIMES rounds. For code 1000001004 on a logged-in
 * account with no check already running, it starts a password check. When that check returns stat
 * -1, it updates the token, resets home data, asks for device access and resends the request,
 * except on two paths. Recovery needs request to be set before onError runs.
 */
package com.vivo.common.net.response

import android.net.Uri
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.PushIdManager
import com.vivo.common.model.HomeViewObservable
import com.vivo.common.module_service.IMineService
import com.vivo.common.net.URL
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.request.HttpRequestCenter
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil
import f.e0
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * The request type, URL, params, file and tag are kept so the request can be sent again unchanged,
 * and response is the callback that gets the final success or error.
 */
class TokenExpiredResponse(var requestType: String,
                           var url: String,
                           var requestParams: Map<String, Any>?,
                           var response: BaseResponse,
                           var file: File? = null,
                           var tag: String? = "null") : BaseResponse {
    companion object {
        const val TAG = "FC.TokenExpiredResponse"
        /**
         * The counter lives in the companion object, so every instance shares it: each successful
         * rebind adds one, and each error that is passed on while the bind path matches sets it
         * back to 0.
         */
        @JvmField
        var mLoopTimes = 0
        /**
         * Rounds are allowed while the counter is 0, 1 or 2. Example: a failure with the counter
         * at 2 is retried once more and leaves it at 3, and the next failure is reported.
         */
        const val MAX_LOOP_TIMES = 3
    }

    /**
     * If this is still null, onError reports every error straight to response and tries no
     * recovery.
     */
    var request: e0? = null
    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.d(TAG, "onError errorCode: $errorCode")
        val errorUrl: Uri?
        val errorPath: String?
        if (null == request) {
            response.onError(errorCode, message)
            return
        }
        // Only the path of the failing URL is compared later, so query strings and hosts play no
        // part in choosing a case.
        errorUrl = Uri.parse(request!!.a_3.i)
        FCLogUtil.d(TAG, "onError errorUrl = $errorUrl")
        errorPath = Uri.parse(URL.PARENT_REQUEST_BIND).path
        // Checking isAccountVerify means that while one password check is running, further
        // failures with this code start no second check.
        val verifyAccount = (errorCode == 1000001004
            && AccountManager.getAccountLoginState() && !AccountManager.isAccountVerify)
        if (errorCode == 1000005009 && errorPath == errorUrl.path) {
            FCLogUtil.d(TAG, "onError PushIdManager.pushId = ${PushIdManager.getPushId()}")
            FCLogUtil.d(TAG, "onError mLoopTimes = $mLoopTimes")
            // Rebind the parent device and retry the request, at most MAX_LOOP_TIMES times
            if (null != PushIdManager.getPushId() && mLoopTimes < MAX_LOOP_TIMES) {
                CommonRequester.bindParentDevice(PushIdManager.getPushId()!!,
                    object : BaseResponse {
                        override fun onError(errorCode: Int, errorMsg: String?) {
                            FCLogUtil.d(TAG, "bindParentDevice onError errorCode = $errorCode")
                            // If the rebind fails, the caller gets code 1000005009 with the
                            // original message, not the rebind's own error.
                            response.onError(1000005009, message)
                            mLoopTimes = 0
                        }

                        override fun onResponse(responseBean: Any?) {
                            FCLogUtil.d(TAG, "bindParentDevice onResponse responseBean = ${responseBean}")
                            // The counter goes up before the request is sent again, so a resent
                            // request that fails again counts toward the limit.
                            mLoopTimes++
                            HttpRequestCenter.stringRequest(
                                requestType, url, requestParams, response,
                                file, tag
                            )
                        }
                    }, "object_class_request_tag"
                )
            } else {
                // This runs when there is no push id or the limit is reached, and it resets the
                // counter so later failures start again at 0.
                response.onError(errorCode, message)
                mLoopTimes = 0
            }
        } else {
            // In the password-check case nothing is reported here, because the listener below
            // reports the error for every outcome except a resend.
            if (!verifyAccount) {
                response.onError(errorCode, message)
            }
            mLoopTimes = 0
        }

        // When a password check starts, the caller hears about the error only if the request is
        // not replayed.
        if (verifyAccount) {
            // The flag is set before the check starts and cleared first in the result callback, so
            // failures that arrive in between start no second check.
            AccountManager.isAccountVerify = true
            FCLogUtil.d(TAG, "onError accountVerifyPassword")
            AccountManager.accountVerifyPassword(
                1,
                object : AccountManager.AccountListener {
                    override fun onLoginChange(login: Boolean, loginReason: Int) {

                    }

                    override fun onPasswordInfoVerifyResult(result: String?) {
                        try {
                            AccountManager.isAccountVerify = false
                            // Only a stat of -1 leads to recovery. Any other stat, or text that is
                            // not valid JSON, passes the original error to the caller.
                            val json = JSONObject(result)
                            val stat = json.optInt("stat")
                            FCLogUtil.d(TAG, "sendParserRequest stat = $stat")
                            if (stat == -1) {
                                // The token update, home data reset and device access request all
                                // happen before the request is sent again.
                                AccountManager.updateVivoToken()
                                FCLogUtil.d(TAG, "token expired, build new request")
                                HomeViewObservable.getInstance().resetHomeData()
                                val mineService =
                                    ARouterWrapper.getModuleService("/mine/service") as IMineService
                                mineService.requestDeviceAccess(PushIdManager.getPushId())
                                val childMainPath =
                                    Uri.parse(URL.GET_MAIN_CHILD_DATA_PULL_V3).path
                                val parentDevicePath =
                                    Uri.parse(URL.PARENT_DEVICE_BIND).path
                                // Requests on the child main data and parent device bind paths
                                // are not replayed.
                                if(childMainPath != errorUrl?.path && parentDevicePath != errorUrl?.path){
                                    HttpRequestCenter.stringRequest(
                                        requestType,
                                        url, requestParams,
                                        response, file, tag
                                    )
                                } else {
                                    response.onError(errorCode, message)
                                }
                            } else {
                                response.onError(errorCode, message)
                            }
                        } catch (e: JSONException) {
                            FCLogUtil.d(TAG, "accountVerifyPassword e = $e")
                            response.onError(errorCode, message)
                        } finally {
                            // Running in finally, this removes both listeners whatever the
                            // outcome, including a JSON error, so this callback handles a single
                            // check result.
                            AccountManager.unRegistOnPasswordInfoVerifyListener()
                            AccountManager.unregisterAccountListener(this)
                        }
                    }
                })
        }
    }

    /**
     * Success goes straight to the caller and leaves the shared retry counter as it is.
     */
    override fun onResponse(responseBean: Any?) {
        FCLogUtil.d(TAG, "onResponse onResponse: $responseBean")
        response.onResponse(responseBean)
    }
}
