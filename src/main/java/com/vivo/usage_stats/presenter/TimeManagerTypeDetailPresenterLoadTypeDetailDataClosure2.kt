/*
 * Declares an OkJsonParser subclass for TypeUsageDetailBean and adds no members of its own.
 */
package com.vivo.usage_stats.presenter

import com.vivo.common.net.parser.OkJsonParser
import com.vivo.usage_stats.data.app_type_usage_detail.TypeUsageDetailBean

class TimeManagerTypeDetailPresenterLoadTypeDetailDataClosure2 : OkJsonParser<TypeUsageDetailBean>() {
}
