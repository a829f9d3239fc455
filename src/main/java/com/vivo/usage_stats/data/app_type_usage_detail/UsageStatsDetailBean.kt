/*
 * Carries the usage durations for one period, with chart nodes.
 */
package com.vivo.usage_stats.data.app_type_usage_detail

import com.vivo.usage_stats.data.ChatNode

/**
 * left defaults to null; the foreground and background totals default to 0 but also accept null.
 */
data class UsageStatsDetailBean(
    val total: Long,// 总使用时长
    val avg: Long, // 平均使用时长
    val left: Long ?= null,// 剩余使用时长
    val chatNodes: List<ChatNode>,
    val foreTotalUsedTime: Long ?= 0,  // 前台总时长
    val backTotalUsedTime: Long ?= 0  // 后台总时长
)
