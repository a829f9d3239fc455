/*
 * Writes one account's home usage string to the database as a suspend block. It tries an update
 * first and inserts only when that fails, logging and swallowing any exception.
 */
package com.vivo.mine.manager

import com.vivo.common.database.entity.HomeUsageDO
import com.vivo.common.util.FCLogUtil

import kotlinx.coroutines.CoroutineScope

class HomeDataManagerSaveUsageStatsToDbClosure(private val accountId: String,
                 private val homeData: String,
                 private val manager: HomeDataManager) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val hudo = HomeUsageDO(accountId, homeData)
            val ret = manager.mHomeUsageRepository.updateHomeUsage(hudo)
            // An update count of zero or below leads to an insert with the same entity.
            if (ret <= 0) {
                manager.mHomeUsageRepository.insertHomeUsage(hudo)
            }
        } catch (e: Exception) {
            FCLogUtil.d(manager.TAG, "saveUsageStatsToDb" + e.message)
        }
    }
}
