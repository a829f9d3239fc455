package com.vivo.usage_stats.data.dto

import java.io.Serializable

/**
 * 时空护眼守护者 信息
 * Dto：数据对象transform obj主要用于数据传输
 */
open class BaseRemindItemDTO : Serializable {
}
