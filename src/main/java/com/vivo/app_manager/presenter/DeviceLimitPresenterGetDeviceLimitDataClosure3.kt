/*
 * Empty OkJsonParser subclass whose type argument is fixed to DeviceLimitBean.
 */
package com.vivo.app_manager.presenter

import com.vivo.common.bean.DeviceLimitBean
import com.vivo.common.net.parser.OkJsonParser

class DeviceLimitPresenterGetDeviceLimitDataClosure3 : OkJsonParser<DeviceLimitBean>() {

}
