/*
 * Carries one app's eye-care usage record (package, name, concentration time, icon) as a
 * serializable DTO.
 */
package com.vivo.usage_stats.data.dto

import java.util.Objects

/**
 * 使用时空护眼时间最长的App详情
 * Dto：数据对象transform obj主要用于数据传输
 */
data class GazeItemDTO(
    var pkgName: String?,
    var appName: String?,
    var concentrationTime: Long,
    var appIcon: String?
) : BaseRemindItemDTO() {

    override fun toString(): String {
        return "GazeItemDTO(pkgName=$pkgName, appName=$appName, concentrationTime=$concentrationTime, appIcon=$appIcon)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as GazeItemDTO
        // Equality and hashCode use only pkgName, so two entries for the same package match in
        // sets and maps even when their times differ.
        return pkgName == that.pkgName
    }

    override fun hashCode(): Int {
        return Objects.hash(pkgName)
    }

}
