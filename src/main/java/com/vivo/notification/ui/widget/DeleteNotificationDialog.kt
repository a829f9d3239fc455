/*
 * Bottom dialog that asks the user to confirm deleting notifications. It loads its layout and
 * styles the confirm button when constructed, and it reports each button press together with the
 * count passed to setTitleText. By default, confirming asks NotificationDataManager to delete, and
 * setSureButtonOnClickListener can replace that default.
 */
package com.vivo.notification.ui.widget

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.view.AnimRoundRectButton
import com.vivo.common.view.CommonBottomDialog
import com.vivo.notification.R
import com.vivo.notification.manager.NotificationDataManager

import java.util.Locale

class DeleteNotificationDialog(context: Context) : CommonBottomDialog(context) {

    /**
     * Count shown in the title and sent with every click report; it stays 0 until setTitleText is
     * called.
     */
    private var noticeNum: Int = 0

    init {
        initDialog()
        initCommonStyle()
    }

    private fun initDialog() {
        setContentView(R.layout.layout_delete_notification_dialog)
        findViewById<AnimRoundRectButton>(R.id.mDialogCancelButton).setOnClickListener{
            with(DataCollector) { DataCollector.notificationDeleteDialogClick("0", noticeNum) }
            dismiss()
        }
        findViewById<AnimRoundRectButton>(R.id.mDialogSureButton).showLineBg = true
        findViewById<AnimRoundRectButton>(R.id.mDialogSureButton).bgLineColor =
            context.getColor(R.color.delete_color)
        findViewById<AnimRoundRectButton>(R.id.mDialogSureButton).setTextColor(context.getColor(R.color.delete_color))
        // The default confirm action reports the click and deletes through
        // NotificationDataManager; it does not dismiss the dialog itself.
        findViewById<AnimRoundRectButton>(R.id.mDialogSureButton).setOnClickListener{
            with(DataCollector) { DataCollector.notificationDeleteDialogClick("1", noticeNum) }
            NotificationDataManager.getInstance().delete()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
        }
        return super.onKeyDown(keyCode, event)

    }

    /**
     * This replaces the default confirm listener, so the click report and the delete run only if
     * the given listener does them.
     */
    fun setSureButtonOnClickListener(onClickListener: View.OnClickListener) {
        findViewById<AnimRoundRectButton>(R.id.mDialogSureButton).setOnClickListener(onClickListener)
    }

    fun setTitleText(num: Int){
        noticeNum = num
        findViewById<TextView>(R.id.deleteDialogTitle).text = String.format(Locale.getDefault(), context.getString(R.string.delete_dialog_title), num)
    }

}
