/*
 * Manages event_control_info rows, each carrying limit and sleep-time switches and times for an
 * accountId. Rows are inserted with REPLACE, updated or deleted by their integer id, and read
 * either whole or per account ordered by lastOperateTime.
 */
package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.vivo.common.database.entity.TimeLimitDO

@Dao
interface TimeLimitDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTimeLimitData(app: TimeLimitDO): Long

    @Query(
        "update event_control_info set eventId=:eventId,limitSwitch=:limitSwitch,limitTime=:limitTime," +
                "sleepTimeSwitch=:sleepTimeSwitch,sleepStartTime=:sleepStartTime,sleepEndTime=:sleepEndTime where id = :id"
    )
    /**
     * Arguments bind by name, so id coming last still selects the row; accountId and
     * lastOperateTime are not written by this update.
     */
    fun updateTimeLimitData(
        eventId: Int,
        limitSwitch: Int,
        limitTime: Int,
        sleepTimeSwitch: Int,
        sleepStartTime: Int,
        sleepEndTime: Int,
        id: Int
    )

    @Query("delete from event_control_info where id = :id")
    fun deleteTimeLimitData(id: Int)


    @Query("select * from event_control_info")
    fun getAllTimeLimitData(): List<TimeLimitDO>

    @Query("select * from event_control_info where accountId=:accountId order by lastOperateTime asc")
    fun getAllTimeLimitDataByTimeAsc(accountId: String): List<TimeLimitDO>

    @Query("select * from event_control_info where accountId=:accountId order by lastOperateTime desc")
    fun getAllTimeLimitDataByTimeDes(accountId: String): List<TimeLimitDO>

    /**
     * Clears the table for every account, unlike deleteTimeLimitData, which removes a single id.
     */
    @Query("delete from event_control_info")
    fun deleteAllData()
}
