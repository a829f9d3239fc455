/*
 * JSON parser whose result type is a non-nullable HomeData.
 */
package com.vivo.common.model

import com.vivo.common.bean.HomeData
import com.vivo.common.net.parser.OkJsonParser

class HomeDataModelPullHomeDataV2Closure2 : OkJsonParser<HomeData>()
