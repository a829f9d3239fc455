/*
 * Runs on each time change in the dialog and sets the positive button's enabled state and opacity
 * from the picked hour and minute.
 */
package com.vivo.app_manager.activity

import android.app.AlertDialog
import com.vivo.common.view.TimePickerDialog

// Disables the positive button while the picked duration is zero.
internal object VisionProtectFragmentShowTimeDialogClosure3 : (TimePickerDialog, Int, Int) -> Unit {
    override fun invoke(dialog: TimePickerDialog, hour: Int, minute: Int) {
        // Returns with no change if the dialog has no positive button.
        val btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE) ?: return
        if (hour == 0 && minute == 0) {
            btnPositive.alpha = 0.3f
            btnPositive.isEnabled = false
        } else {
            btnPositive.alpha = 1f
            btnPositive.isEnabled = true
        }
    }
}
