/*
 * Bottom-sheet dialog that lets the user grant extra usage time. Each of four choices sends a
 * limit mode to the TimeUseCallback, plus a minute count for timed choices, then clears the
 * app-limit notification and records a click event. Every button sets mDismissByClick before
 * dismissing. This lets the overridden dismiss tell a chosen option apart from closing by back or
 * by touching outside, which it reports as CANCEL_SET_USE_TIME. Both constructors store the
 * callback before init wires the listeners.
 */
package com.vivo.notification.ui

import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import com.vivo.common.CommonOperation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.view.CommonBottomDialog
import com.vivo.notification.R
import com.vivo.notification.manager.ReceiveMsgManager
import com.vivo.notification.report.reportMoreTimeDialogClick

class AllowChildTimeUseDialog : CommonBottomDialog {
    /**
     * Minute counts passed as the interval string, together with TODAY_TIME_LIMIT as the mode.
     */
    val QUARTER = "15"
    val HALF_HOUR = "30"
    val ONE_HOUR = "60"
    val TODAY_TIME_LIMIT = "0"
    val TODAY_TIME_NOT_LIMIT = "1"
    private var mTimeUseCallback: AllowChildTimeUseDialog.TimeUseCallback? = null
    /**
     * Set to true by every button before it calls dismiss. It stays false when the dialog closes
     * any other way.
     */
    private var mDismissByClick = false

    constructor(context: Context, themeResId: Int, timeUseCallback: AllowChildTimeUseDialog.TimeUseCallback? = null) : super(context, themeResId) {
        mTimeUseCallback = timeUseCallback
        init()
    }

    constructor(context: Context, timeUseCallback: AllowChildTimeUseDialog.TimeUseCallback? = null) : super(context) {
        mTimeUseCallback = timeUseCallback
        init()
    }

    private fun cancelNotification() {
        // Removes the notification posted under ReceiveMsgManager.NOTIFICATIONAPP_LIMIT_ID once
        // the user has picked an option.
        val mNotificationManager = CommonOperation.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancel(ReceiveMsgManager.NOTIFICATIONAPP_LIMIT_ID)
    }

    private fun init() {
        setContentView(R.layout.allow_child_time_use_dialog)
        // Closing by an outside touch or by back goes through Dialog.dismiss, which reaches the
        // override below with mDismissByClick still false.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        initCommonStyle()
        val quarterTime = findViewById(R.id.mQuarterTime) as TextView
        quarterTime.setOnClickListener {
            mDismissByClick = true
            dismiss()
            if (mTimeUseCallback != null) {
                mTimeUseCallback!!.allowTimeUse(TODAY_TIME_LIMIT, QUARTER)
            }
            cancelNotification()
            // Report codes 1 to 4 match the 15-minute, 30-minute, 60-minute and no-limit-today
            // buttons, in that order.
            reportMoreTimeDialogClick(DataCollector, "1")
        }

        val halfHourTime = findViewById(R.id.mHalfHourTime) as TextView
        halfHourTime.setOnClickListener {
            mDismissByClick = true
            dismiss()
            if (mTimeUseCallback != null) {
                mTimeUseCallback!!.allowTimeUse(TODAY_TIME_LIMIT, HALF_HOUR)
            }
            cancelNotification()
            reportMoreTimeDialogClick(DataCollector, "2")
        }

        val oneHourTime = findViewById(R.id.mOneHourTime) as TextView
        oneHourTime.setOnClickListener {
            mDismissByClick = true
            dismiss()
            if (mTimeUseCallback != null) {
                mTimeUseCallback!!.allowTimeUse(TODAY_TIME_LIMIT, ONE_HOUR)
            }
            cancelNotification()
            reportMoreTimeDialogClick(DataCollector, "3")
        }

        val timeNotLimit = findViewById(R.id.mTodayNotLimit) as TextView
        timeNotLimit.setOnClickListener {
            mDismissByClick = true
            dismiss()
            if (mTimeUseCallback != null) {
                // No interval is passed here, so the callback receives null for it.
                mTimeUseCallback!!.allowTimeUse(TODAY_TIME_NOT_LIMIT)
            }
            cancelNotification()
            reportMoreTimeDialogClick(DataCollector, "4")
        }

        val cancel = findViewById(R.id.mCancelMenu) as TextView
        // The cancel button sends the same code as closing the dialog any other way, but it leaves
        // the notification in place and reports no click.
        cancel.setOnClickListener {
            mDismissByClick = true
            dismiss()
            if (mTimeUseCallback != null) {
                mTimeUseCallback!!.allowTimeUse(CANCEL_SET_USE_TIME)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Only a dismissal that no button started reports cancellation here, so a button press
        // does not also trigger a second cancel call.
        if (!mDismissByClick) {
            if (mTimeUseCallback != null) {
                mTimeUseCallback!!.allowTimeUse(CANCEL_SET_USE_TIME)
            }
        }
    }

    companion object {
        const val CANCEL_SET_USE_TIME = "2"
    }

    /**
     * 回调
     *  cancelLimit 0限制 1今日不限制 2取消设置
     *  interval 延时时间（分钟）
     */
    interface TimeUseCallback {
            fun allowTimeUse(cancelLimit: String, interval: String? = null)
    }
}
