/*
 * Lists event ids of limit rules to delete for one child account.
 */
package com.vivo.app_manager.data.applimit

data class AppLimitDeleteRulesDto(val eventIds: List<Int>, val childAccount: String)
