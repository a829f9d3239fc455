/*
 * On each settings change, marks the picker silent whenever the global ringer mode is not normal.
 * A missing value reads as 0, which also counts as silent.
 */
package com.vivo.common.view.widget

import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings

class ScrollNumberPickerMSilentObserverClosure(private val picker: ScrollNumberPicker, handler: Handler?) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        picker.isSilent = Settings.Global.getInt(picker.mContext!!.contentResolver, Settings.Global.MODE_RINGER, 0) != AudioManager.RINGER_MODE_NORMAL
    }
}
