/*
 * Dialog button listener that dismisses the dialog it belongs to; a null dialog is skipped.
 */
package com.vivo.notification.adapter

import android.content.DialogInterface

/**
 * @RESPONSIBLE :帮助提示Dialog按钮监听，点击后关闭Dialog
 */
class NotiAdapterShowHelpTipVDialogClosure1x1 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.let {
            dialog.dismiss()
        }
    }
}
