/*
 * Stores usage_stats rows split by accountId and statsType; they are inserted with REPLACE and
 * queried or cleared per account and type.
 */
package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.vivo.common.database.entity.UsageStatsDO

/**
 * In the per-account query, rows with a null dataValue sort first, then rows with a null
 * lastTimeUsed. For example, A (dataValue null), B (dataValue 5, lastTimeUsed null) and C (both
 * set) come out as A, B, C; the order among otherwise equal rows is not fixed.
 */
@Dao
interface UsageStatsDao {
    /**
     * 插入应用使用信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUsageStatsData(app: UsageStatsDO): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUsageStatsData(app: UsageStatsDO)

    @Delete
    fun deleteUsageStatsData(app: UsageStatsDO)

    /**
     * 查询应用使用信息
     * @param type Int 统计类型
     * @return List<UsageStatsDO>
     */
    @Query("select * from usage_stats where accountId = :accountId and statsType=:type order by dataValue is null desc ,lastTimeUsed is null desc")
    fun getAllUsageStatsDataByAccount(accountId: String, type: Int): List<UsageStatsDO>

    @Query("select * from usage_stats")
    fun getAllUsageStatsData(): List<UsageStatsDO>

    /**
     * 根据统计方式与账号id删除数据
     */
    @Query("delete from usage_stats where accountId = :accountId and statsType=:type")
    fun deleteDataByAccountAndType(accountId: String, type: Int)

}
