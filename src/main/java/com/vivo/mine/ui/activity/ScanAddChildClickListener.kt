package com.vivo.mine.ui.activity

import android.app.Activity
import android.view.View
import com.vivo.mine.util.VisionScanUtils

/**
 * The "scan to add a child" button of the switch-account screen: opens the scan page, whose result
 * comes back to that screen's onActivityResult.
 */
class ScanAddChildClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        VisionScanUtils.jumpToScanPage(activity)
    }
}
