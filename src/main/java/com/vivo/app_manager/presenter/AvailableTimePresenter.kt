package com.vivo.app_manager.presenter

import com.vivo.app_manager.contract.AvailableTimeContract
import com.vivo.app_manager.model.AvailableTimeModel

import ui.marker.Marker2

class AvailableTimePresenter(
    override var mView: AvailableTimeContract.View,
    var mModel: Marker2 = AvailableTimeModel()
) : AvailableTimeContract.Presenter {

    /**
     * Always null, so callers must handle an unknown network status.
     */
    override fun getNetworkStatus(): Int? = null

    /**
     * Returns whichever model was passed in, AvailableTimeModel by default.
     */
    override fun getModel(): Marker2 {
        return mModel
    }

    override fun getView(): AvailableTimeContract.View {
        return mView
    }
}
