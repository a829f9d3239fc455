/*
 * Holds one page visit record: a time string, an integer state and a page name.
 */
package com.vivo.common.bean.faq

data class FaqPageRecordDTO(
    //访问时间
    val currentTime: String,
    //页面状态
    val type: Int,
    //页面名称
    val pageName: String
)
