/*
 * Writes every always-allow entry back to the repository one call at a time, passing account id,
 * name, package, icon and switch state, with null strings sent as empty strings, then logs
 * completion.
 */
package com.vivo.app_manager.activity

import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.util.FCLogUtil

class
AlwaysAllowFragmentUpdateAlwaysDataToDBInlinedRunnableClosure(
  private val alwaysListDO: List<AlwaysAllowAppBean>,
  private val fragment: AlwaysAllowFragment
) : Runnable {
  override fun run() {
    for (alwaysAllowAppBean in alwaysListDO) {
      fragment.alwaysAllowAppRepository.updateAlwaysDataById(
        alwaysAllowAppBean.accountId ?: "",
        alwaysAllowAppBean.appName ?: "",
        alwaysAllowAppBean.packageName ?: "",
        alwaysAllowAppBean.appIcon ?: "",
        alwaysAllowAppBean.neverLimitSwitchOpened
      )
    }
    FCLogUtil.d(fragment.mTag, "updateAlwaysDataToDB finish")
  }
}
