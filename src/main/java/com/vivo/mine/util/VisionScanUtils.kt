/*
 * Starts a code-scanning screen for result under request code SCAN_REQUEST, choosing between the
 * external vtouch scanner and CaptureActivity. On pads, jumpToScanPage builds the vtouch intent
 * and launches it only if isVisionSupport and checkActivityResolve both return true. Either check
 * failing, or throwing, falls through to CaptureActivity.
 */
package com.vivo.mine.util

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.mine.R
import com.vivo.mine.ui.activity.CaptureActivity

object VisionScanUtils {
    val TAG: String = VisionScanUtils::class.java.simpleName
    var VTOUCH_PACKAGE_NAME = "com.vivo.vtouch"
    var NEW_APPLICATION_META_DATA_VISION = "vivo.vtouch.launcher.support.vision"
    /**
     * Both launch paths use this code, so one onActivityResult branch can handle either scanner's
     * result.
     */
    val SCAN_REQUEST = 100

    // Pads use the vtouch scanner when it is available; otherwise the built-in capture page is opened.
    fun jumpToScanPage(activity: Activity) {
        if (DeviceUtil.isPad()) {
            val intent = getVisionIntent(activity)
            // isVisionSupport runs first, so the package manager resolve is skipped when vtouch is
            // absent or its metadata version is below 1.
            if (isVisionSupport(activity) && checkActivityResolve(activity, intent)) {
                try {
                    activity.startActivityForResult(intent, SCAN_REQUEST)
                } catch (e: Exception) {
                    FCLogUtil.e(TAG, "jumpToScanPage error")
                }
                // Returning here means a launch that throws is only logged and does not fall
                // through to CaptureActivity.
                return
            }
        }

        val webIntent = Intent(activity, CaptureActivity::class.java)
        activity.startActivityForResult(webIntent, SCAN_REQUEST)
    }

    private fun checkActivityResolve(
        activity: Activity,
        intent: Intent
    ): Boolean {
        try {
            // Any matching activity gives true; a null result or an exception gives false.
            val resolveInfo: ResolveInfo? = activity.packageManager?.resolveActivity(
                intent, PackageManager.MATCH_ALL
            )
            if (resolveInfo != null) {
                return true
            }
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "checkActivityResolve error")
        }
        return false
    }

    private fun isVisionSupport(activity: Activity): Boolean {
        try {
            // When vtouch is not installed this throws NameNotFoundException, which the catch
            // turns into false.
            val vtouch = activity.packageManager?.getApplicationInfo(
                VTOUCH_PACKAGE_NAME, PackageManager.GET_META_DATA
            )
            if (vtouch != null) {
                val metaData = vtouch.metaData
                // getInt gives 0 for a missing key, which fails the check below; a null metaData
                // throws here and is caught.
                val version: Int = metaData.getInt(NEW_APPLICATION_META_DATA_VISION)
                if (version >= 1) {
                    return true
                }
            }
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "isVisionSupport error")
        }
        return false
    }

    private fun getVisionIntent(activity: Activity): Intent {
        val mIntent = Intent()
        mIntent.action = "vivo.intent.action.vtouch.launcher"
        val describe = activity.getString(R.string.scan_guide_specific_describe)
        // The localized guide text is appended as the last query value, ext_tips, exactly as the
        // string resource holds it.
        mIntent.data = Uri.parse("vtouch://vivo.vtouch.com/launcher?id=familycare&business=out_screen&" +
                "default_mode=scan_code&mode_list=scan_code&ext_only_parse=true&ext_tips=" +
                describe)
        // Pinning the package makes both resolution and launch target only the vtouch app.
        mIntent.setPackage(VTOUCH_PACKAGE_NAME)
        return mIntent
    }
}
