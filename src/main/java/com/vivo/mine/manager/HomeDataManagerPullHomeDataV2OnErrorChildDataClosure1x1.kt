package com.vivo.mine.manager

import com.vivo.common.net.parser.OkJsonParser
import com.vivo.mine.bean.HomeData

/**
 * 子账号首页Parser
 */
class HomeDataManagerPullHomeDataV2OnErrorChildDataClosure1x1 : OkJsonParser<HomeData>()
