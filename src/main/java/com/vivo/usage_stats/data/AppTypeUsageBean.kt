/*
 * Holds the total time and a limited count for one app type id, with a readable string form.
 */
package com.vivo.usage_stats.data

/**
 * @param total 总时间
 */
class AppTypeUsageBean(
    var appTypeId: Int,
    var total: Long,
    var limited: Int
) {
    /**
     * The opening label ends in a full-width colon.
     */
    override fun toString(): String {
        return "AppTypeUsageBean：{" +
                "appTypeId=" + this.appTypeId +
                " total=" + this.total +
                " limited=" + this.limited +
                "}"
    }
}
