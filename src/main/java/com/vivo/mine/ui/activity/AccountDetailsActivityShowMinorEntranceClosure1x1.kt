/*
 * Dialog button listener that dismisses the account details screen's child device status dialog
 * when one is set.
 */
package com.vivo.mine.ui.activity

import android.content.DialogInterface

class AccountDetailsActivityShowMinorEntranceClosure1x1(private val activity: AccountDetailsActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.childDeviceStatusDialog?.dismiss()
    }
}
