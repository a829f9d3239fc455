/*
 * Reads and writes single values in SharedPreferences, using the "systemValues" file in private
 * mode unless the caller names another file. Each getter opens the file and returns the stored
 * value, or the default it was given. Each setter commits at once and returns the result of
 * commit. The boolean, int and string methods log the file, key and value at debug level. The long
 * methods do not log, and they accept a nullable key and file name.
 */
package com.vivo.usage_stats.utils

import android.content.Context

import com.vivo.common.util.FCLogUtil

object TMPrefManager {
    const val TAG = "PrefManager"
    const val PREFERENCE_NAME = "systemValues"
    const val PREF_SECRET_DATA = "secret_data"
    const val PREF_COUNT_DOWN_TIME = "count_down_time"

    //read
    fun getBoolean(context: Context, key: String, def: Boolean, prefName: String = PREFERENCE_NAME): Boolean {
        // The file is looked up on every call, and nothing is cached in this object.
        val sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val b = sp.getBoolean(key, def)
        FCLogUtil.d(TAG, "get prefName=$prefName,key = $key,value=$b")
        return b
    }

    fun getInt(context: Context, key: String, def: Int, prefName: String = PREFERENCE_NAME): Int {
        val sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val b = sp.getInt(key, def)
        FCLogUtil.d(TAG, "get prefName=$prefName,key = $key,value=$b")
        return b
    }

    /**
     * Unlike the other getters, this one writes no log line.
     */
    fun getLong(context: Context, key: String?, def: Long, prefName: String? = PREFERENCE_NAME): Long {
        val sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        return sp.getLong(key, def)
    }

    fun getString(context: Context, key: String, def: String?, prefName: String = PREFERENCE_NAME): String? {
        val sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val b = sp.getString(key, def)
        FCLogUtil.d(TAG, "get prefName=$prefName,key = $key,value=$b")
        return b
    }

    //write
    fun putBoolean(context: Context, key: String, value: Boolean, prefName: String = PREFERENCE_NAME): Boolean {
        val sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        FCLogUtil.d(TAG, "put prefName=$prefName,key = $key,value=$value")
        // commit() writes synchronously on the calling thread and returns false if the write
        // fails. Callers on the main thread wait for the disk write.
        return sp.edit().putBoolean(key, value).commit()
    }

    fun putInt(context: Context, key: String, value: Int, prefName: String = PREFERENCE_NAME): Boolean {
        val sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        FCLogUtil.d(TAG, "put prefName=$prefName,key = $key,value=$value")
        return sp.edit().putInt(key, value).commit()
    }

    fun putLong(context: Context, key: String?, value: Long, prefName: String? = PREFERENCE_NAME): Boolean {
        // This is the same synchronous commit as in the other setters, but with no debug log.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
                .putLong(key, value).commit()
    }

    fun putString(context: Context, key: String, value: String, prefName: String = PREFERENCE_NAME): Boolean {
        val sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        FCLogUtil.d(TAG, "put prefName=$prefName,key = $key,value=$value")
        return sp.edit().putString(key, value).commit()
    }
}
