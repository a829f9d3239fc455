package com.vivo.usage_stats.data.dto

/**
 * 时空护眼守护者 卡片信息
 * Dto：数据对象transform obj主要用于数据传输
 */
class GazeRemindRecordDTO(
    var total: Long?,
    var date: String?,
    var todayActive: Boolean,
    var infoList: List<GazeItemDTO>?
) : BaseRemindItemDTO()
