package com.vivo.common.util

import android.content.Context
import android.content.SharedPreferences

/** A second settings file, for the home screen's tips and the devices' capabilities. */
object SharedPrefsUtilsV2 {
    const val HAS_PAD_DEVICE_ACCESS = "has_pad_device_access"
    private const val PREFERENCE_NAME = "family_care_preference_v2"

    private val preferences: SharedPreferences
        get() = CommonUtil.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) = PreferenceModel.putValue(preferences, key, value)

    operator fun get(key: String, defaultObject: Any?): Any? =
        PreferenceModel.getValue(preferences, key, defaultObject)
}
