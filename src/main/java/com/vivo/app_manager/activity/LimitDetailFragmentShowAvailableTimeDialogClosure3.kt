/*
 * Positive-button listener for the available-time dialog: it sets the shared flag, converts the
 * picker's hours and minutes to milliseconds, stores them as the fragment's daily limit, updates
 * the summary and talkback text, then calls upModifyData.
 */
package com.vivo.app_manager.activity

import android.content.DialogInterface
import com.torviria.widget.timepicker.VTimePicker
import com.vivo.app_manager.R
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.getHourAndMinutes
import java.util.concurrent.atomic.AtomicReference

class LimitDetailFragmentShowAvailableTimeDialogClosure3(
    private val hasClickPositiveButton: AtomicReference<Boolean?>,
    private val vTimePicker: VTimePicker,
    private val fragment: LimitDetailFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        hasClickPositiveButton.set(true)
        // hours and minutes converted to milliseconds
        val millis =
            vTimePicker.currentHour!! * 3600000L + vTimePicker.currentMinute!! * 60000L
        // For 1 h 30 min: 3,600,000 + 1,800,000 = 5,400,000 ms.
        fragment.mDetailData.limitTime = millis
        // Zero time shows the disable text instead of a duration.
        if (millis == 0L) {
            fragment.mEverydayAvailableTime?.summary =
                fragment.getString(R.string.disable_use_app)
        } else {
            fragment.mEverydayAvailableTime?.summary = getHourAndMinutes(
                fragment.requireContext(), millis.toInt()
            )
        }
        // Reads the summary text just set, so it must run after the update above.
        TalkBackUtils.setTalkBackSelectedTimeClickArea(
            fragment.mEverydayAvailableTime!!,
            fragment.resources.getString(R.string.everyday_total_time_new),
            fragment.mEverydayAvailableTime?.summaryView!!.text.toString()
        )
        fragment.upModifyData()
    }
}
