package com.vivo.app_manager.presenter

import com.vivo.app_manager.contract.DisableTimeContract
import com.vivo.app_manager.model.DisableTimeModelImpl

/**
 * The model defaults to a new DisableTimeModelImpl when none is passed.
 */
class DisableTimePresenter(
    override var mView: DisableTimeContract.DisableTimeView,
    var mModel:DisableTimeContract.DisableTimeModel = DisableTimeModelImpl()
) : DisableTimeContract.DisableTimePresenterContract {

    override  fun getModel(): DisableTimeContract.DisableTimeModel {
        return mModel
    }

    /**
     * Always returns 0, whatever the real network state is.
     */
    override fun getNetworkStatus(): Int {
        return 0
    }

    override fun getView(): DisableTimeContract.DisableTimeView {
        return mView
    }

    override fun initPresenter(view: DisableTimeContract.DisableTimeView) {
        super.initPresenter(view)
    }

    fun setInternetClick() {
        // The listener is registered but has an empty body, so clicks have no effect.
        mView.getSetInternetButton().setOnClickListener{

        }
    }

    fun setRetryClick(){

    }

}
