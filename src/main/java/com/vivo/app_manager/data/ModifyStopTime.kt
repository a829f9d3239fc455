/*
 * Pairs a child account with the StopTimeDO holding its stop-time settings.
 */
package com.vivo.app_manager.data

import com.vivo.common.database.entity.StopTimeDO

data class ModifyStopTime(val childAccount:String,val banTimeSetting:StopTimeDO)
