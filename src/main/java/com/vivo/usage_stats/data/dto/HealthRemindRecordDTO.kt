/*
 * Holds one day's eye-care protection card with its count, active flag and item list. Equality
 * checks every field, and the list compares element by element through HealthItemDTO.equals.
 */
package com.vivo.usage_stats.data.dto

/**
 * 时空护眼守护者 卡片信息
 * Dto：数据对象transform obj主要用于数据传输
 */
data class HealthRemindRecordDTO(
    var protectDate: String?,
    var protectNum: Int,
    var todayActive: Boolean,
    var protectRecord: List<HealthItemDTO>?
) : BaseRemindItemDTO() {
    override fun hashCode(): Int {
        var result = protectDate?.hashCode() ?: 0
        // Worked case: date null, protectNum 2, todayActive false (hash 1237), list null gives 2,
        // then 31*2+1237=1299, then 31*1299+0=40269.
        result = 31 * result + protectNum
        result = 31 * result + todayActive.hashCode()
        result = 31 * result + (protectRecord?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HealthRemindRecordDTO(protectDate=$protectDate, protectNum=$protectNum, todayActive=$todayActive, protectRecord=$protectRecord)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HealthRemindRecordDTO) return false

        if (protectDate != other.protectDate) return false
        if (protectNum != other.protectNum) return false
        if (todayActive != other.todayActive) return false
        if (protectRecord != other.protectRecord) return false

        return true
    }

}
