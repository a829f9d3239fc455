/*
 * JSON parser whose result type is a nullable HomeData.
 */
package com.vivo.common.model

import com.vivo.common.bean.HomeData
import com.vivo.common.net.parser.OkJsonParser

class HomeDataModelPullHomeDataV2OnErrorChildDataClosure1x1 : OkJsonParser<HomeData?>()
