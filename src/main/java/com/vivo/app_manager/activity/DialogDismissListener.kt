/*
 * Forwards a dialog's dismissal to one of three static handlers, chosen by an integer mode fixed
 * at construction. The first constructor takes the mode with a VTimePicker. The second holds a
 * Ref.IntRef and a RailSheet. Because fields are typed Any, onDismiss casts them back to the types
 * that its mode expects.
 */
package com.vivo.app_manager.activity

import android.content.DialogInterface
import com.torviria.widget.timepicker.VTimePicker
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.location.rail.RailSheet
import kotlin.jvm.internal.Ref

class DialogDismissListener : DialogInterface.OnDismissListener {
    val mode: Int
    val flag: Ref.BooleanRef
    val fragment: Any
    val target: Any

    constructor(mode: Int, target: VTimePicker, fragment: AbstractGuardChildFragment, flag: Ref.BooleanRef) {
        this.mode = mode
        this.target = target
        this.flag = flag
        this.fragment = fragment
    }

    /**
     * Always sets mode 2, so onDismiss takes the else branch, where the stored Ref.IntRef and
     * RailSheet match the casts.
     */
    constructor(flag: Ref.BooleanRef, target: Ref.IntRef, fragment: RailSheet) {
        this.mode = 2
        this.flag = flag
        this.target = target
        this.fragment = fragment
    }
    override fun onDismiss(dialog: DialogInterface?) {
        // mode selects which owner handles the dismissal
        when(this.mode) {
            0-> AppLimitTimeConfirmFragment.onAvailableDialogDismiss(target as VTimePicker, flag, fragment as AppLimitTimeConfirmFragment, dialog)
            1-> LimitDetailFragment.onAvailableTimeDialogDismiss(target as VTimePicker, flag, fragment as LimitDetailFragment, dialog)
            else-> RailSheet.onCustomizeDialogDismiss(flag, target as Ref.IntRef, fragment as RailSheet, dialog)
        }
    }

}
