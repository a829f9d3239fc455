package com.vivo.app_manager.presenter

import com.vivo.app_manager.contract.AppInstallPermitContract
import com.vivo.app_manager.model.AppInstallPermitModel
import marker.BlankIcon

class AppInstallPermitPresenter : AppInstallPermitContract.Presenter {

    override var mView: AppInstallPermitContract.View
    var mModel: BlankIcon

    /**
     * The model defaults to a fresh AppInstallPermitModel when none is passed.
     */
    constructor(view: AppInstallPermitContract.View, model: BlankIcon = AppInstallPermitModel()) {
        mView = view
        mModel = model
    }

    /**
     * Always null: this presenter reports no network status.
     */
    override fun getNetworkStatus(): Int? {
        return null
    }


}
