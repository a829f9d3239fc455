/*
 * Holds one package's limit settings as a mutable Serializable data class. Both switches default
 * to false and limitTime defaults to -1L.
 */
package com.vivo.app_manager.data

import java.io.Serializable

public data class AppSettings public constructor(var packageName: String? = null,
		var neverLimitSwitchOpened: Boolean = false,
		var limitSwitchOpened: Boolean = false, var limitTime: Long = -1L,
		var appName: String? = null) : Serializable
