/*
 * Holds one eye-care protection entry as three nullable strings. Equality compares all three
 * fields and hashCode mixes them with the usual 31 multiplier, so equal items always hash alike.
 */
package com.vivo.usage_stats.data.dto

/**
 * 时空护眼守护者 信息
 * Dto：数据对象transform obj主要用于数据传输
 */
data class HealthItemDTO(
    var protectType: String?,
    var protectTime: String?,
    var protectInfo: String?
) :
    BaseRemindItemDTO() {
    override fun toString(): String {
        return "HealthItemDTO(protectType=$protectType, protectTime=$protectTime, protectInfo=$protectInfo)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HealthItemDTO) return false

        if (protectType != other.protectType) return false
        if (protectTime != other.protectTime) return false
        if (protectInfo != other.protectInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so an item with all three fields null hashes to 0.
        var result = protectType?.hashCode() ?: 0
        result = 31 * result + (protectTime?.hashCode() ?: 0)
        result = 31 * result + (protectInfo?.hashCode() ?: 0)
        return result
    }

}
