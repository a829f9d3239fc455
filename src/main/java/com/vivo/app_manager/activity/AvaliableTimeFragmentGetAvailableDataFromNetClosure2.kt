/*
 * Parser type that reads a JSON response into an AvailableTimeDO.
 */
package com.vivo.app_manager.activity

import com.vivo.common.database.entity.AvailableTimeDO
import com.vivo.common.net.parser.OkJsonParser

class AvaliableTimeFragmentGetAvailableDataFromNetClosure2 : OkJsonParser<AvailableTimeDO>()
