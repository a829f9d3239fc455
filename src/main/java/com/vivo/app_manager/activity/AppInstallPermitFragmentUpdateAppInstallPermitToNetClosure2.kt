/*
 * Subclasses OkJsonParser, fixing its parsed type to AppManagerBean and adding nothing.
 */
package com.vivo.app_manager.activity

import com.vivo.common.bean.AppManagerBean
import com.vivo.common.net.parser.OkJsonParser

class AppInstallPermitFragmentUpdateAppInstallPermitToNetClosure2 : OkJsonParser<AppManagerBean>()
