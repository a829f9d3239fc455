/*
 * Stores extended usage statistics rows in extend_usage_stats. Insert replaces any row with the
 * same key, update and delete find their row by primary key, and the single read returns the whole
 * table.
 */
package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.vivo.common.database.entity.ExtendUsageStatsDO

@Dao
interface ExtendUsageStatsDao {
    /**
     * 插入应用扩展统计信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertExtendStatsData(app: ExtendUsageStatsDO): Long

    /**
     * 更新应用扩展统计信息包括总时长，开启次数
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateExtendStatsData(app: ExtendUsageStatsDO)

    @Delete
    fun deleteExtendStatsData(app: ExtendUsageStatsDO)

    @Query("select * from extend_usage_stats")
    fun getExtendStatsData(): List<ExtendUsageStatsDO>

}
