package com.vivo.location.rail.dto

import com.vivo.common.bean.FCLocation

/**
 * PackageName : com.vivo.location.rail.dto
 */
data class SingleRailAddDTO(val childAccount:String,
                            var fenceName:String,
                            var addressName:String,
                            var fenceLocation: FCLocation,
                            var radius:String,
                            val period:MutableList<String>,
                            var type:String = "normal",
                            var radiusType:Int = 0
)
