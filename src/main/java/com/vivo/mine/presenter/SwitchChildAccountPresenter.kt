/*
 * Drives the child-account switch screen. It refreshes the bound-children list through
 * ChildDataModel, opens the license page with a caller-chosen URL type, and starts QR capture only
 * after the permission check passes. mActivity, hasPermissionsGranted and startCaptureActivity are
 * inherited from its supertypes.
 */
package com.vivo.mine.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.FCLogUtil
import com.vivo.mine.contract.SwitchChildAccountContract
import com.vivo.mine.model.SwitchChildAccountModel
import com.vivo.mine.ui.activity.CFLicenseActivity

class SwitchChildAccountPresenter(mView: SwitchChildAccountContract.View, mcontext: Activity) :
    SwitchChildAccountContract.Presenter, CameraCheckPresenter(mcontext) {

    override var mView: SwitchChildAccountContract.View = mView

    private var mRequestTag: String? = mView.toString()

    var mcontext: Activity = mcontext

    override var mModel: SwitchChildAccountContract.Model = SwitchChildAccountModel()

    override fun initPresenter(
        view: SwitchChildAccountContract.View,
        model: SwitchChildAccountContract.Model
    ) {
        // Kotlin requires the supertype to be named here because more than one supertype is
        // involved, so this runs the contract's initPresenter.
        super<SwitchChildAccountContract.Presenter>.initPresenter(view, model)
    }

    override fun getBindChildAccounts() {
        ChildDataModel.getInstance().pullBindChildAccounts()
    }

    override fun startCFLicenseActivity(type: Int) {
        FCLogUtil.d(TAG, "startCFLicenseActivity")
        val intent = Intent(mActivity, CFLicenseActivity::class.java)
        val bundle = Bundle()
        // The caller's type is stored unchanged under the "urlType" key, with no range check.
        bundle.putInt("urlType", type)
        intent.putExtras(bundle)
        mActivity.startActivity(intent)
    }

    override fun startScanChildPhone() {
        FCLogUtil.d(TAG, "startScanChildPhone")
        // If permissions are not granted, nothing is started here.
        if (hasPermissionsGranted()) {
            startCaptureActivity()
        }
    }

    companion object {
        const val TAG = "FC.SwitchChildAccountPresenter"
    }

}
