/*
 * Handles the reply to unbinding the parent device. Success moves the stored open id into the
 * last-login preference and then blanks the open id and the token. Errors are only logged.
 */
package com.vivo.common.model

import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel

class HomeDataModelUnBindDeviceAccessClosure2(parser: OkStringParser) : OKHttpResponse<String?>(parser) {
    override fun onSuccess(code: Int?, response: String?) {
        FCLogUtil.d("FC.HomeDataModel", "unbindParentDevice")
        // Read before the blanking writes below, which keeps the previous open id from being lost.
        val lastOpenId = PreferenceModel.get("account_open_id", "") as String
        PreferenceModel.put("account_last_login_open_id", lastOpenId)
        PreferenceModel.put("account_open_id", "")
        PreferenceModel.put("account_vivo_token", "")
    }

    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.d("FC.HomeDataModel", "unbindParentDevice onError")
    }

}
