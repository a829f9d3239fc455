package com.vivo.mine.manager

import com.vivo.common.net.parser.OkJsonParser
import com.vivo.mine.bean.HomeData

/**
 * 首页Parser
 */
class HomeDataManagerPullHomeDataV2Closure2 : OkJsonParser<HomeData>()
