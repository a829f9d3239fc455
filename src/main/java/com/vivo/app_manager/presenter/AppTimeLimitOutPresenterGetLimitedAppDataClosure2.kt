/*
 * Subclasses OkJsonParser with an empty body, fixing its type argument to List<ChildAppListBean>.
 */
package com.vivo.app_manager.presenter

import com.vivo.common.bean.ChildAppListBean
import com.vivo.common.net.parser.OkJsonParser

class AppTimeLimitOutPresenterGetLimitedAppDataClosure2 : OkJsonParser<List<ChildAppListBean>>() {

}
