/*
 * Declares a JSON parser typed to a list of health remind records.
 */
package com.vivo.usage_stats.remindrecord

import com.vivo.common.net.parser.OkJsonParser
import com.vivo.usage_stats.data.dto.HealthRemindRecordDTO

class RemindRecordActivityLoadHealthRemindListClosure2 : OkJsonParser<ArrayList<HealthRemindRecordDTO>>() {
}
