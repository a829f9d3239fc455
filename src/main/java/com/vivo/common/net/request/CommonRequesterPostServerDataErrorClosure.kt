/*
 * Implements BaseResponse with callbacks that only write a debug log under the tag
 * FC.CommonRequester, one for an error code and one for a data response, and take no other action.
 */
package com.vivo.common.net.request

import com.vivo.common.net.response.BaseResponse
import com.vivo.common.util.FCLogUtil

import okhttp3.Request

class CommonRequesterPostServerDataErrorClosure : BaseResponse {


    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.d("FC.CommonRequester", "onError errorCode : $errorCode")
    }


    override fun onDataResponse(
        responseBean: Any?,
        url: String,
        request: Request,
        baseResponse: BaseResponse,
        needEncrypt: Boolean
    ) {
        FCLogUtil.d("FC.CommonRequester", "onDataResponse")
    }
}
