/*
 * Turns raw HTTP response bodies into HttpBaseResponseBean objects, decrypting them first when
 * asked, and reacts to special server error codes. Error codes reach preParseSpecialError. It
 * either hands them to the registered SpecialErrorListener for UI, or, for token expiry and code
 * 1000005009, calls startLastRequest. That rebinds the device by push ID and resends the original
 * request with refreshed account headers. Two per-URL counters, tokenInvalid and needAccessMap,
 * are shared across calls and cap how often a URL is resent. registerSpecialErrorListener must run
 * before any dialog can appear, because every listener call is skipped while the listener is null.
 */
package com.vivo.common.net.response

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.vivo.common.constants.HomeState
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.MainStepEvent
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.PushIdManager
import com.vivo.common.net.OkHttpUtils
import com.vivo.common.net.URL
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.FaqLogUtils

import java.util.WeakHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

object ResponseHandler {
    private const val TAG = "FCP.ResponseHandler"
    /**
     * Name of the JSON field that carries the encrypted payload when a response is wrapped;
     * parseData decrypts only this field's value.
     */
    const val DES_START = "jvq_response"

    /**
     * The IDENTITY policy means JSON keys must match the bean's field names exactly.
     */
    val globalGson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()

    /**
     * Resend count per URL for code 1000005009: an absent key means no resend yet, after which the
     * count runs from 0 to 3, and at 3 the caller gets the error instead.
     */
    val needAccessMap = WeakHashMap<String?, Int>()

    /**
     * Resend count per URL after TOKEN_EXPIRED; nothing in this object removes single entries, and
     * removeAllTokenInvalidRequest clears it.
     */
    val tokenInvalid = WeakHashMap<String?, Int>()

    var preErrorListener: SpecialErrorListener? = null

    /**
     * Fallback parse of the undecrypted body; malformed JSON yields a bean with code -100 and
     * false instead of an exception.
     */
    private fun parseBase(data: String?): HttpBaseResponseBean {
        return try {
            globalGson.fromJson(data, HttpBaseResponseBean::class.java)!!
        } catch (e: JsonSyntaxException) {
            FCLogUtil.d(TAG, "can not handle the data")
            HttpBaseResponseBean(-100, false)
        }
    }

    private fun parseData(
        data: String?,
        needEncrypt: Boolean,
        url: String?
    ): HttpBaseResponseBean? {
        try {
            var realData: String?
            realData = if (needEncrypt) {
                try {
                    val jsonObject = JSONObject(data)
                    val result: String = jsonObject.get(DES_START) as String
                    decryptResponse(result)
                } catch (e: JSONException) {
                    decryptResponse(data)
                }
            } else {
                data
            }
            FCLogUtil.d(TAG, "parseData realDate: $realData")
            // A null realData, as after a failed decrypt, makes Gson return null, so callers must
            // handle a null bean.
            val result: HttpBaseResponseBean? =
                globalGson.fromJson(realData, HttpBaseResponseBean::class.java)
            if (result != null && result.code == OkHttpUtils.REUQEST_COMMON_ERROR) {
                // Common errors show a reminder dialog for every URL except the safe-fence list.
                if (url != URL.GET_SAFE_FENCE_LIST_URL) {
                    preErrorListener?.displayCommonRemindDialog(result.msg)
                }
            }
            return result
        } catch (e: JsonSyntaxException) {
            FCLogUtil.d(TAG, "content response decryptResponse failed")
            return parseBase(data)
        }
    }

    fun sendParserRequest(
        s: String?,
        needEncrypt: Boolean,
        url: String
    ): HttpBaseResponseBean? {
        return parseData(s, needEncrypt, url)
    }

    /**
     * Reports a generic -100 failure; the callback runs on the main dispatcher, so UI code inside
     * onError runs there.
     */
    fun sendNetFailureResult(resp: BaseResponse) {
        GlobalScope.launch(Dispatchers.Main) {
            resp.onError(
                -100,
                "connect to network, but failed"
            )
        }
    }

