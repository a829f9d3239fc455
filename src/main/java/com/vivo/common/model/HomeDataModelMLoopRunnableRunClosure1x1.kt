/*
 * Handles one round of the child device status poll. On success the list is stored with null
 * entries removed, and a null list stays null. On failure the list is cleared to null. Both paths
 * then post a device refresh event and call nextLoopStatus, so the poll continues after errors as
 * well as after results.
 */
package com.vivo.common.model

import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.RefreshChildDevicesEvent
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class HomeDataModelMLoopRunnableRunClosure1x1(
    private val homeDataModel: HomeDataModel,
    parser: HomeDataModelMLoopRunnableRunClosure1x2
) : OKHttpResponse<List<ChildDeviceIdDTO?>?>(parser) {
    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.d("FC.HomeDataModel", "loopChildDevicesStatus errorCode : $errorCode  message : $message")
        homeDataModel.currentChildDeviceList = null
        EventCenter.post(RefreshChildDevicesEvent(true))
        homeDataModel.nextLoopStatus()
    }

    override fun onSuccess(code: Int?, list: List<ChildDeviceIdDTO?>?) {
        FCLogUtil.d("FC.HomeDataModel", "loopChildDevicesStatus onResponse, deviceList: ${list?.toString()}")
        homeDataModel.currentChildDeviceList = list?.filterNotNull()
        EventCenter.post(RefreshChildDevicesEvent(true))
        homeDataModel.nextLoopStatus()
    }
}
