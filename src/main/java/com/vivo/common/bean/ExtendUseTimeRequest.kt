package com.vivo.common.bean

/**
* @param messageBody 文本数据不加密
* */
data class ExtendUseTimeRequest (
    var messageBody: String?
)
