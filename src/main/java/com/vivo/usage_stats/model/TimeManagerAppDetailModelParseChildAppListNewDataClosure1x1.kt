/*
 * Declares a parser type whose only content is its OkJsonParser base bound to a list of
 * ChildAppListBean.
 */
package com.vivo.usage_stats.model

import com.vivo.common.bean.ChildAppListBean
import com.vivo.common.net.parser.OkJsonParser

class TimeManagerAppDetailModelParseChildAppListNewDataClosure1x1 : OkJsonParser<List<ChildAppListBean>>()
