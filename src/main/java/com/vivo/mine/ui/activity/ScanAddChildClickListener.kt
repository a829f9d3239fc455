package com.vivo.mine.ui.activity

import android.view.View

/**
 * The "scan to add a child" button of the switch-account screen: the screen's presenter checks the
 * camera permission and opens the app's scan page, which binds the scanned child itself.
 */
class ScanAddChildClickListener(private val activity: SwitchChildAccountActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mPresenter.startScanChildPhone()
    }
}
