/*
 * Reads and writes home usage records through HomeUsageDao. It also hands the DAO itself to
 * callers that need queries this class does not wrap.
 */
package com.vivo.common.database.repository

import com.vivo.common.database.dao.HomeUsageDao
import com.vivo.common.database.entity.HomeUsageDO

class HomeUsageRepository private constructor(private val homeUsageDao: HomeUsageDao) {

    fun getHomeUsageDao(): HomeUsageDao = homeUsageDao

    fun getHomeUsage(accountId: String) = homeUsageDao.getHomeUsageByAccount(accountId)

    fun insertHomeUsage(homeUsageDO: HomeUsageDO) = homeUsageDao.insertHomeUsageData(homeUsageDO)

    /**
     * Returns -1 without touching the database when the message is null. Otherwise it returns the
     * DAO's update result, which saveHomeUsage treats as a count of changed rows.
     */
    fun updateHomeUsage(homeUsageDO: HomeUsageDO): Int {
        if (homeUsageDO.homeUsageMsg == null) return -1
        return homeUsageDao.updateHomeUsageData(homeUsageDO.accountId, homeUsageDO.homeUsageMsg!!)
    }

    /**
     * Keeps one row per account: the stored message is replaced, or a row is added when the
     * account has none yet.
     */
    fun saveHomeUsage(homeUsageDO: HomeUsageDO) {
        // Both 0 and the -1 from a null message lead to an insert, so a record whose message is
        // null is still inserted.
        if (updateHomeUsage(homeUsageDO) <= 0) {
            insertHomeUsage(homeUsageDO)
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: HomeUsageRepository? = null

        fun getInstance(homeUsageDao: HomeUsageDao): HomeUsageRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: HomeUsageRepository(homeUsageDao).also { INSTANCE = it }
            }
    }
}
