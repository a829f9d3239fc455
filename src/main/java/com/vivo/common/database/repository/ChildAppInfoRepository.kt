/*
 * Forwards reads, writes and per-account clearing of child app info to ChildAppInfoDao through one
 * lazily created shared instance.
 */
package com.vivo.common.database.repository

import com.vivo.common.database.dao.ChildAppInfoDao
import com.vivo.common.database.entity.ChildAppInfoDO

class ChildAppInfoRepository private constructor(private val childAppInfoDao: ChildAppInfoDao) {

    fun deleteAllData(accountId: String) = childAppInfoDao.deleteAllData(accountId)

    fun getChildAppInfoByAccountId(accountId: String) = childAppInfoDao.getAllChildAppInfoDataByAccoutId(accountId)

    /**
     * Despite its name, this calls the DAO's insert method, so what happens to an existing row
     * depends on that DAO.
     */
    fun updateChildAppInfo(childAppInfoDO: ChildAppInfoDO) = childAppInfoDao.insertChildAppInfoData(childAppInfoDO)

    companion object {

        @Volatile
        private var instance: ChildAppInfoRepository? = null

        fun getInstance(childAppInfoDao: ChildAppInfoDao) =
            instance ?: synchronized(this) {
                instance ?: ChildAppInfoRepository(childAppInfoDao).also { instance = it }
            }
    }
}
