/*
 * Pairs the location-path screen with its presenter: the presenter fetches one child device's
 * path, and answers arrive through the view's load and edit callbacks.
 */
package com.vivo.location.contract

import com.vivo.location.path.dto.ChildPathDTO

interface LocationPathContract {
    interface View : IBaseView {
        fun loadLocationPathData(childPathData: ChildPathDTO)
        fun loadLocationPathDataFail(code: Int)
        fun editLocationPathSuccess(isOpened: Boolean)
        fun editLocationPathFail(isOpened: Boolean, code: Int)
    }

    interface Presenter : IBasePresenter<View> {
        fun getLocationPathData(childDeviceId: String)
    }
}