    /**
     * Any cipher exception is logged and turned into null, which parseData then passes to Gson.
     */
    fun decryptResponse(response: String?): String? {
        try {
            return OkHttpUtils.cipher.decryptResponse(response)
        } catch (e: Exception) {
            FCLogUtil.e(TAG, " decryptResponse Exception: $e")
        }
        return null
    }

    /**
     * Copies the request and overwrites the token, openId, User-Agent and space headers with
     * current account values. When the account is not logged in, the copy is returned unchanged. A
     * missing openId is reported rather than sent.
     */
    fun resetRequestHeader(lastRequest: Request): Request {
        val builder: Request.Builder = lastRequest.newBuilder()
        if (AccountManager.getAccountLoginState()) {
            val token: String? = AccountManager.getAccountToken()
            if (token != null) {
                builder.header("token", token)
            }
            if (AccountManager.getAccountOpenid() != null) {
                builder.header("openId", AccountManager.getAccountOpenid()!!)
            } else {
                FFPMUtil.reportAccountOpenIdIsNullFFPM("Uuid:" + AccountManager.getAccountUuid() + "Token:" + AccountManager.getAccountToken())
            }
            builder.header("User-Agent", CommonUtil.getUserAgent())
            builder.header("space", if (CommonUtil.isMainUser()) "m" else "c")
        }
        return builder.build()
    }

    /**
     * Dispatches a server error code; a code with no branch below only triggers the cleanup at the
     * end.
     */
    fun preParseSpecialError(
        code: Int, data: Any?, msg: String?, errorUrl: String? = null,
        lastRequest: Request, lastResponse: BaseResponse, lastNeedEncrypt: Boolean
    ) {
        when (code) {
            OkHttpUtils.REUQEST_COMMON_ERROR -> {
                preErrorListener?.displayCommonRemindDialog(msg)
            }

            OkHttpUtils.REQUEST_UPDATE_EXIT_TO_HOME, OkHttpUtils.REQUEST_UPDATE_FORCE_EXIT_FROM_APP -> {
                preErrorListener?.displayUpdateDialog(code)
            }

            OkHttpUtils.TOKEN_EXPIRED -> {
                FaqLogUtils.addFaqNetworkDTO(2, code)
                // Without a raw login, the user is sent to the account guide step instead of a
                // retry.
                if (AccountManager.getRawAccountLoginState()) {
                    AccountManager.syncAccountDataForBbkAccountData()
                    // Example: the first expiry for a URL resends and stores 0; the second and
                    // third resend and raise the count to 1 and then 2; the fourth shows the
                    // expired dialog unless the account is being verified.
                    if (tokenInvalid.containsKey(errorUrl)) {
                        val o = tokenInvalid[errorUrl]!!
                        //处理登录过期问题
                        if (o < 2) {
                            startLastRequest(lastRequest, lastResponse, lastNeedEncrypt)
                            val currentNum: Int = tokenInvalid[errorUrl]!!
                            tokenInvalid.put(errorUrl, currentNum + 1)
                        } else {
                            if (!AccountManager.isAccountVerify) {
                                preErrorListener?.showAccountTokenExpiredDialog()
                            }
                        }
                    } else {
                        startLastRequest(lastRequest, lastResponse, lastNeedEncrypt)
                        tokenInvalid.put(errorUrl, 0)
                    }
                } else {
                    EventCenter.post(MainStepEvent(HomeState.ACCOUNT_GUIDE, 1))
                }
            }

            OkHttpUtils.REQUEST_ACCOUNT_HAS_LOGIN_AS_CHILD -> {
                preErrorListener?.diaplayChildHasLoginDialog(data)
            }

            OkHttpUtils.HTTP_BABY_HAS_NO_DEVICES -> {
                preErrorListener?.displayBabyHasNoDevices(code, msg, data, errorUrl)
            }

            1000005009 -> {
                // Same scheme with a limit of 3: resends happen while the key is absent or at 0, 1
                // and 2, so the fifth occurrence for a URL calls lastResponse.onError.
                // errorPending is true here, so a missing push ID or a failed rebind also reports
                // to the caller.
                if (needAccessMap.containsKey(errorUrl)) {
                    val o = needAccessMap[errorUrl]!!
                    //未超过重试次数时重新绑定并重发请求，否则回调错误
                    if (o < 3) {
                        startLastRequest(lastRequest, lastResponse, lastNeedEncrypt, true)
                        val currentNum: Int = needAccessMap[errorUrl]!!
                        needAccessMap.put(errorUrl, currentNum + 1)
                    } else {
                        lastResponse.onError(code, msg)
                    }
                } else {
                    startLastRequest(lastRequest, lastResponse, lastNeedEncrypt, true)
                    needAccessMap.put(errorUrl, 0)
                }
            }

            1000005023 -> {
                preErrorListener?.displayCommonRemindDialog(msg)
            }
        }
        // Any other code for a known URL clears that URL's 1000005009 count, so a later occurrence
        // starts a fresh set of resends.
        if (code != 1000005009 && errorUrl != null) {
            removeNeedAccessRequest(errorUrl)
        }
    }

