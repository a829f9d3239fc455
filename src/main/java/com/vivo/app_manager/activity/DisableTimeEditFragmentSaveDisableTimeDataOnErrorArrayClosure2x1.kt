package com.vivo.app_manager.activity

import com.vivo.common.database.entity.StopTimeDO
import com.vivo.common.net.parser.OkJsonParser

/**
 * 停用时间 返回的json数据里解析
 */
class DisableTimeEditFragmentSaveDisableTimeDataOnErrorArrayClosure2x1 : OkJsonParser<Array<StopTimeDO>>()
