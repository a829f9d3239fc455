/*
 * JSON parser whose result type is a list of child device records.
 */
package com.vivo.common.model

import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.net.parser.OkJsonParser

class HomeDataModelRefreshChildStatusUIClosure2 : OkJsonParser<List<ChildDeviceIdDTO>>()
