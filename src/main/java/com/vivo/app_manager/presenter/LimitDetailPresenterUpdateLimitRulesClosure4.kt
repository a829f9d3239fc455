/*
 * A parser class specialised to AppManagerBean results, adding nothing to its OkJsonParser base.
 */
package com.vivo.app_manager.presenter

import com.vivo.common.bean.AppManagerBean
import com.vivo.common.net.parser.OkJsonParser

class LimitDetailPresenterUpdateLimitRulesClosure4 : OkJsonParser<AppManagerBean>()
