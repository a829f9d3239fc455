package com.vivo.location.path.dto

/**
 * 家长端路径接口
 * 子女轨迹数据
 */
data class ChildPathDTO(
    var isOpened: Boolean //定位状态
    , val locations: List<ChildPathPointDTO> //子女轨迹集合
    , var licenseVersion: Int
    , var childAppVersion: String?
)
