/*
 * Bundles limit rule contents to add for one child account.
 */
package com.vivo.app_manager.data.applimit

import com.vivo.common.bean.LimitContents

data class AppLimitAddRulesDto(val events: List<LimitContents>, val childAccount: String)
