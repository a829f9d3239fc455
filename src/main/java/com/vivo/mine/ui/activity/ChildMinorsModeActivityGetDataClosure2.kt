/*
 * JSON parser bound to ChildDetailsData with no behaviour beyond OkJsonParser.
 */
package com.vivo.mine.ui.activity

import com.vivo.common.net.parser.OkJsonParser
import com.vivo.mine.bean.ChildDetailsData

class ChildMinorsModeActivityGetDataClosure2 : OkJsonParser<ChildDetailsData>()
