/*
 * Parses JSON responses into a DeviceLocation through the inherited OkJsonParser.
 */
package com.vivo.mine.manager

import com.vivo.common.bean.DeviceLocation
import com.vivo.common.net.parser.OkJsonParser

class HomeDataManagerGetHomeMapLocationClosure3 : OkJsonParser<DeviceLocation>()
