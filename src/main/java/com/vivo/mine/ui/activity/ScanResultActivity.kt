/*
 * Handles the result of scanning a child's QR code. It shows a loading dialog and asks the
 * presenter to bind using the scanned auth id. It then forwards to another bind screen or shows an
 * error dialog, chosen by the returned code. One code launches child-account creation; when that
 * returns RESULT_OK, the activity posts a remote login for the same auth id and finishes once the
 * call returns. The flags mScanError and mNeedStartCreateAccount are shared by the dismiss
 * listener, showNetError, onResume and onActivityResult, and they decide whether the activity
 * finishes or sends the login.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.vivo.common.BaseActivity
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PkgUtil
import com.vivo.mine.bean.ChildQrData
import com.vivo.mine.bean.ScanResultData
import com.vivo.mine.contract.ScanResultContract
import com.vivo.mine.manager.BindChildResultManager
import com.vivo.mine.presenter.ScanResultPresenter
import com.vivo.mine.reportBindProcessExposure
import com.vivo.mine.reportBindProcessSuccess
import com.vivo.mine.request.AccountBindRequester
import com.vivo.mine.ui.view.ScanResultDialog

class ScanResultActivity : BaseActivity(),
    ScanResultContract.View, ScanResultDialog.OnDialogClick {

    private var mScanLoadingDialog: ScanResultDialog? = null
    private var mScanErrorDialog: ScanResultDialog? = null

    private var mScanError = false
    private var mChildQrData: ChildQrData? = null
    private var mNeedStartCreateAccount = false

    override val mTag: String
        get() = "FC.ScanResultActivity"
    lateinit var mPresenter: ScanResultContract.Presenter

    private var mRequestTag: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRequestTag = toString()
        // Callers must put a ChildQrData under CHILD_QR_DATA_VALUE; if the extra is missing, the
        // non-null cast throws.
        mChildQrData = intent.getSerializableExtra(CHILD_QR_DATA_VALUE) as ChildQrData
        // Runs before the request, so the loading dialog and its dismiss listener exist before any
        // result tries to dismiss them.
        initView()
        mPresenter = ScanResultPresenter(this)
        // An empty or null auth id skips the network entirely and goes straight to the code
        // 1000005007 branch, which builds a type 1 dialog.
        if (TextUtils.isEmpty(mChildQrData?.authId)) {
            showNetError(1000005007, null)
        } else {
            mPresenter.requestAccountBind(mChildQrData!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Android delivers onActivityResult before onResume, and that method clears this flag
        // first. So this branch sends the login, with empty openId and randomNum, only when the
        // activity resumes without a result for REQUEST_CODE_GO_TO_CREATE_ACCOUNT.
        if (mNeedStartCreateAccount) {
            DataCollector.reportBindProcessSuccess("A562|10093")
            mChildQrData?.authId?.let { sendRemoteLogin(it, "", "") }
            mNeedStartCreateAccount = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)
        FCLogUtil.d(mTag, "onActivityResult requestCode : " + requestCode + "  resultCode : " + resultCode)
        when (requestCode) {
            REQUEST_CODE_GO_TO_CREATE_ACCOUNT -> {
                // Cleared before onResume runs, so onResume does not send a second login for the
                // same return.
                mNeedStartCreateAccount = false
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        AccountManager.bindProcessGoToCreateAccount = true
                        // randomNum stays empty when there is no data intent or the read throws.
                        // An absent extra makes getStringExtra return null, and that null is
                        // passed on.
                        var randomNum: String? = ""
                        if (data != null) {
                            try {
                                randomNum = data.getStringExtra("randomNum")
                            } catch (e: Exception) {
                                FCLogUtil.d(mTag, "randomNum prase error.")
                                randomNum = ""
                            }
                        }
                        DataCollector.reportBindProcessSuccess("A562|10093")
                        // openId is always empty here; only randomNum from the returned intent is
                        // forwarded.
                        mChildQrData?.authId?.let { sendRemoteLogin(it, "", randomNum) }
                    }
                    else -> {
                        // Any other result, such as RESULT_CANCELED, ends the bind flow.
                        finish()
                    }
                }
            }
        }
    }

    private fun initView() {
        // Type 0 with an empty message serves as the loading dialog; builder's result is nullable,
        // so later uses go through safe calls.
        val dialog = ScanResultDialog(this).builder(0, this, "")
        mScanLoadingDialog = dialog
        dialog?.setOnDismissListener {
            // Dismissing the loading dialog finishes the activity unless an error is being shown.
            // showNetError sets mScanError before it dismisses this dialog.
            if (!mScanError) {
                finish()
            }
        }
    }

    private fun sendRemoteLogin(authId: String, openId: String, randomNum: String?) {
        AccountBindRequester.requestRemoteChildAccountLogin(authId, openId, randomNum, object : OKHttpResponse<String>(
            OkStringParser()
        ) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(mTag, "sendRemoteLogin onError message: $message")
                finish()
            }

            override fun onSuccess(code: Int?, t: String?) {
                FCLogUtil.d(mTag, "sendRemoteLogin onResponse")
                // When the create-account flag is set, the bound-children list is refreshed and
                // home state 15 applied before finishing; otherwise the activity just finishes.
                if (AccountManager.bindProcessGoToCreateAccount) {
                    ChildDataModel.getInstance().pullBindChildAccounts()
                    HomeDataModel.getInstance().setHomeFragmentState(15)
                }
                finish()
            }

        }, mRequestTag)
    }

    override fun showNetError(code: Int, msg: String?) {
        // Skipped once the activity is finishing or destroyed, so no dialog is shown and no screen
        // is started from a closing activity.
        if (!isFinishing && !isDestroyed) {
            // Must be set before dismissScanLoading, otherwise the loading dialog's dismiss
            // listener would finish the activity.
            mScanError = true
            dismissScanLoading()
            BindChildResultManager.getInstance().getChildBindResult(true)
            // Codes that map to a dialog only assign mScanErrorDialog, for example -1000 builds
            // type 2 and 1000005005 builds type 4. The remaining codes start another screen or
            // finish, leaving mScanErrorDialog null so the show below does nothing.
            when (code) {
                -1000 -> mScanErrorDialog = ScanResultDialog(this).builder(2, this, msg)
                -100 -> mScanErrorDialog = ScanResultDialog(this).builder(3, this, msg)
                1000001002 -> mScanErrorDialog = ScanResultDialog(this).builder(7, this, msg)
                1000005005 -> mScanErrorDialog = ScanResultDialog(this).builder(4, this, msg)
                1000005007 -> mScanErrorDialog = ScanResultDialog(this).builder(1, this, msg)
                1000005008 -> {
                    val intent = Intent(this, BindOneselfActivity::class.java)
                    intent.putExtra("child_device_qr_data", mChildQrData)
                    startActivity(intent)
                    finish()
                }
                1000005011 -> {
                    AccountManager.startFamilyGroup(this)
                    finish()
                }
                1000005014 -> {
                    val intent = Intent(this, AccountInTwoGroupActivity::class.java)
                    intent.putExtra("child_device_qr_data", mChildQrData)
                    startActivity(intent)
                    finish()
                }
                1000005015 -> {
                    // Raised before the launch so onActivityResult or onResume can continue the
                    // flow. If the launch throws, the flag is cleared and the activity finishes.
                    mNeedStartCreateAccount = true
                    DataCollector.reportBindProcessExposure("A562|10092")
                    try {
                        AccountManager.createChildAccount(this, mChildQrData?.deviceName, REQUEST_CODE_GO_TO_CREATE_ACCOUNT)
                    } catch (e: Exception) {
                        FCLogUtil.d(mTag, "createChildAccount error : ${e.message}")
                        mNeedStartCreateAccount = false
                        finish()
                    }
                }
                1000005016 -> {
                    BindChildResultManager.getInstance().getChildBindResult(true)
                    val intent = Intent(this, SelectChildAccountGuardActivity::class.java)
                    intent.putExtra("child_device_qr_data", mChildQrData)
                    startActivity(intent)
                    finish()
                }
                1000005017, 1000005018 -> {
                    val intent = Intent(this, NoGuardPermissionActivity::class.java)
                    intent.putExtra("child_device_qr_data", mChildQrData)
                    startActivity(intent)
                    finish()
                }
                else -> finish()
            }
            // Once shown, any dismissal of the error dialog finishes the activity.
            mScanErrorDialog?.show()
            mScanErrorDialog?.setOnDismissListener { finish() }
            mScanErrorDialog?.setOnDismissListener { finish() }
        }
    }

    override fun dialogCancel() {
        finish()
    }

    /**
     * Types 2 and 3 open the settings page, 5 starts account creation and 6 asks the presenter to
     * leave the family group. Every type, including unlisted ones, then finishes the activity.
     */
    override fun dialogConfirm(type: Int) {
        when (type) {
            2, 3 -> PkgUtil.startSettingPage(this)
            5 -> AccountManager.createChildAccount(this)
            6 -> mPresenter.exitFamilyGroup()
        }
        finish()
    }

    override fun dismissScanLoading(scnResultData: ScanResultData?) {
        // The bind result is reported here only when no error was shown, because showNetError
        // already reports it.
        if (!mScanError) {
            BindChildResultManager.getInstance().getChildBindResult(true)
        }
        // With data present, NormalBindActivity opens with the scanned QR data and this activity
        // finishes.
        if (scnResultData != null) {
            val intent = Intent(this, NormalBindActivity::class.java)
            intent.putExtra("child_device_qr_data", mChildQrData)
            startActivity(intent)
            finish()
        }
        // Always dismissed last; its listener finishes the activity unless an error dialog has
        // taken over.
        mScanLoadingDialog?.dismiss()
    }

    companion object {
        const val SHOW_WAIT_FAMILY_PAGE = "isShowWaitFamilyPage"
        const val CHILD_QR_DATA_VALUE = "child_qr_data_value"
        const val CHILD_ACCOUNT_PHONE = "childAccountPhone"
        const val CHILD_ACCOUNT_NAME = "childAccountName"

        // 点击扫码绑定页面创建新账号后返回码
        const val REQUEST_CODE_GO_TO_CREATE_ACCOUNT = 2001
    }
}
