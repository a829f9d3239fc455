/*
 * Passes stop time data through to a StopTimeDao, with writes and single reads addressed by the
 * entry's own id and one more read by account id; getInstance gives one shared instance.
 * updateStopTimeDataById looks the id up first and either updates times and period or inserts a
 * new row, so it works as an upsert.
 */
package com.vivo.common.database.repository

import com.vivo.common.database.dao.StopTimeDao
import com.vivo.common.database.entity.StopTimeDO

/**
 * 停用时间数据
 *
 * @property stopTimeDao dao操作接口
 */
class StopTimeRepository private constructor(private val stopTimeDao: StopTimeDao) {
    /**
     * A call with an unknown id inserts a row; repeating it with the same id and new times updates
     * that row instead of adding another.
     */
    fun updateStopTimeDataById(id: String, startTime: Long, endTime: Long, period: String) {
        if (getStopTimeById(id) != null) {
            stopTimeDao.updateStopTimeDataById(id, startTime, endTime, period)
        } else {
            // The inserted row gets no account from this call, so only fields set by StopTimeDO
            // defaults are filled besides the id, times and period.
            stopTimeDao.insertStopTimeData(
                StopTimeDO(id = id, startTime = startTime, endTime = endTime, period = period)
            )
        }
    }

    /**
     * The writes here address rows by id, so a caller holding only an account id reads through
     * this method.
     */
    fun getStopTimeByAccountId(accountId: String) =
        stopTimeDao.getStopTimeByAccountId(accountId)

    fun getStopTimeById(id: String) =
        stopTimeDao.getStopTimeById(id)

    fun insertStopTimeData(mockData: StopTimeDO) {
        stopTimeDao.insertStopTimeData(mockData)
    }

    fun updateBeginTime(id: String, beginTime: Long) {
        stopTimeDao.updateBeginTime(id, beginTime)
    }

    fun updateEndTime(id: String, endTime: Long) {
        stopTimeDao.updateEndTime(id, endTime)
    }

    fun deleteStopTimeDataById(Id: String) {
        stopTimeDao.deleteStopTimeDataById(Id)
    }

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: StopTimeRepository? = null

        /**
         * Same double-checked locking as the other repositories; a DAO passed after the first call
         * is ignored.
         */
        fun getInstance(stopTimeDao: StopTimeDao) =
            instance ?: synchronized(this) {
                instance ?: StopTimeRepository(stopTimeDao).also { instance = it }
            }
    }
}
