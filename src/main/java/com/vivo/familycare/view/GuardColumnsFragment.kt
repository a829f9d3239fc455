package com.vivo.familycare.view

import android.content.DialogInterface
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The guard tab as a pad shows it (route /app/GuardColumnsFragment): GuardFragment's rows, with
 * the set-password tip's buttons and the relayout after a resize handed in from outside.
 */
@Route(path = "/app/GuardColumnsFragment")
class GuardColumnsFragment : GuardFragment() {

    companion object {
        /** "Set now" opens the password row, as on the phone; the tip closes either way. */
        @JvmStatic
        fun handleDialogClick(fragment: GuardColumnsFragment, dialog: DialogInterface, which: Int) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                fragment.performJump("CHANGE_PASSWORD")
            }
            dialog.dismiss()
        }

        @JvmStatic
        fun handleSetPwdTipNegative(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        /** The columns are laid out again once the window has its new size. */
        @JvmStatic
        fun refreshColumns(fragment: GuardColumnsFragment) {
            fragment.view?.requestLayout()
        }
    }
}
