/*
 * The Presenter loads child devices and tags its requests, and the View shows either the device
 * list or an error status.
 */
package com.vivo.mine.contract

import com.vivo.mine.bean.ChildDevicesList

interface ChildDevicesContract {

    interface View{

        fun showChildDevices(listData: ChildDevicesList)

        fun showError(status: Int)

    }


    interface Presenter{

        fun getchildDevices(mFromChangeNow: Boolean)

        fun setRequestTag(tag: String?)

    }

}
