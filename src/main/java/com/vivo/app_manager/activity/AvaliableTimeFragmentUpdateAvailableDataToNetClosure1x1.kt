/*
 * Coroutine body that wraps the account id and available-time data in a ModifyAvailableTime,
 * serializes it with Gson and posts it through CommonRequester.
 */
package com.vivo.app_manager.activity

import com.vivo.app_manager.data.ModifyAvailableTime
import com.vivo.common.database.entity.AvailableTimeDO
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.GsonUtils

import kotlinx.coroutines.CoroutineScope

/**
 * 将[AvailableTimeDO]以JSON字符串的形式发送到服务器，只记录上报成功或失败。
 */
class AvaliableTimeFragmentUpdateAvailableDataToNetClosure1x1(
    private val accountId: String,
    private val availableTimeDO: AvailableTimeDO
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val obj = ModifyAvailableTime(accountId, availableTimeDO)
        val json = GsonUtils.toJson(obj)
        val parser = OkStringParser()
        // The response is parsed as a plain string and only logged, so nothing is returned to the
        // caller; the request carries the tag control_class_request_tag.
        CommonRequester.postAvailableTimeData(json, object : OKHttpResponse<String>(parser) {
            override fun onSuccess(code: Int?, t: String?) {
                FCLogUtil.d("FC.AvaliableTimeFragment", "updateAvailableDataToNet success")
            }

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.e("FC.AvaliableTimeFragment", "updateAvailableDataToNet fail and the errorcode is $errorCode")
                // Failures are also reported with the error code, the message and the fixed id
                // 10104_20.
                FFPMUtil.reportFFPMWithErrorInfo("10104_20", errorCode,message)
            }
        }, "control_class_request_tag")
    }
}