    /**
     * Rebinds the device with the push ID, then resends the last request with fresh headers.
     * When there is no push ID or the rebind fails, a caller that was not told of the error yet
     * (errorPending, code 1000005009) gets the failure callback.
     */
    private fun startLastRequest(
        lastRequest: Request,
        lastResponse: BaseResponse,
        lastNeedEncrypt: Boolean,
        errorPending: Boolean = false
    ) {
        val pushId = PushIdManager.getPushId()
        if (pushId == null) {
            if (errorPending) sendNetFailureResult(lastResponse)
            return
        }
        pushId.let {
            CommonRequester.bindParentDevice(it, object : BaseResponse {
                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.e(TAG, "rebind error")
                    if (errorPending) lastResponse.onError(errorCode, message)
                }

                override fun onDataResponse(
                    responseBean: Any?,
                    url: String,
                    request: Request,
                    baseResponse: BaseResponse,
                    needEncrypt: Boolean
                ) {
                    // The child-login case below resets the counter under lastRequest's URL
                    // string, not under errorUrl.
                    val url2 = lastRequest.url
                    FCLogUtil.e(TAG, "request again:$url2")
                    responseBean.let {
                        // The bind response is parsed again from its toString text; if the account
                        // is logged in as a child, the original request is not resent and the
                        // child-login dialog is shown.
                        if (globalGson.fromJson(
                                responseBean.toString(),
                                HttpBaseResponseBean::class.java
                            ).code == OkHttpUtils.REQUEST_ACCOUNT_HAS_LOGIN_AS_CHILD
                        ) {
                            needAccessMap.put(url2.toString(), 0)
                            preErrorListener?.diaplayChildHasLoginDialog(responseBean)
                        } else {
                            // Headers are rebuilt from the current account state, so a token
                            // refreshed by syncAccountDataForBbkAccountData is used in the resend.
                            OkHttpUtils.startRequest(
                                resetRequestHeader(lastRequest),
                                lastResponse,
                                lastNeedEncrypt
                            )
                        }
                    }
                }
            }, "object_class_request_tag")
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun registerSpecialErrorListener(listener: SpecialErrorListener) {
        FCLogUtil.e(TAG, "registerSpecialErrorListener")
        preErrorListener = listener
    }

    /**
     * Removing the key makes the next 1000005009 for this URL start again from the absent state.
     */
    fun removeNeedAccessRequest(request: String) {
        needAccessMap.remove(request)
    }

    /**
     * 清理所有接口的token失效重试记录
     */
    fun removeAllTokenInvalidRequest() {
        tokenInvalid.clear()
    }
}
