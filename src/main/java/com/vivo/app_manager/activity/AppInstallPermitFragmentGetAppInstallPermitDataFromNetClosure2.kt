/*
 * Subclasses OkJsonParser, fixing its parsed type to AppInstallPermitDO.AppInStallSetting and
 * adding nothing.
 */
package com.vivo.app_manager.activity

import com.vivo.common.database.entity.AppInstallPermitDO
import com.vivo.common.net.parser.OkJsonParser

class AppInstallPermitFragmentGetAppInstallPermitDataFromNetClosure2 :
    OkJsonParser<AppInstallPermitDO.AppInStallSetting>()
