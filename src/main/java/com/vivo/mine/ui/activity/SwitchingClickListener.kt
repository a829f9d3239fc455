/*
 * Routes a dialog button click to one of three static handlers chosen by action. It casts payload
 * and target to the types that handler expects, and passes the dialog and the pressed button index
 * through unchanged.
 */
package com.vivo.mine.ui.activity

import android.content.DialogInterface
import android.webkit.SslErrorHandler
import com.vivo.mine.ui.fragment.SelectProblemTipFragment
import com.vivo.notification.ui.NotificationFragment
import kotlin.jvm.internal.Ref

// ── 合并的对话框点击分发器 ──
class SwitchingClickListener(
    val action: Int,
    val payload: Any,
    val target: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any action other than 0 or 1 falls through to the notification delay handler, and a
        // payload or target of another type throws ClassCastException when the click happens.
        when (action) {
            0 -> HelpAndFeedbackActivityInitWebView1.onSslErrorDialogClick(payload as SslErrorHandler, target as HelpAndFeedbackActivity, dialog, which)
            1 -> SelectProblemTipFragment.onInputConfirmClick(payload as Ref.ObjectRef<*>, target as SelectProblemTipFragment, dialog, which)
            else -> NotificationFragment.onDelayOptionSelected(payload as MutableList<Boolean>, target as Ref.BooleanRef, dialog, which)
        }
    }
}
