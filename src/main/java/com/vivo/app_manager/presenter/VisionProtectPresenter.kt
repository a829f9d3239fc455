package com.vivo.app_manager.presenter

import com.vivo.app_manager.contract.VisionProtectContract
import com.vivo.app_manager.model.VisionProtectModel
import model.IVisionProtectModel

class VisionProtectPresenter(override var mView: VisionProtectContract.View,
        var mModel: IVisionProtectModel = VisionProtectModel()) : VisionProtectContract.Presenter {

    /**
     * Always returns null here, so callers must handle a missing network status.
     */
    override fun getNetworkStatus(): Int? {
        return null
    }

}
