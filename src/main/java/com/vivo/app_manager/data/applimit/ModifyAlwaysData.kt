/*
 * Pairs a child account with an array of edited always-allow entries.
 */
package com.vivo.app_manager.data.applimit

import com.vivo.common.bean.EditedAlwaysAllow

/**
 * Because whiteListSetting is an Array, the generated equals and hashCode compare it by reference,
 * not contents.
 */
data class ModifyAlwaysData(val childAccount: String, val whiteListSetting: Array<EditedAlwaysAllow>)
