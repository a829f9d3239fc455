/*
 * Sends an account's edited available time to the server: it wraps the account id and
 * AvailableTimeDO in ModifyAvailableTime, serializes that to JSON with GsonUtils and posts it via
 * CommonRequester under a fixed request tag. The reply is handled by AvailableTimeUpdateResponse,
 * bound to the fragment.
 */
package com.vivo.app_manager.activity

import com.vivo.app_manager.data.ModifyAvailableTime
import com.vivo.common.database.entity.AvailableTimeDO
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.util.GsonUtils
import kotlinx.coroutines.CoroutineScope

//更新可用时间信息
internal class AvailableTimeFragmentUpdateAvailableDataToNetClosure1x1(
    private val accountId: String, private val availableTimeDO: AvailableTimeDO,
    private val fragment: AvailableTimeFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data= ModifyAvailableTime(accountId,availableTimeDO)
        val json = GsonUtils.toJson(data)
        val okStringParser = OkStringParser()
        val availableTimeDataHttpCallBack = AvailableTimeUpdateResponse(fragment, okStringParser)
        CommonRequester.postAvailableTimeData(json, availableTimeDataHttpCallBack,"control_class_request_tag")
    }
}
