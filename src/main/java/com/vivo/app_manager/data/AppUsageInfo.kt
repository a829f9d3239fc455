/*
 * Carries one app's usage record with its AppSettings, plus a nested list of further AppUsageInfo
 * entries, so records can nest.
 */
package com.vivo.app_manager.data

import java.io.Serializable

/**
 * Default arguments are evaluated on each call, so every instance gets its own AppSettings and
 * ArrayList rather than sharing one.
 */
public data class AppUsageInfo public constructor(var packageName: String? = null,
		var label: String? = null,
		var isInLimit: Boolean = false,
		var isAlwaysAllow: Boolean = false, var values: Long = 0, var barWidth: Int = 0,
		var mPinYin: String? = null, var mIndex: String? = null, var typeId: Int = 0, var appSettings: AppSettings = AppSettings(),
		var mAppUsageInfoList: MutableList<AppUsageInfo> = ArrayList()) : Serializable
