/*
 * Callback run on each time change in a TimePickerDialog. When the picked time is 0:00 it disables
 * and dims the positive button, and each time it refreshes the captured dialog's title with the
 * new hour and minute.
 */
package com.vivo.notification.ui

import android.content.DialogInterface
import com.torviria.widget.button.VButton
import com.vivo.common.view.TimePickerDialog

internal class NotificationFragmentShowTimeDialogClosure1x1(private val thisApply: TimePickerDialog) :
    Function3<TimePickerDialog, Int, Int, Unit> {
    override fun invoke(dialog: TimePickerDialog, hourOfDay: Int, minute: Int) {
        // With no positive button it returns early, so the title is not updated either.
        val button: VButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE) ?: return
        // A zero duration cannot be confirmed
        val enabled = if (hourOfDay == 0 && minute == 0) {
            button.alpha = 0.3f
            false
        } else {
            button.alpha = 1.0f
            true
        }
        button.isEnabled = enabled
        thisApply.setTitle(hourOfDay, minute)
    }
}
