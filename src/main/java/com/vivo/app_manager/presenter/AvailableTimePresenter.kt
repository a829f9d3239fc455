/*
 * Presenter that holds an AvailableTimeContract view and model and returns them through its
 * getters. The model defaults to a new AvailableTimeModel.
 */
package com.vivo.app_manager.presenter

import com.vivo.app_manager.contract.AvailableTimeContract
import com.vivo.app_manager.model.AvailableTimeModel


class AvailableTimePresenter(
    override var mView: AvailableTimeContract.View,
    var mModel: AvailableTimeContract.Model = AvailableTimeModel()
) : AvailableTimeContract.Presenter {

    /**
     * Always returns null for the network status.
     */
    override fun getNetworkStatus(): Int? = null

    override fun getModel(): AvailableTimeContract.Model {
        return mModel
    }

    override fun getView(): AvailableTimeContract.View {
        return mView
    }
}
