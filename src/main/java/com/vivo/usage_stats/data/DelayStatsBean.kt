/*
 * Mutable pair of total delay minutes and delay count; toString formats both on one line.
 */
package com.vivo.usage_stats.data

/**
 * 延时操作统计
 */
class DelayStatsBean(
    //延时操作总分钟
    var delayTotalMinites: Long,

    //延时总次数
    var delayTotalTimes: Long
) {

    override fun toString(): String {
        return "DelayStatsBean delayTotalMinites=$delayTotalMinites delayTotalTimes=$delayTotalTimes"
    }
}
