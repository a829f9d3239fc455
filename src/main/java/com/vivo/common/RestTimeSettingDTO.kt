/*
 * Mutable holder for a rest-reminder on/off flag and two integer values.
 */
package com.vivo.common

data class RestTimeSettingDTO(
        var isOpened:Boolean,
        var restRemindValue:Int,
        var singleRestValue:Int
)
