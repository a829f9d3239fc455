/*
 * Turns a raw HTTP response into typed success or error callbacks. onDataResponse parses a String
 * body with the shared mParser, then reads the parser's code and msg, so parsing must come before
 * those reads. Codes 0 and 1000005004 go to onSuccess, and other codes go to ResponseHandler and
 * then onError. Parse failures and non-String bodies are logged, reported with CommonRequester and
 * end in onError with -2000.
 */
package com.vivo.common.net.response

import android.text.TextUtils
import com.vivo.common.net.URL
import com.vivo.common.net.parser.OkBaseParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.util.FCLogUtil
import okhttp3.Request

abstract class OKHttpResponse<T>(
    private var mParser: OkBaseParser<T>?
) : BaseResponse {
    companion object {
        private const val TAG = "OKHttpResponse"
    }

    init {
        // Constructing with a null parser throws IllegalArgumentException.
        requireNotNull(mParser)
    }

    abstract fun onSuccess(code: Int?, data: T?)

    abstract override fun onError(errorCode: Int, message: String?)

    /**
     * Subclasses can override this to get the raw body, which the default drops.
     */
    open fun onError(errorCode: Int, data: Any?, message: String?) {
        onError(errorCode, message)
    }

    private fun dealJsonException(url: String, erroeMsg: String?) {
        FCLogUtil.d(TAG, "onDataResponse error : $erroeMsg")
        CommonRequester.postServerDataError(url, " " + erroeMsg)
        // Code -2000 marks local parse failures, unlike server codes.
        onError(-2000, erroeMsg)
    }

    private fun dealResponseException(e: Exception, url: String) {
        dealJsonException(url, e.message)
    }

    final override fun onDataResponse(
        responseBean: Any?, url: String, request: Request,
        baseResponse: BaseResponse, needEncrypt: Boolean
    ) {
        if (responseBean is String) {
            var data: T? = null
            try {
                data = mParser?.parseResponse(responseBean as String?)
            } catch (e: Exception) {
                // Returning here means a body that fails to parse produces neither onSuccess nor a
                // server-code onError.
                dealResponseException(e, url)
                return
            }
            // codes 0 and 1000005004 both count as success
            if (mParser!!.code == 0 || mParser!!.code == 1000005004) {
                onSuccess(mParser!!.code, data)
                // Runs only after onSuccess returns.
                ResponseHandler.removeNeedAccessRequest(url)
            } else {
                FCLogUtil.d(TAG,
                    "onDataResponse error no success code : " + mParser!!.code + " responseBean : " + responseBean)
                // Each non-success code is first given the full request context, before any error
                // callback.
                ResponseHandler.preParseSpecialError(mParser!!.code,
                    responseBean,
                    mParser!!.msg,
                    url,
                    request,
                    baseResponse,
                    needEncrypt)
                // For code 1000005009 onError is skipped here, leaving that case to
                // preParseSpecialError.
                if (mParser!!.code != 1000005009) {
                    onError(mParser!!.code, responseBean, mParser!!.msg)
                }
            }
            return
        }

        FCLogUtil.d(TAG,
            "onDataResponse error is not String responseBean : " + responseBean)
        // This stops the error-report endpoint's own bad response from being reported again.
        if (!TextUtils.equals(URL.POST_SERVER_EXCEPTION, url)) {
            CommonRequester.postServerDataError(url, "responseBean is not String")
        }
        // Null bodies also reach this line.
        onError(-2000, "parse data error")
    }
}
