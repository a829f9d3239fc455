/*
 * Carries the rest-reminder switch together with its reminder and single-rest integer values.
 */
package com.vivo.app_manager.data

data class RestTimeSettingDTO(
    var isOpened: Boolean,
    var restRemindValue: Int,
    var singleRestValue: Int,
)
