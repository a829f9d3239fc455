/*
 * Holds home_usage rows per accountId. The stored homeUsageMsg text can be rewritten in place for
 * one account, and rows are removed one at a time or per account.
 */
package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.vivo.common.database.entity.HomeUsageDO

@Dao
interface HomeUsageDao {

    @Query("select * from home_usage")
    fun getHomeUsage(): List<HomeUsageDO>

    @Query("select * from home_usage where accountId=:accountId ")
    fun getHomeUsageByAccount(accountId: String): List<HomeUsageDO>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHomeUsageData(homeUsageDO: HomeUsageDO): Long

    /**
     * Returns the count of rows Room updated, so 0 shows that no row exists yet for that
     * accountId.
     */
    @Query("update home_usage set homeUsageMsg = :homeUsageMsg where accountId=:accountId")
    fun updateHomeUsageData(accountId: String, homeUsageMsg: String):Int

    @Delete
    fun deleteHomeUsageData(homeUsageDO: HomeUsageDO)

    @Query("delete from home_usage where accountId = :accountId")
    fun deleteHomeUsageByAccount(accountId: String)
}
