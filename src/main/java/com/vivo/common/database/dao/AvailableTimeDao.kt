package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.vivo.common.database.entity.AvailableTimeDO

/**
 * Room DAO for the avaliable_time table (the name is spelled this way in every query); each
 * account is expected to have one row.
 */
@Dao
interface AvailableTimeDao {
    /**
     * 插入可用时间配置信息
     * @param app AvailableTimeDO ：配置数据bean
     * @return Long 插入结果
     */
    @Insert(onConflict =OnConflictStrategy.REPLACE)
   fun insertAvailableData(app: AvailableTimeDO): Long

    /**
     * 更新可用时间配置信息
     * @param app AvailableTimeDO ：配置数据bean
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAvailableData(app: AvailableTimeDO)

    /**
     * 根据账号id更新可用时间配置信息
     */
    @Query("update avaliable_time set availableTimeSwitch = :isOpened,timeMode = :timeMode,everyDayCanUseTime = :everyDayCanUseTime," +
            "monday = :monDayCanUseTime,tuesday = :tuesDayCanUseTime,wednesday = :wednesDayCanUseTime,thursday = :thursDayCanUseTime," +
            "friday = :friDayCanUseTime,saturday = :saturDayCanUseTime,sunday = :sunDayCanUseTime where accountId = :accountId")
    /**
     * Overwrites every day column for the account in one statement; when no row exists for
     * accountId, nothing is written, so insertAvailableData has to run first.
     */
    fun updateAvailableDataByAccountId(accountId: String,isOpened:Boolean,timeMode:Int,everyDayCanUseTime:Long,monDayCanUseTime:Long, tuesDayCanUseTime:Long, wednesDayCanUseTime:Long, thursDayCanUseTime:Long, friDayCanUseTime:Long, saturDayCanUseTime:Long, sunDayCanUseTime:Long)



    /**
     * 更新周一时间配置信息
     * @param time Int ：时间
     * @param accountId String ：家长端账号信息
     */
    @Query("update avaliable_time set monday = :time where accountId = :accountId")
    fun updateMondayTime(accountId: String,time:Int)

    /**
     * 更新周二时间配置信息
     * @param time Int ：时间
     * @param accountId String ：家长端账号信息
     */
    @Query("update avaliable_time set tuesday = :time where accountId = :accountId")
    fun updateTuesdayTime(accountId: String,time:Int)

    /**
     * 更新周三时间配置信息
     * @param time Int ：时间
     * @param accountId String ：家长端账号信息
     */
    @Query("update avaliable_time set wednesday = :time where accountId = :accountId")
    fun updateWednesdayTime(accountId: String,time:Int)

    /**
     * 更新周四时间配置信息
     * @param time Int ：时间
     * @param accountId String ：家长端账号信息
     */
    @Query("update avaliable_time set thursday = :time where accountId = :accountId")
    fun updateThursdayTime(accountId: String,time:Int)

    /**
     * 更新周五时间配置信息
     * @param time Int ：时间
     * @param accountId String ：家长端账号信息
     */
    @Query("update avaliable_time set friday = :time where accountId = :accountId")
    fun updateFridayTime(accountId: String,time:Int)

    /**
     * 更新周六休息时间配置信息
     * @param time Int ：时间
     * @param accountId String ：家长端账号信息
     */
    @Query("update avaliable_time set saturday = :time where accountId = :accountId")
    fun updateSaturdayTime(accountId: String,time:Int)

    /**
     * 更新周日休息时间配置信息
     * @param time Int ：时间
     * @param accountId String ：家长端账号信息
     */
    @Query("update avaliable_time set sunday = :time where accountId = :accountId")
    fun updateSundayTime(accountId: String,time:Int)

    /**
     * 更新每日时间配置开关
     * @param state Int ：开关状态
     * @param accountId String ：家长端账号信息
     */
    @Query("update avaliable_time set everyday = :state where accountId = :accountId")
    fun updateEverydaySwitch(accountId: String,state:Int)

    /**
     * Writes only the availableTimeSwitch column and leaves the day limits unchanged; with no row
     * for the account it is a no-op.
     */
    @Query("update avaliable_time set availableTimeSwitch = :state where accountId = :accountId")
    fun updateAvailableTimeSwitch(accountId: String,state:Boolean)
    /**
     * 获取所有可用时间配置信息
     */
    @Query("select * from avaliable_time")
    fun getAllAvailableData(): List<AvailableTimeDO>

    /**
     * 根据家长端Id获取可用时间配置信息
     * @param accountId String
     */
    @Query("select * from avaliable_time where accountId=:accountId")
    fun getAvailableDataByAccountId(accountId: String): AvailableTimeDO?

    /**
     * 删除可用时间配置信息，
     * @param app AvailableTimeDO ：可用时间数据bean
     */
    @Delete
    fun deleteAvailableData(app: AvailableTimeDO)
}
