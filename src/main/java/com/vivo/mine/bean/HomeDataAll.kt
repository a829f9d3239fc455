package com.vivo.mine.bean

import androidx.annotation.Keep

/**
 * 首页数据集合，已废弃
 */
@Keep
@Deprecated("已废弃")
data class HomeDataAll(
    var bizId: String,
    var childAccount: String,
    var childNickName: String,
    var childAvatar: String,
    var role: String,
    var lastUpdateTime: String,
    var homeData: HomeData
)
