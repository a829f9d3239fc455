/*
 * Declares a view and presenter pair: the view supplies a coroutine scope, and the presenter posts
 * mode JSON and loads a child device's modes with a suspend call.
 */
package com.vivo.location.contract

import com.vivo.common.net.response.BaseResponse
import com.vivo.location.path.dto.LocModeBean
import kotlinx.coroutines.CoroutineScope


interface LocationModeContract {
    interface View : IBaseView {
        fun getCoroutineScope(): CoroutineScope
    }

    interface Presenter : IBasePresenter<View> {
        fun getCurrentAccountId(): String
        fun postLocationModeData(json: String, response: BaseResponse)
        suspend fun getLocationModeData(childDeviceId: String): List<LocModeBean>?
    }
}
