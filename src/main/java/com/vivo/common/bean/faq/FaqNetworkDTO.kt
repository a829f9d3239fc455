/*
 * Holds one network request record: a time string plus an integer type and code.
 */
package com.vivo.common.bean.faq

data class FaqNetworkDTO(
    //网络请求时间
    val currentTime: String,
    val type: Int,
    val code: Int
)
