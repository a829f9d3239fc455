/*
 * Binds OkJsonParser to AppManagerBean, the response type that VisionProtectUpdateCallback
 * expects.
 */
package com.vivo.app_manager.activity

import com.vivo.common.bean.AppManagerBean
import com.vivo.common.net.parser.OkJsonParser

class VisionProtectUpdateParser : OkJsonParser<AppManagerBean>()
