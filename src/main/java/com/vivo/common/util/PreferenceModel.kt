/*
 * Stores and reads settings in one private SharedPreferences file through put and get. The
 * internal putValue and getValue also serve callers that pass a file of their own. The runtime
 * type of the value, or of the default, picks the typed editor call or getter.
 */
package com.vivo.common.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings. get returns the stored value in the type of the default, or the
 * default when the key was never put.
 */
object PreferenceModel {
    private const val PREFERENCE_NAME = "family_care_preference"

    /**
     * Fetched from the app context on each access rather than held in a field.
     */
    private val preferences: SharedPreferences
        get() = CommonUtil.appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) = putValue(preferences, key, value)

    operator fun get(key: String, defaultObject: Any?): Any? = getValue(preferences, key, defaultObject)

    internal fun putValue(preferences: SharedPreferences, key: String, value: Any?) {
        val editor = preferences.edit()
        // A null value removes the key. Any type not listed is stored as its toString(), so it
        // reads back as a String.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, but a following get sees the new value at once.
        editor.apply()
    }

    /**
     * A null or unlisted default returns the raw stored value of any type. A typed getter on a key
     * stored as another type throws. Example: put("n", 5L) followed by get("n", 0) calls getInt on
     * a Long and throws ClassCastException.
     */
    internal fun getValue(preferences: SharedPreferences, key: String, defaultObject: Any?): Any? =
        when (defaultObject) {
            is String -> preferences.getString(key, defaultObject)
            is Int -> preferences.getInt(key, defaultObject)
            is Boolean -> preferences.getBoolean(key, defaultObject)
            is Float -> preferences.getFloat(key, defaultObject)
            is Long -> preferences.getLong(key, defaultObject)
            else -> preferences.all[key] ?: defaultObject
        }
}
