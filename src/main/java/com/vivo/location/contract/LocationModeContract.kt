package com.vivo.location.contract

import com.vivo.common.net.response.BaseResponse
import com.vivo.location.path.dto.LocModeBean
import kotlinx.coroutines.CoroutineScope
import x3.a_2

interface LocationModeContract {
    interface View : a_2 {
        val coroutineScope: CoroutineScope
    }

    interface Presenter : IBasePresenter<View> {
        val currentAccountId: String
        fun postLocationModeData(json: String, response: BaseResponse)
        /**
         * Returns null or a list of modes for the given child device, and must be called from a
         * coroutine.
         */
        suspend fun getLocationModeData(childDeviceId: String): List<LocModeBean>?
    }
}
