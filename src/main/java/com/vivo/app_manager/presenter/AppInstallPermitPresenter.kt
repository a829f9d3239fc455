/*
 * Presenter for the app install permit screen that holds its view and model and reports no network
 * status, always returning null.
 */
package com.vivo.app_manager.presenter

import com.vivo.app_manager.contract.AppInstallPermitContract
import com.vivo.app_manager.contract.IBaseModel
import com.vivo.app_manager.model.AppInstallPermitModel

class AppInstallPermitPresenter : AppInstallPermitContract.Presenter {

    override var mView: AppInstallPermitContract.View
    var mModel: IBaseModel

    /**
     * When no model is passed, a new AppInstallPermitModel is used.
     */
    constructor(view: AppInstallPermitContract.View, model: IBaseModel = AppInstallPermitModel()) {
        mView = view
        mModel = model
    }

    override fun getNetworkStatus(): Int? {
        return null
    }


}
