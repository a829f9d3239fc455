/*
 * Drives MainActivity's startup flow: requesting the storage permission and handling its result,
 * fetching child accounts to prompt for a password, showing the offline dialog and launching the
 * license screen. hasPermissionsGranted starts the system request, and onRequestPermissionsResult
 * later records the outcome in permissionsRequested and in stored preferences. showNetStatusDialog
 * chains into showNotiAuthDialog on dismissal unless the user went to system settings. In that
 * case mNeedShowNotiAuthDialogOnResume stays true, for the view to read through
 * needShowNotiAuthDialogOnResume after returning.
 */
package com.vivo.familycare.presenter

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.manager.VivoUpgradeManager
import com.vivo.common.module_service.IMineService
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.LogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.ReadWriteDialog
import com.vivo.familycare.contract.MainContract
import com.vivo.familycare.activity.MainActivity
import com.vivo.familycare.model.MainModel
import com.vivo.mine.datareport.reportStoragePermissionGranted
import com.vivo.mine.request.AccountBindRequester
import com.vivo.mine.ui.activity.CFLicenseActivity
import com.vivo.mine.ui.view.ScanResultDialog
import com.vivo.push.e_2

import java.util.Arrays

class MainPresenter : MainContract.Presenter {

    /**
     * Same object as mView, typed as MainActivity for Activity calls such as startActivity and
     * finish.
     */
    private val mActivity:MainActivity
    override var mView: MainContract.View
    override var mModel: MainContract.Model = MainModel()
    private var mNeedShowNotiAuthDialogOnResume = false
    /**
     * Set to true only when the storage permission is granted; after that needRequestPermissions
     * returns false for the rest of this presenter's life.
     */
    private var permissionsRequested = false

    /**
     * True only when storage writing is not granted, no grant is recorded yet and location is not
     * fully granted; e.g. with both location permissions granted it returns false even though
     * storage is denied, so no request is made.
     */
    fun needRequestPermissions(): Boolean = (ContextCompat.checkSelfPermission(
            mActivity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED && !permissionsRequested && !checkLocationPermissions(
            mActivity!!
        ))

    override fun needShowNotiAuthDialogOnResume(): Boolean = mNeedShowNotiAuthDialogOnResume

    /**
     * Holds the same 10002 as the companion constant of the same name; unqualified uses inside
     * this class read this property.
     */
    val REQUEST_CAMERA_PERMISSIONS_CODE = 10002

    companion object {
        const val TAG = "FC.MainPresenter"
        const val REQUEST_PERMISSIONS_CODE = 10001
        const val REQUEST_CAMERA_PERMISSIONS_CODE = 10002
    }

    /**
     * The view must be a MainActivity; any other View makes this cast throw.
     */
    constructor(mView: MainContract.View) {
        this.mView = mView
        this.mActivity = (mView as MainActivity)
    }

    override fun release() {
        VivoUpgradeManager.releaseDialogActivity()
    }

    /**
     * On API 23 and above both coarse and fine location must be granted; below API 23 it returns
     * true and also stores false for the scan-code "no longer ask" flag.
     */
    private fun checkLocationPermissions(context: Context): Boolean {
        LogUtil.d(TAG, "checkLocationPermissions")
        var granted: Boolean

        //android 6.0判断是否有定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否有定位权限
            val permissionCoarseLocation = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            val permissionFineLocation = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            granted = permissionCoarseLocation == PackageManager.PERMISSION_GRANTED && permissionFineLocation == PackageManager.PERMISSION_GRANTED
        } else {
            PreferenceModel.put(
                "write_permission_denied_and_no_longer_ask_in_scan_code",
                false
            )
            granted = true
        }
        return granted
    }

    /**
     * Asks only for WRITE_EXTERNAL_STORAGE under code 10002; the answer arrives asynchronously in
     * onRequestPermissionsResult.
     */
    private fun requestPermissions() {
        LogUtil.d(
            TAG,
            "requestPermissions"
        )
        ActivityCompat.requestPermissions(
            mActivity!!,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQUEST_CAMERA_PERMISSIONS_CODE
        )
    }

    override fun finishMainActivity() {
        LogUtil.d(TAG, "finishMainActivity")
        mActivity!!.finish()
    }

    override fun getChildBindAccounts() {
        AccountBindRequester.getChildBindAccounts(object :
            OKHttpResponse<Any>(object : OkJsonParser<Any>() {}) {
            override fun onSuccess(code: Int?, responseBean: Any?) {
                // The response is converted to an array of ChildAccountDTO; a non-empty list makes
                // the view prompt for a password, while an empty one leaves it untouched.
                val childAccountDTOS = GsonUtils.fromObject(
                    responseBean,
                    Array<ChildAccountDTO>::class.java
                ) as Array<*>
                val children = childAccountDTOS.toMutableList()
                if (children.size > 0) {
                    mView.noticeSetPwd()
                }
            }

            override fun onError(errorCode: Int, message: String?) {

            }
        }, TAG)
    }

