/*
 * Click listener that just dismisses the clicked dialog; a null dialog is ignored.
 */
package com.vivo.app_manager.activity

import android.content.DialogInterface

class LimitDetailFragmentShowAvailableTimeDialogClosure2 : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
