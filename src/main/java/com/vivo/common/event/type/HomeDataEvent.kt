package com.vivo.common.event.type

import com.vivo.common.bean.HomeData

/** The home data of the current child, with the state of its load (0 loaded, 2 failed). */
data class HomeDataEvent(val homeData: HomeData?, val state: Int)