    /**
     * Returning false means a request is now pending, so callers must wait for
     * onRequestPermissionsResult before treating storage as available.
     */
    override fun hasPermissionsGranted(): Boolean {
        if (needRequestPermissions()) {
            requestPermissions()
            return false
        }
        return true
    }

    override fun initHomeData() {
        mActivity!!.initHomeData()
    }

    override fun initPresenter(
        view: MainContract.View,
        model: MainContract.Model
    ) {
        // Binding is done by the base presenter's default implementation
        super.initPresenter(view, model)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result is forwarded to the module service at route "/mine/service"; the
        // cast fails if the lookup returns null or another type.
        val iAccountService = ARouterWrapper.getModuleService("/mine/service") as IMineService
        iAccountService.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        LogUtil.d(
            TAG,
            "onRequestPermissionsResult  grantResults = " + Arrays.toString(
                grantResults
            )
        )
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_CAMERA_PERMISSIONS_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予
                permissionsRequested = true
                PreferenceModel.put("has_clicked_scan", true)
                PreferenceModel.put(
                    "write_permission_denied_and_no_longer_ask_in_scan_code",
                    false
                )
                DataCollector.reportStoragePermissionGranted()
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // 权限已拒绝
                val permissionDeniedAndNoLongerAsk =
                    PreferenceModel.get(
                        "write_permission_denied_and_no_longer_ask_in_scan_code",
                        false
                    ) as Boolean
                // The dialog appears only if an earlier denial already stored the flag, so the
                // first permanent denial just records it and the next denial shows
                // ReadWriteDialog.
                if (permissionDeniedAndNoLongerAsk) {
                    val readWriteDialog =
                        ReadWriteDialog(mActivity)
                    readWriteDialog.show()
                }
                // After a denial this returns false when the user chose not to be asked again, so
                // the flag is stored true for the next denial.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        mActivity,
                        permissions[0]
                    )
                ) {
                    PreferenceModel.put(
                        "write_permission_denied_and_no_longer_ask_in_scan_code",
                        true
                    )
                }
            }
        }
    }

    /**
     * Does nothing while the network is connected; any exception while building or showing the
     * dialog is logged and swallowed.
     */
    override fun showNetStatusDialog(errorCode: Int) {
        try {
            if (!NetworkUtils.isNetworkConnected()) {
                LogUtil.d(
                    TAG,
                    "showNetStatusDialog errorCode: $errorCode"
                )
                // Reset so a plain dismissal leads on to the notification dialog.
                mNeedShowNotiAuthDialogOnResume = false
                val netStatusDialog = ScanResultDialog(
                    mActivity
                ).builder(
                    errorCode,
                    object : ScanResultDialog.OnDialogClick {
                        override fun dialogCancel() {}
                        override fun dialogConfirm(type: Int) {
                            // Set before opening system settings so the dismiss listener skips
                            // showNotiAuthDialog and the view can show it after returning.
                            mNeedShowNotiAuthDialogOnResume = true
                            val intent = Intent("android.settings.SETTINGS")
                            mActivity.startActivity(intent)
                        }
                    }, ""
                )
                netStatusDialog.setOnDismissListener(
                    DialogInterface.OnDismissListener {
                        // Cancelling or dismissing without confirming chains straight into the
                        // notification dialog.
                        if (!mNeedShowNotiAuthDialogOnResume) {
                            showNotiAuthDialog()
                        }
                    })
                netStatusDialog.show()
            }
        } catch (e: Exception) {
            LogUtil.e(
                TAG,
                "showNetStatusDialog error"
            )
        }
    }

    override fun showNotiAuthDialog() {
        try {
            // Cleared first so a later resume does not request the dialog again; the e_2 calls run
            // only once license_and_connect_accept is stored as true.
            mNeedShowNotiAuthDialogOnResume = false
            val licenseAndConnectAccept =
                PreferenceModel.get("license_and_connect_accept", false) as Boolean
            LogUtil.i(
                TAG,
                "showNotiAuthDialog licenseAndConnectAccept $licenseAndConnectAccept"
            )
            if (licenseAndConnectAccept) {
                e_2.a(mActivity)
                val result = e_2.b(CommonOperation.getApplicationContext())
                LogUtil.i(
                    TAG,
                    "ejectNotifyPowerWindow result $result"
                )
            }
        } catch (e: Exception) {
            LogUtil.e(
                TAG,
                "showNotiAuthDialog error"
            )
        }
    }

    override fun startCFLicenseActivity(type:Int) {
        LogUtil.d(
            TAG,
            "startCFLicenseActivity"
        )
        val intent = Intent(mActivity, CFLicenseActivity::class.java)
        val bundle = Bundle()
        // The license type travels as the "urlType" int extra for CFLicenseActivity to read.
        bundle.putInt("urlType", type)
        intent.putExtras(bundle)
        mActivity.startActivity(intent)
    }
}
