/*
 * Empty subclass that fixes OkJsonParser's type argument to an Array of StopTimeDO.
 */
package com.vivo.app_manager.activity

import com.vivo.common.database.entity.StopTimeDO
import com.vivo.common.net.parser.OkJsonParser

class DeviceLimitTimeEditFragmentSaveDisableTimeDataOnErrorArrayClosure4x1 : OkJsonParser<Array<StopTimeDO>>()
