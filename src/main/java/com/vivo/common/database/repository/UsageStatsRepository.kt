/*
 * Passes usage statistics through to a UsageStatsDao, with one shared instance from getInstance.
 * Reading and deleting both filter on the same account id and integer type pair, while update
 * takes a whole entity.
 */
package com.vivo.common.database.repository

import com.vivo.common.database.dao.UsageStatsDao
import com.vivo.common.database.entity.UsageStatsDO

/**
 * 用时统计数据
 *
 * @property usageStatsDao dao操作接口
 */
class UsageStatsRepository private constructor(private val usageStatsDao: UsageStatsDao) {

    /**
     * The type is passed on unchanged, so readers must use the same integer values as the writers.
     */
    fun getDataByAccount(accountId:String,type: Int) =
            usageStatsDao.getAllUsageStatsDataByAccount(accountId,type)


    /**
     * 增加
     * @param app 使用的应用信息
     */
    fun insertUsageStatsData(app: UsageStatsDO) = usageStatsDao.insertUsageStatsData(app)

    /**
     * 删除
     * @param accountId 所属账号
     * @param type 数据类型
     */
    fun deleteDataByAccountAndType(accountId:String,type: Int){
        usageStatsDao.deleteDataByAccountAndType(accountId,type)
    }

    /**
     * The row to change is decided by the DAO from the entity itself, not from an account id.
     */
    fun updateUsageStatsData(usageDO: UsageStatsDO) {
        usageStatsDao.updateUsageStatsData(usageDO)
    }

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: UsageStatsRepository? = null

        /**
         * Double-checked locking; the DAO given on later calls is ignored.
         */
        fun getInstance(usageStatsDao: UsageStatsDao) =
                instance ?: synchronized(this) {
                    instance ?: UsageStatsRepository(usageStatsDao).also { instance = it }
                }
    }
}
