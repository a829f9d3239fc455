/*
 * Nests the view, model and presenter interfaces of the main screen. The presenter is typed by
 * this contract's own View and Model through IBasePresenter, so an implementation is bound to
 * both.
 */
package com.vivo.familycare.contract

import android.content.Intent
import common.marker.BaseMarker
import marker.BaseModel

/**
 * Contract of the main screen: MainActivity is the view, MainPresenter the presenter and
 * MainModel the model.
 */
interface MainContract {
    interface View : BaseMarker {
        fun noticeSetPwd()
    }

    interface Model : BaseModel

    interface Presenter : IBasePresenter<View, Model> {
        fun needShowNotiAuthDialogOnResume(): Boolean
        fun release()
        fun finishMainActivity()
        fun getChildBindAccounts()
        fun hasPermissionsGranted(): Boolean
        fun initHomeData()
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        /**
         * Matches Activity's permission result callback, so the activity can forward its arguments
         * unchanged.
         */
        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
        fun showNetStatusDialog(errorCode: Int)
        fun showNotiAuthDialog()
        fun startCFLicenseActivity(type: Int)
    }
}
