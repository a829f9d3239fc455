/*
 * Presenter for the disable-time contract. It returns the view given at construction and a model
 * that defaults to DisableTimeModelImpl when none is passed. initPresenter defers to the
 * contract's own implementation.
 */
package com.vivo.app_manager.presenter

import com.vivo.app_manager.contract.DisableTimeContract
import com.vivo.app_manager.model.DisableTimeModelImpl

class DisableTimePresenter(
    override var mView: DisableTimeContract.View,
    var mModel:DisableTimeContract.Model = DisableTimeModelImpl()
) : DisableTimeContract.Presenter {

    override  fun getModel(): DisableTimeContract.Model {
        return mModel
    }

    /**
     * Returns the constant 0 regardless of any real connection state.
     */
    override fun getNetworkStatus(): Int {
        return 0
    }

    override fun getView(): DisableTimeContract.View {
        return mView
    }

    override fun initPresenter(view: DisableTimeContract.View) {
        super.initPresenter(view)
    }

    override fun setInternetClick() {
        mView.getSetInternetButton().setOnClickListener{

        }
    }

    override fun setRetryClick(){

    }

}
