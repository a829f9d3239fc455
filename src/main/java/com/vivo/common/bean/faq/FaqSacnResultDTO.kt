package com.vivo.common.bean.faq

/**
 * One scan result record; currentTime is kept as a String, not parsed.
 */
data class FaqSacnResultDTO(
    //扫码时间
    val currentTime: String,
    val type: Int,
    val scanResult: String
)
