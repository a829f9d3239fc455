/*
 * Posts one animation resource query per call, combining the caller's device type, role and status
 * list with a fixed measurement value and a fixed tag; the outcome arrives through the given
 * BaseResponse.
 */
package com.vivo.mine.request

import com.vivo.common.net.URL
import com.vivo.common.net.request.HttpRequestCenter
import com.vivo.common.net.response.BaseResponse

object ResourceQueryRequester {
    /**
     * 资源查询
     */
    fun getAnimResourceUrl(
        deviceType: String,
        role: String,
        status: List<Int>,
        response: BaseResponse
    ) {
        val map = HashMap<String, Any>().apply {
            put("deviceType", deviceType)
            put("role", role)
            put("status", status)
            put("measurement", "4*2")
        }
        HttpRequestCenter.postRequest(
            URL.GET_ANIM_RESOURCE_URL,
            response,
            map,
            null,
            "object_class_request_tag"
        )
    }

}
