/*
 * Passes stop time reads and writes, keyed by account id, through to a StopTimeOldDao, and hands
 * out one shared instance through getInstance. The three-argument update first looks up the
 * account's row, then either updates its times or inserts a new StopTimeOldDO, so callers need no
 * separate insert. The other update methods go straight to the DAO without that lookup.
 */
package com.vivo.common.database.repository

import com.vivo.common.database.dao.StopTimeOldDao
import com.vivo.common.database.entity.StopTimeOldDO

/**
 * 停用时间数据
 *
 */
class StopTimeOldRepository private constructor(private val stopTimeOldDao: StopTimeOldDao) {
    /**
     * For example, the first call for an account with no row inserts one with these times; a later
     * call for that account finds the row and changes only its start and end time.
     */
    fun updateStopTimeDataByAccountId(accountId: String, startTime: Long, endTime: Long) {
        if (getStopTimeByAccountId(accountId) != null) {
            stopTimeOldDao.updateStopTimeDataByAccountId(accountId, startTime, endTime)
        } else {
            stopTimeOldDao.insertStopTimeData(
                StopTimeOldDO(startTime = startTime, endTime = endTime, accountId = accountId)
            )
        }
    }

    /**
     * Unlike the overload above, this does no lookup and also writes the switch state in the same
     * DAO call.
     */
    fun updateStopTimeDataByAccountId(
        accountId: String,
        isOpen: Boolean,
        startTime: Long,
        endTime: Long
    ) {
        stopTimeOldDao.updateStopTimeDataByAccountId(accountId, isOpen, startTime, endTime)
    }

    fun getStopTimeByAccountId(accountId: String) =
        stopTimeOldDao.getStopTimeByAccountId(accountId)

    fun insertStopTimeData(mockData: StopTimeOldDO) {
        stopTimeOldDao.insertStopTimeData(mockData)
    }

    fun updateBeginTime(accountId: String, beginTime: Long) {
        stopTimeOldDao.updateBeginTime(accountId, beginTime)
    }

    fun updateEndTime(accountId: String, endTime: Long) {
        stopTimeOldDao.updateEndTime(accountId, endTime)
    }

    fun updateSwitchState(accountId: String, isOpen: Boolean) {
        stopTimeOldDao.updateSwitchState(accountId, isOpen)
    }

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: StopTimeOldRepository? = null

        /**
         * The unlocked volatile read skips the lock once an instance exists; the second check
         * inside the lock keeps two threads from each building one. After the first call, the DAO
         * passed in is ignored.
         */
        fun getInstance(stopTimeOldDao: StopTimeOldDao) =
            instance ?: synchronized(this) {
                instance ?: StopTimeOldRepository(stopTimeOldDao).also { instance = it }
            }
    }
}
