/*
 * Holds one notification record: when it appeared, its integer type and its text.
 */
package com.vivo.common.bean.faq

data class FaqNotificationDTO(
    //通知弹出时间
    val currentTime: String,
    //通知类型
    val type: Int,
    //通知内容
    val content: String
)
