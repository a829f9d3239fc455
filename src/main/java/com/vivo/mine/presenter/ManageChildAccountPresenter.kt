/*
 * Presents the screen that manages bound child accounts. It refreshes them through the shared
 * ChildDataModel, opens the editor for a chosen child, and puts phone scanning behind a guardian
 * declaration dialog. Scanning uses CameraCheckPresenter's permission check and capture launch,
 * and only after the user confirms that dialog.
 */
package com.vivo.mine.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.GuardianDeclareDialog
import com.vivo.mine.contract.ManageChildAccountContract
import com.vivo.mine.model.ManageChildAccountModel
import com.vivo.mine.ui.activity.EditChildAccountActivity

import com.vivo.mine.contract.ManageChildAccountContract.Model as ManageChildAccountContractModel

class ManageChildAccountPresenter(
    override var mView: ManageChildAccountContract.View,
    activity: Activity
) : CameraCheckPresenter(activity), ManageChildAccountContract.Presenter {

    companion object {
        const val TAG = "FC.ManageChildAccountPresenter"
    }

    override var mModel: ManageChildAccountContractModel = ManageChildAccountModel()

    private var mRequestTag: String? = mView.toString()
    var activity = activity
    /**
     * Created on the first scan request and reused afterward, so every later scan shows the same
     * dialog instance.
     */
    private var guardianDeclareDialog: GuardianDeclareDialog? = null

    override fun initPresenter(view: ManageChildAccountContract.View, model: ManageChildAccountContractModel) {
        super.initPresenter(view, model)
    }

    override fun getBindChildAccounts() {
        ChildDataModel.getInstance().pullBindChildAccounts()
    }

    /**
     * The DTO travels as a Serializable extra under "childAccount". The editor starts for a result
     * with code 10005, so the calling activity's result handler must check that code to react to
     * edits.
     */
    override fun startEditChildAccountActivity(childAccount: ChildAccountDTO) {
        FCLogUtil.d(TAG, "startEditChildAccountActivity")
        val intent = Intent(activity, EditChildAccountActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("childAccount", childAccount)
        intent.putExtras(bundle)
        CommonUtil.startActivityForResultWithAnim(activity, intent, 10005)
    }

    override fun startScanChildPhone() {
        FCLogUtil.d(TAG, "startScanChildPhone")
        if (guardianDeclareDialog == null) {
            guardianDeclareDialog = GuardianDeclareDialog(activity)
        }
        // The confirm action is replaced on each call, so only the latest lambda runs. Permission
        // is checked when the user confirms, not when the dialog opens.
        guardianDeclareDialog!!.setMLicenseDeclareOkAction {
            if (hasPermissionsGranted()) {
                startCaptureActivity()
            }
        }
        guardianDeclareDialog!!.show()
    }

}
