package com.vivo.mine.bean

import androidx.annotation.Keep

/**
 * 首页数据
 */
@Keep
data class HomeDataStatus(
    var status: String,
    var homeData: HomeData
)
