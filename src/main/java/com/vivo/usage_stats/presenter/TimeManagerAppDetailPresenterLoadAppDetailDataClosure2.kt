/*
 * Concrete JSON parser type that binds OkJsonParser to AppUsageDetailBean and adds no behavior.
 */
package com.vivo.usage_stats.presenter

import com.vivo.common.net.parser.OkJsonParser
import com.vivo.usage_stats.data.app_type_usage_detail.AppUsageDetailBean

class TimeManagerAppDetailPresenterLoadAppDetailDataClosure2 : OkJsonParser<AppUsageDetailBean>() {
}
