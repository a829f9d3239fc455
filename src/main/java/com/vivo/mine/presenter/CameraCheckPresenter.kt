/*
 * Checks and requests the camera permission before opening CaptureActivity for a scan result under
 * SCAN_REQUEST. hasPermissionsGranted either confirms the permission or requests it, and the
 * answer returns through onRequestPermissionsResult. A grant launches the scan page. A denial may
 * show a dialog that leads to the app's settings page. Two preferences tie these steps together:
 * "has_clicked_scan" and the "camera_permission_denied_and_no_longer_ask_in_scan_code" flag, which
 * remembers a permanent denial between calls. The companion object holds request codes, intent
 * extra keys, and a static exposure flag that onActivityResult updates.
 */
package com.vivo.mine.presenter

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.R
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.PermissionUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.contract.CameraCheckContract.Presenter
import com.vivo.mine.report.reportScanPage
import com.vivo.mine.ui.activity.CaptureActivity
import java.util.Arrays

open class CameraCheckPresenter(mActivity: Activity) : Presenter {
    /**
     * Assigned from the constructor parameter in init.
     */
    var mActivity: Activity
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String?>,
            grantResults: IntArray
    ) {
        FCLogUtil.d(
                TAG,
                "onRequestPermissionsResult requestCode = " + requestCode + "  grantResults = " + Arrays
                        .toString(grantResults)
        )
        // Any request code other than the two permission codes launches the scan page directly;
        // for example, SCAN_REQUEST (100) falls to the else branch.
        when (requestCode) {
            REQUEST_COMMON_PERMISSIONS_CODE -> {
                // nothing to do for the common permission request
            }
            // Only the first result is checked, and an empty grantResults matches neither branch,
            // so nothing happens.
            REQUEST_CAMERA_PERMISSIONS_CODE -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PreferenceModel.put(
                        "has_clicked_scan",
                        true
                )
                // The permission is now granted, so any earlier permanent-denial mark is cleared.
                PreferenceModel.put(
                        "camera_permission_denied_and_no_longer_ask_in_scan_code",
                        false
                )
                DataCollector.reportScanPage()
                FCLogUtil.e(
                        "onRequestPermissionsResult ", "Capture2Activity"
                )
                CommonUtil.startActivityForResultWithAnim(
                        mActivity,
                        Intent(
                                mActivity,
                                CaptureActivity::class.java
                        ),
                        SCAN_REQUEST
                )
            } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // The flag comes from an earlier denial. Trace: on the first permanent denial the
                // flag is false, so no dialog is shown, and the check below sets it to true. On
                // the next request the denial comes back again, the flag is true, and the settings
                // dialog is shown.
                if (PreferenceModel.get(
                                "camera_permission_denied_and_no_longer_ask_in_scan_code",
                                false
                        ) as Boolean) {
                    var message: Int
                    // The description text depends on DeviceUtil.isOS4_0().
                    message = if (DeviceUtil.isOS4_0()) {
                        R.string.origin_camera_authority_description
                    } else {
                        R.string.camera_authority_description
                    }
                    val torviRiaAlertDialog = VDialogBuilder(mActivity, -2)
                    torviRiaAlertDialog.setTitle(R.string.apply_for_permission)
                    torviRiaAlertDialog.setVigourMessageFirst(
                            mActivity.getString(
                                    R.string.origin_camera_authority_message_first
                            )
                    )
                    torviRiaAlertDialog.setVigourMessageCustom(message)
                    // The custom message color and size are set only when the builder exposes a
                    // custom message view.
                    if (torviRiaAlertDialog.customMessageTextView != null) {
                        torviRiaAlertDialog.customMessageTextView.setTextColor(mActivity.getColor(R.color.text_color_small))
                    }
                    if (torviRiaAlertDialog.customMessageTextView != null) {
                        torviRiaAlertDialog.customMessageTextView.setTextSize(12f)
                    }
                    // The positive button opens the app settings and dismisses the dialog; the
                    // negative button only dismisses it.
                    torviRiaAlertDialog.setPositiveButton(
                            R.string.go_setting,
                            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> openAppSettings(dialog) }
                    )
                    torviRiaAlertDialog.setNegativeButton(
                            R.string.cancel,
                            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> dismissDialog(dialog, which) }
                    )
                    torviRiaAlertDialog.create()
                    torviRiaAlertDialog.create().show()
                }
                // A false rationale result after a denial marks the permission as no longer
                // askable. permissions[0] must be non-null here or the !! throws.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(mActivity, permissions[0]!!)) {
                    PreferenceModel.put(
                            "camera_permission_denied_and_no_longer_ask_in_scan_code",
                            true
                    )
                }
            }
            else -> CommonUtil.startActivityForResultWithAnim(
                    mActivity,
                    Intent(
                            mActivity,
                            CaptureActivity::class.java
                    ),
                    SCAN_REQUEST
            )
        }
    }

    override fun hasPermissionsGranted(): Boolean {
        // When the permission is missing, this method requests it and returns false. The caller
        // should not launch the scan now; onRequestPermissionsResult launches it on a grant.
        val result = PermissionUtils.checkPermission(mActivity, Manifest.permission.CAMERA)
        if (result) {
            PreferenceModel.put(
                    "camera_permission_denied_and_no_longer_ask_in_scan_code",
                    false
            )
        } else {
            PermissionUtils.requestPermission(mActivity, Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSIONS_CODE)
        }
        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // All parameters are ignored. The static flag becomes true only while the main page
        // exposure has not been recorded as reported.
        shouldReportMainPageExposed = !(PreferenceModel.get(
                "has_report_main_page_exposed",
                false
        ) as Boolean)
    }

    override fun startCaptureActivity() {
        // The click is recorded before the double-click filter, so filtered clicks still set it.
        PreferenceModel.put(
                "has_clicked_scan",
                true
        )
        // Rapid repeated taps are dropped, so only one report and launch happen per accepted
        // click.
        if (FastDoubleClickUtils.isNoFastClickForStartScan) {
            DataCollector.reportScanPage()
            CommonUtil.startActivityForResultWithAnim(
                    mActivity,
                    Intent(
                            mActivity,
                            CaptureActivity::class.java
                    ),
                    SCAN_REQUEST
            )
        }
    }

    /** The permission dialog's "go to settings" button opens this app's details page. */
    private fun openAppSettings(dialog: DialogInterface?) {
        val intent = Intent()
        // NEW_TASK is set for both settings targets below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // API levels above N_MR1 use the standard app details action with a package URI. Older
        // levels target the settings component by class name and pass the package name as an
        // extra.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // android 8.0引导
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri
                    .fromParts("package", mActivity.packageName, null)
        } else {
            // android 7.0包名及类名
            intent.action = Intent.ACTION_VIEW
            intent.setClassName(
                    "com.android.settings",
                    "com.android.settings.InstalledAppDetails"
            )
            intent.putExtra(
                    "com.android.settings.ApplicationPkgName",
                    mActivity.packageName
            )
        }
        mActivity.startActivity(intent)
        // The dialog is dismissed only after the settings activity has been started.
        dialog?.dismiss()
    }

    companion object {
        private const val TAG = "CameraCheckPresenter"
        /**
         * This request code is used for every CaptureActivity launch in this class.
         */
        const val SCAN_REQUEST = 100
        const val EDIT_CHILD_REQUEST_CODE = 101
        const val REQUEST_COMMON_PERMISSIONS_CODE = 10000
        const val REQUEST_CAMERA_PERMISSIONS_CODE = 10002
        const val REQUEST_CREATE_ACCOUNT_CODE = 10003
        /**
         * Static, so the value is shared by all instances and outlives any single activity.
         */
        var shouldReportMainPageExposed = false
        const val CHILD_DEVICE_AUTHID = "authid"
        const val CHILD_DEVICE_NAME = "device_name"
        const val CHILD_DEVICE_IS_LOGIN = "is_login"
        const val CHILD_DEVICE_IS_SUPPORT_LOGIN = "is_support_login"

        @JvmStatic
        fun onDialogConfirmClick(self: CameraCheckPresenter, dialog: DialogInterface?, which: Int) = self.openAppSettings(dialog)

        @JvmStatic
        fun dismissDialog(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    init {
        this.mActivity = mActivity
    }
}
