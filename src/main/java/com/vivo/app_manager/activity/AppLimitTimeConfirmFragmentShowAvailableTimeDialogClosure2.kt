/*
 * Dialog click listener that dismisses the clicked dialog for any button and does nothing when the
 * dialog is null.
 */
package com.vivo.app_manager.activity

import android.content.DialogInterface

class AppLimitTimeConfirmFragmentShowAvailableTimeDialogClosure2 : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

}
