/*
 * Subclasses OkJsonParser with an empty body, fixing its type argument to AppLimitServiceData.
 */
package com.vivo.app_manager.presenter

import com.vivo.common.bean.AppLimitServiceData
import com.vivo.common.net.parser.OkJsonParser

class AppTimeLimitOutPresenterGetLimitedAppDataClosure4 : OkJsonParser<AppLimitServiceData>() {

}
