/*
 * On each settings change, copies the system haptic feedback flag into the picker. A missing
 * setting defaults to 1, so haptics count as enabled.
 */
package com.vivo.common.view.widget

import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings

class ScrollNumberPickerMHapticObserverClosure(private val picker: ScrollNumberPicker, handler: Handler?) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        picker.hapticEnabled =
            Settings.System.getInt(picker.mContext!!.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0
    }
}
