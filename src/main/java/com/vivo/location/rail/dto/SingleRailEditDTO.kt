/*
 * Serializable record of one fence under edit; type defaults to RailType.NORMAL.type and
 * radiusType to 0.
 */
package com.vivo.location.rail.dto

import com.vivo.common.bean.FCLocation
import java.io.Serializable

data class SingleRailEditDTO(
    val id: Int, var fenceName: String,
    var addressName: String, var fenceLocation: FCLocation, var radius: String,
    val period: MutableList<String>, val childAccount: String,
    var type: String = RailType.NORMAL.type,
    var radiusType: Int = 0
) :Serializable{
}
