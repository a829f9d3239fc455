package com.vivo.mine.bean

/**
 * Describe : 未处理的消息数
 */
data class UnHandledMessageCount(
    val totalCount: Int?
)
