/*
 * Serializable record of a minor's usable-time settings: an open flag, a mode number, one everyday
 * allowance, seven per-weekday allowances and seven per-weekday delete flags.
 */
package com.vivo.common.database.entity

import java.io.Serializable

/**
 * Every field has a default, so a no-argument instance is possible; data-class equality compares
 * all fields.
 */
data class AvailableTimeMinorData(
    var isOpened: Boolean = false,
    var mTimeMode: Int = 1,
    var everyDayCanUseTime: Long = 0,
    var monDayCanUseTime: Long = 0,
    var tuesDayCanUseTime: Long = 0,
    var wednesDayCanUseTime: Long = 0,
    var thursDayCanUseTime: Long = 0,
    var friDayCanUseTime: Long = 0,
    var saturDayCanUseTime: Long = 0,
    var sunDayCanUseTime: Long = 0,
    var monDayDelete: Boolean = false,
    var tuesDayDelete: Boolean = false,
    var wedDayDelete: Boolean = false,
    var thursDayDelete: Boolean = false,
    var friDayDelete: Boolean = false,
    var satDayDelete: Boolean = false,
    var sunDayDelete: Boolean = false
) : Serializable
