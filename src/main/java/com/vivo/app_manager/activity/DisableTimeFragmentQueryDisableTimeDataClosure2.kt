package com.vivo.app_manager.activity

import com.vivo.app_manager.data.StopTimeDTO
import com.vivo.common.net.parser.OkJsonParser

/**
 *  停用时间 请求返回的json数据
 */
class DisableTimeFragmentQueryDisableTimeDataClosure2 : OkJsonParser<StopTimeDTO>()
