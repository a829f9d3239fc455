/*
 * Carries one limit rule's contents to update for one child account.
 */
package com.vivo.app_manager.data.applimit

import com.vivo.common.bean.LimitContents

data class AppLimitUpdateRulesDto(val event: LimitContents, val childAccount: String)
