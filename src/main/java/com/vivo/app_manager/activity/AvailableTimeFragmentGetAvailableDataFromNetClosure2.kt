package com.vivo.app_manager.activity

import com.vivo.common.database.entity.AvailableTimeDO
import com.vivo.common.net.parser.OkJsonParser

/**
 * 可用时间 请求返回体Parser
 */
class AvailableTimeFragmentGetAvailableDataFromNetClosure2 : OkJsonParser<AvailableTimeDO>()
