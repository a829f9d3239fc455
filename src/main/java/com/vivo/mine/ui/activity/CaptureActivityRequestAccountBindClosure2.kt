/*
 * Declares a JSON parser fixed to ScanResultData, adding nothing to OkJsonParser.
 */
package com.vivo.mine.ui.activity

import com.vivo.common.net.parser.OkJsonParser
import com.vivo.mine.bean.ScanResultData

class CaptureActivityRequestAccountBindClosure2 : OkJsonParser<ScanResultData>()
