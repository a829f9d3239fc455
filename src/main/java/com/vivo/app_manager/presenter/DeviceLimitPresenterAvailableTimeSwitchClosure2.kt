/*
 * Empty OkJsonParser subclass whose type argument is fixed to AppManagerBean.
 */
package com.vivo.app_manager.presenter

import com.vivo.common.bean.AppManagerBean
import com.vivo.common.net.parser.OkJsonParser

class DeviceLimitPresenterAvailableTimeSwitchClosure2 : OkJsonParser<AppManagerBean>() {

}
