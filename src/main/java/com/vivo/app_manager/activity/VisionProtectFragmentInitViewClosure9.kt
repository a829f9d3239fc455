/*
 * Reacts to a switch toggle. It reports a click with a code that depends on the new state, and
 * scrolls the fragment to the bottom when the switch turns on. It then stores the state in the
 * DTO's rest reminder setting and refreshes the rest item view.
 */
package com.vivo.app_manager.activity

import com.vivo.common.dataReport.version.DataCollector

internal class VisionProtectFragmentInitViewClosure9(private val fragment: VisionProtectFragment) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (isChecked) {
            with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(6, 12) }
            fragment.mHandler.post { VisionProtectFragment.scrollToBottom(fragment) }
        } else {
            with(DataCollector) { DataCollector.reportMinorModeGuidePageButtonClick(6, 13) }
        }
        // A null DTO or setting skips the flag update, but the item view is still refreshed.
        val restRemindSetting = fragment.operationVisionProtectDTO?.restRemindSetting
        restRemindSetting?.isOpened = isChecked
        fragment.updateRestItemView(isChecked)
    }
}
