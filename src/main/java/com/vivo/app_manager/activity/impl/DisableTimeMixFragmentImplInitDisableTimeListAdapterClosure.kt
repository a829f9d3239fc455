/*
 * Handles a tap on a disable-time list item by packing that item's id, start and end times,
 * weekdays and account into a Bundle, then opening the edit fragment with it after a 100 ms delay
 * on the main thread.
 */
package com.vivo.app_manager.activity.impl

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.vivo.app_manager.data.DisableTimeItem

internal class DisableTimeMixFragmentImplInitDisableTimeListAdapterClosure(private val mixFragment: DisableTimeMixFragmentImpl) : Function1<DisableTimeItem, Unit> {
    override fun invoke(item: DisableTimeItem) {
        Bundle().also {
            it.putInt("type", 1)
            it.putInt("operationType", 1)
            // With only one entry left, the edit screen shows its delete button greyed out
            if (mixFragment.disableTimeListAdapter.data.size == 1) {
                it.putBoolean("needPutDeleteButtonGrey", true)
            }
            it.putString("accountId", mixFragment.fragment!!.currentAccountId)
            it.putString("id", item.id)
            it.putLong("startTime", item.startTime)
            it.putLong("endTime", item.endTime)
            // Weekdays are stored as their toString values because the Bundle holds them as a
            // string list.
            it.putStringArrayList("periodList", ArrayList(item.period.map { day -> day.toString() }))
            it.putBoolean("isOperate", mixFragment.isOperate)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // Checked inside the delayed task, since the fragment may be detached during
                    // the 100 ms wait.
                    if (mixFragment.fragment?.isAdded == true) {
                        mixFragment.turnToDisableTimeEditFragment(it)
                    }
                }, 100
            )
        }
    }
}
