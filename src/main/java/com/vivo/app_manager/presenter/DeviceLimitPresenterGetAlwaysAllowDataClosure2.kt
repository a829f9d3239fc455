/*
 * Subclasses OkJsonParser with an empty body, fixing its type argument to
 * List<AlwaysAllowAppBean>.
 */
package com.vivo.app_manager.presenter

import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.net.parser.OkJsonParser

class DeviceLimitPresenterGetAlwaysAllowDataClosure2 : OkJsonParser<List<AlwaysAllowAppBean>>() {

}
