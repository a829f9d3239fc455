/*
 * Carries canUseTime with a nullable day list and an optional second list that defaults to null.
 */
package com.vivo.app_manager.data

data class AvailableTimeSubmitData(
    var canUseTime: Long,
    var resultDayList: ArrayList<Int>?,
    var preDayList: ArrayList<Int>? = null
)
