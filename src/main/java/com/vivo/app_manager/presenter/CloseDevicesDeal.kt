/*
 * Declares a log tag and a getChildCloseDevices method that returns Unit.
 */
package com.vivo.app_manager.presenter

class CloseDevicesDeal {
    companion object {
        const val TAG = "FC.CloseDevicesDeal"
    }

    fun getChildCloseDevices(): Unit {
    }
}
