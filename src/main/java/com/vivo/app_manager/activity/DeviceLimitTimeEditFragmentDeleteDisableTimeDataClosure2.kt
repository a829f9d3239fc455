/*
 * Empty subclass that fixes OkJsonParser's type argument to AppManagerBean.
 */
package com.vivo.app_manager.activity

import com.vivo.common.bean.AppManagerBean
import com.vivo.common.net.parser.OkJsonParser

class DeviceLimitTimeEditFragmentDeleteDisableTimeDataClosure2 : OkJsonParser<AppManagerBean>()
