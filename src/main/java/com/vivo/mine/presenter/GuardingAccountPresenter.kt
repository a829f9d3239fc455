/*
 * Presents the guarding-account screen, using CameraCheckPresenter for the camera permission check
 * and for opening the capture screen. The bound-children refresh goes to the shared ChildDataModel
 * singleton rather than mModel, and nothing here handles its result.
 */
package com.vivo.mine.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.mine.contract.GuardingAccountContract
import com.vivo.mine.model.GuardingAccountModel
import com.vivo.mine.ui.activity.CFLicenseActivity

class GuardingAccountPresenter(override var mView: GuardingAccountContract.View, mcontext: Activity) : CameraCheckPresenter(mcontext), GuardingAccountContract.Presenter {
    override var mModel: GuardingAccountContract.Model = GuardingAccountModel()
    private var mRequestTag: String? = mView.toString()

    var mcontext = mcontext

    companion object {
        const val TAG = "FC.SwitchChildAccountPresenter"
    }

    override fun initPresenter(view: GuardingAccountContract.View, model: GuardingAccountContract.Model) {
        super.initPresenter(view, model)
    }

    override fun getBindChildAccounts() {
        ChildDataModel.getInstance().pullBindChildAccounts()
    }

    /**
     * The type reaches CFLicenseActivity as the "urlType" extra. The launch uses mActivity from
     * the base class, not mcontext.
     */
    override fun startCFLicenseActivity(type: Int) {
        FCLogUtil.d(TAG, "startCFLicenseActivity")
        val intent = Intent(mActivity, CFLicenseActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("urlType", type)
        intent.putExtras(bundle)
        CommonUtil.startActivityWithAnim(mActivity, intent)
    }

    /**
     * The capture screen opens only when the inherited permission check returns true. Otherwise
     * this call does nothing more.
     */
    override fun startScanChildPhone() {
        FCLogUtil.d(TAG, "startScanChildPhone")
        if (hasPermissionsGranted()) {
            startCaptureActivity()
        }
    }
}
