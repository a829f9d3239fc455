/*
 * Turns each AlwaysAllowAppBean into an AlwaysAllowAppDO with copyDo and inserts the whole list
 * through the fragment's repository in a single call, when run as a suspend lambda on a coroutine
 * scope.
 */
package com.vivo.app_manager.activity

import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.database.entity.AlwaysAllowAppDO

import kotlinx.coroutines.CoroutineScope

/**
 * 异步任务，往数据库添加元素
 */
internal class AlwaysAllowFragmentAddAlwaysDataToDBClosure(
  private val
  alwaysListDO: List<AlwaysAllowAppBean>, private val fragment: AlwaysAllowFragment
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val alwaysAllowAppBeansNeedToInsert: MutableList<AlwaysAllowAppDO> = ArrayList()
    val alwaysAllowAppBeans = alwaysListDO.map { item ->
      item.copyDo()
    }
    alwaysAllowAppBeansNeedToInsert.addAll(alwaysAllowAppBeans)
    // An empty input list still reaches insertAlwaysData, as an empty list.
    fragment.alwaysAllowAppRepository.insertAlwaysData(alwaysAllowAppBeansNeedToInsert)
  }
}
