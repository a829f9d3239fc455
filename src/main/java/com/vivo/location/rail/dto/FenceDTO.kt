package com.vivo.location.rail.dto

/**
 * 围栏对象
 * PackageName : com.vivo.location.rail.dto
 */
data class FenceDTO(var id: Int = -1,
                    var fenceName:String,
                    var addressName:String,
                    var fenceLocation: FenceLocDTO,
                    var radius:String,
                    var period:List<String>,
                    var type:String,
                    var radiusType:Int = 0
){
    // 标志位，不参与 equals/hashCode/toString
    var hasSet:Boolean = false
}
