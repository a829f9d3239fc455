/*
 * Presenter for the vision protection screen that holds its view and a model, which defaults to a
 * new VisionProtectModel; getNetworkStatus always returns null.
 */
package com.vivo.app_manager.presenter

import com.vivo.app_manager.contract.VisionProtectContract
import com.vivo.app_manager.model.VisionProtectModel

class VisionProtectPresenter(override var mView: VisionProtectContract.View,
        var mModel: VisionProtectContract.Model = VisionProtectModel()) : VisionProtectContract.Presenter {

    override fun getNetworkStatus(): Int? {
        return null
    }

}
