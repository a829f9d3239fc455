package com.vivo.location.callback

import com.vivo.common.bean.ChildDeviceIdDTO

/** Receives the child's devices, and the page to show. */
interface GetDeviceListCallback {
    fun onGetDeviceListSuccess(deviceList: ArrayList<ChildDeviceIdDTO>, position: Int)
}
