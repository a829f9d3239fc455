/*
 * Pairs a day name with a selected time that may be null.
 */
package com.vivo.app_manager.data

data class WeekDay(val dayName: String, var selectedTime: String?)
