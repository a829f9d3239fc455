/*
 * Returns a new, empty mutable list of always-allowed app records.
 */
@file:JvmName("AlwaysAllowFragmentKt")

package com.vivo.app_manager.activity

import com.vivo.common.database.entity.AlwaysAllowAppDO

private fun getMutableList(): MutableList<AlwaysAllowAppDO> {

    return mutableListOf()
}
