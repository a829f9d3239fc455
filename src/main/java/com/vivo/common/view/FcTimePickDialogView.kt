/*
 * Builds a bottom dialog with a minute picker. The chosen value is kept in time and shown again in
 * the title each time the picker moves. The title's form depends on mTimeMode: DURATION shows a
 * minute count, or a close-reminder string for zero, and TIME formats the value with
 * timeFormatMinute. Window width, gravity and offset are set once in init from the device kind.
 * Callers attach the cancel and confirm handlers afterwards through the two setters and read time.
 */
package com.vivo.common.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.timeFormatMinute

class FcTimePickDialogView(context: Context, initialTime: Long = 0L) :
    CommonBottomDialog(context) {
    /**
     * Starts at initialTime and is overwritten with the picker's value on each change.
     */
    var time: Long = initialTime

    private val mDialogTitle: TextView
    private val mTvMinute: TextView

    /**
     * Setting the mode redraws the title at once from the current time. init draws it with the
     * default TIME, so the minute-count text appears only after a caller sets DURATION.
     */
    var mTimeMode = TIME
        set(value) {
            field = value
            mDialogTitle.text = if (value == DURATION) {
                getMinute(mContext, time.toInt())
            } else {
                timeFormatMinute(time)
            }
        }

    val timePicker: CustomMinutePicker

    init {
        // The layout must be set before the findViewById lookups below, which assign the val
        // fields.
        setContentView(R.layout.vigour_minute_picker_dialog)

        mDialogTitle = findViewById(R.id.minute_pick_dialog_title)
        mTvMinute = findViewById(R.id.mTvMinute)

        mDialogTitle.text = if (mTimeMode == DURATION) {
            getMinute(mContext, time.toInt())
        } else {
            timeFormatMinute(time)
        }

        timePicker = findViewById(R.id.minute_pick_in_dialog)
        // Seeds the picker with time cut to Int, the same value the title was just drawn from.
        timePicker.currentMinute = time.toInt()
        timePicker.setOnTimeChangedListener(object : CustomMinutePicker.OnTimeChangedListener {
            override fun onTimeChanged(view: CustomMinutePicker, minute: Int) {
                // Reads the value back from the picker rather than from the minute argument.
                time = timePicker.currentMinute.toLong()
                mDialogTitle.text = if (mTimeMode == DURATION) {
                    getMinute(mContext, time.toInt())
                } else {
                    timeFormatMinute(time)
                }
            }
        })

        val window = window
        if (window != null) {
            val params = window.attributes
            params.width = CommonUtil.getScreenWidth3(mContext)
            params.height = WindowManager.LayoutParams.WRAP_CONTENT

            // The cast requires mTvMinute's parent to be a RelativeLayout, or construction throws.
            val layoutParams = mTvMinute?.layoutParams as RelativeLayout.LayoutParams

            // Pads centre the dialog at a fixed width, shift mTvMinute 144 dp to the left, and get
            // no params.y offset.
            if (DeviceUtil.isPad()) {
                layoutParams.marginStart = CommonUtil.dip2px(mContext, -144f)
                params.gravity = Gravity.CENTER
                params.width =
                    context.resources.getDimension(R.dimen.custom_dialog_width).toInt()
            } else {
                // Foldables and multi-window phones keep bottom gravity but use the fixed width
                // and a 135 dp shift. Other phones keep the screen-derived width set above.
                if (DeviceUtil.isFoldable() || DeviceUtil.isInMultiWindowMode(mContext)) {
                    layoutParams.marginStart = CommonUtil.dip2px(mContext, -135f)
                    params.gravity = Gravity.BOTTOM
                    params.width =
                        context.resources.getDimension(R.dimen.custom_dialog_width).toInt()
                } else {
                    params.gravity = Gravity.BOTTOM
                }
                params.y = CommonUtil.getDialogY(mContext)
            }
            mTvMinute?.layoutParams = layoutParams
            window.attributes = params
        }
        setCanceledOnTouchOutside(true)
    }

    fun setCancelClickListener(listener: View.OnClickListener) {
        val mCancel: AnimRoundRectButton = findViewById(R.id.dialogCancel)
        mCancel.setOnClickListener(listener)
    }

    fun setConfirmClickListener(listener: View.OnClickListener) {
        val mConfirm: AnimRoundRectButton = findViewById(R.id.dialogConfirm)
        mConfirm.setOnClickListener(listener)
    }

    companion object {
        const val DURATION = 1001
        const val TIME = 1002

        /**
         * Zero maps to the close-reminder string. Any other value is the number directly followed
         * by the minute label with no space, so 15 gives "15" plus that label.
         */
        fun getMinute(context: Context, time: Int): String {
            val minute = context.resources.getString(R.string.minute_text)
            val closeRemindStr = context.resources.getString(R.string.close_remind)
            if (time == 0) {
                return closeRemindStr
            }
            val stringBuilder = StringBuilder("")
            if (time != 0) {
                stringBuilder.append("$time$minute")
            }
            return stringBuilder.toString()
        }
    }
}
