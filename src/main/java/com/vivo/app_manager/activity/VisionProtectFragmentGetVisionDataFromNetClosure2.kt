/*
 * Binds OkJsonParser to VisionProtectDTO and adds no behavior of its own.
 */
package com.vivo.app_manager.activity

import com.vivo.common.bean.VisionProtectDTO
import com.vivo.common.net.parser.OkJsonParser

class VisionProtectFragmentGetVisionDataFromNetClosure2 : OkJsonParser<VisionProtectDTO>()
