/*
 * One timestamped latitude and longitude with an optional address, usable as a multi-type list
 * item.
 */
package com.vivo.location.path.dto

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType defaults to 0 unless given.
 */
data class ChildPathPointDTO(
    val id: Int, //id
    var address: String?, //地址
    val timestamp: Long, // 时间戳
    var latitude: Double, // 纬度
    var longitude: Double, //经度
    override val itemType: Int = 0,
) : MultiItemEntity
