/*
 * Handles the reply to a device access request whose result is not acted on. Success and error
 * each only write a log line, and the client id appears only in the success log.
 */
package com.vivo.common.model

import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class HomeDataModelRequestDeviceAccessForNothingClosure(
    private val clientId: String,
    parser: OkStringParser
) : OKHttpResponse<String>(parser) {
    override fun onError(errorCode: Int, errorMsg: String?) {
        FCLogUtil.d("FC.HomeDataModel", "requestDeviceAccessForNothing failure: $errorCode")
    }

    override fun onSuccess(code: Int?, response: String?) {
        FCLogUtil.d("FC.HomeDataModel", "requestDeviceAccessForNothing sueecess: $clientId; $response")
    }
}
