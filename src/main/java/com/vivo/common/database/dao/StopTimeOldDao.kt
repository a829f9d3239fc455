/*
 * Keeps stop-time settings per accountId in stop_time_old. Updates keyed by accountId change
 * start, end or isOpen separately or together, alongside whole-row insert, update and delete.
 * Reads return one account's row, or null when there is none, or every row.
 */
package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.vivo.common.database.entity.StopTimeOldDO

@Dao
interface StopTimeOldDao {
    /**
     * 插入停用时间
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStopTimeData(app: StopTimeOldDO): Long

    /**
     * 更新停用时间
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateStopTimeData(app: StopTimeOldDO)

    @Delete
    fun deleteStopTimeData(app: StopTimeOldDO)

    /**
     * 根据账号id更新记录
     */
    @Query("update stop_time_old set start =:startTime,end =:endTime where accountId = :accountId")
    fun updateStopTimeDataByAccountId(accountId: String, startTime: Long, endTime: Long)

    /**
     * Overload of the update above that also writes isOpen, so the switch state and the time range
     * change in one statement; like the other accountId updates it returns nothing and has no
     * effect when no row has that accountId.
     */
    @Query("update stop_time_old set isOpen =:isOpen,start =:startTime,end =:endTime where accountId = :accountId")
    fun updateStopTimeDataByAccountId(accountId: String,isOpen: Boolean, startTime: Long, endTime: Long)

    /**
     * 根据账号id更新停用时间
     */
    @Query("update stop_time_old set start =:beginTime where accountId = :accountId")
    fun updateBeginTime(accountId: String, beginTime: Long)

    /**
     * 根据账号id更新停用时间
     */
    @Query("update stop_time_old set end =:endTime where accountId = :accountId")
    fun updateEndTime(accountId: String, endTime: Long)

    /**
     * 根据账号id更新开关状态
     */
    @Query("update stop_time_old set isOpen =:isOpen where accountId = :accountId")
    fun updateSwitchState(accountId: String, isOpen: Boolean)

    /**
     * 根据账号id获取已保存的数据
     */
    @Query("select * from stop_time_old where accountId = :accountId")
    fun getStopTimeByAccountId(accountId: String): StopTimeOldDO?

    /**
     * 获取全部保存的数据
     */
    @Query("select * from stop_time_old")
    fun getAllStopData(): List<StopTimeOldDO>

}
