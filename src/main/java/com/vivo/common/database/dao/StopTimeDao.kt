package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.vivo.common.database.entity.StopTimeDO

/**
 * Room DAO for stop_time; an account may own several periods, and each is addressed by its String
 * id.
 */
@Dao
interface StopTimeDao {
    /**
     * 插入停用时间段
     * @param app StopTimeDO ：停用时间段数据bean
     * @return Long 插入结果
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStopTimeData(app: StopTimeDO): Long

    /**
     * 更新停用时间段
     * @param app StopTimeDO：停用时间段数据bean
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateStopTimeData(app: StopTimeDO)

    /**
     * 删除停用时间段
     * @param app StopTimeDO：停用时间段数据bean
     */
    @Delete
    fun deleteStopTimeData(app: StopTimeDO)


    /**
     * 根据id更新停用时间段
     * @param id String ：停用时间段id
     * @param startTime Long ：开始时间
     * @param endTime Long ：结束时间
     * @param period String ：时间段类型
     */
    @Query("update stop_time set startTime =:startTime,endTime=:endTime,sleepPeriodType = :period where id = :id")
    fun updateStopTimeDataById(id: String, startTime: Long, endTime: Long, period: String)

    /**
     * 更新停用时间段的开始时间
     * @param id String ：停用时间段id
     * @param beginTime Long ：开始时间
     */
    @Query("update stop_time set startTime =:beginTime where id = :id")
    fun updateBeginTime(id: String, beginTime: Long)

    /**
     * 更新停用时间段的结束时间
     * @param id String ：停用时间段id
     * @param endTime Long ：结束时间
     */
    @Query("update stop_time set endTime =:endTime where id = :id")
    fun updateEndTime(id: String, endTime: Long)

    /**
     * 删除单行数据
     * @param id String ：停用时间段id
     */
    @Query("delete from stop_time where id=:id")
    fun deleteStopTimeDataById(id: String)

    /**
     * 获取账号下所有停用时间段数据
     * @return List<StopTimeDO> ：停用时间段列表
     */
    @Query("select * from stop_time where accountId = :accountId")
    fun getStopTimeByAccountId(accountId: String): List<StopTimeDO>

    /**
     * 根据id获取停用时间段数据
     * @return StopTimeDO? ：停用时间段bean
     */
    @Query("select * from stop_time where id = :id")
    fun getStopTimeById(id: String): StopTimeDO?

}
