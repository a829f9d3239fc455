package com.vivo.common.bean

/**
 * Time range with start and end as Long values; originId marks the start time so the matching item
 * can be found.
 */
data class TimePeriod(
    val startTime: Long,
    val endTime: Long,
    //用于标记 开始时间 ，找到对应item
    val originId: String
)
