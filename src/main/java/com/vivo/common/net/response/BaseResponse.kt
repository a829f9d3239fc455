/*
 * Declares the callback contract for HTTP results: one path delivers a raw response with its
 * request context, the other delivers an error code.
 */
package com.vivo.common.net.response

import okhttp3.Request

interface BaseResponse {

    fun onDataResponse(responseBean: Any?,
                       url: String,
                       request: Request,
                       baseResponse: BaseResponse,
                       needEncrypt: Boolean)

    fun onError(errorCode: Int, message: String?)

}
