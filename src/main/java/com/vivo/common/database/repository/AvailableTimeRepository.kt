/*
 * Stores allowed usage time per account through AvailableTimeDao, either as one full-row write or
 * as single-field updates. The full update sets the switch, the time mode and all eight limits at
 * once, while each day method changes one day's limit alone. Every method is a single DAO call
 * with no checks.
 */
package com.vivo.common.database.repository

import com.vivo.common.database.dao.AvailableTimeDao
import com.vivo.common.database.entity.AvailableTimeDO

class AvailableTimeRepository private constructor(private val availableTimeDao: AvailableTimeDao) {

    fun addAvailableTimeData(availableDataDO: AvailableTimeDO) = availableTimeDao.insertAvailableData(availableDataDO)

    fun getCurrentAccountAvailableData(accountId: String) = availableTimeDao.getAvailableDataByAccountId(accountId)

    /**
     * Takes the everyday limit and then one limit for each day from Monday through Sunday as Long
     * values, and passes them to the DAO in that same order, so reordering either parameter list
     * silently swaps days.
     */
    fun updateAvailableDataByAccountId(accountId: String,
                                       isOpened: Boolean,
                                       timeMode: Int,
                                       everyDayCanUseTime: Long,
                                       monDayCanUseTime: Long,
                                       tuesDayCanUseTime: Long,
                                       wednesDayCanUseTime: Long,
                                       thursDayCanUseTime: Long,
                                       friDayCanUseTime: Long,
                                       saturDayCanUseTime: Long,
                                       sunDayCanUseTime: Long) = availableTimeDao.updateAvailableDataByAccountId(accountId, isOpened, timeMode, everyDayCanUseTime, monDayCanUseTime, tuesDayCanUseTime, wednesDayCanUseTime, thursDayCanUseTime, friDayCanUseTime, saturDayCanUseTime, sunDayCanUseTime)

    fun updateAvailableTimeSwitchData(accountId: String, state: Boolean) = availableTimeDao.updateAvailableTimeSwitch(accountId, state)

    /**
     * The everyday switch is an Int state here, while the overall time switch above is a Boolean.
     */
    fun updateEverydaySwitch(accountId: String, state: Int) = availableTimeDao.updateEverydaySwitch(accountId, state)

    /**
     * The single-day setters take an Int time, whereas the full update above passes Long limits.
     */
    fun updateFridayTime(accountId: String, time: Int) = availableTimeDao.updateFridayTime(accountId, time)

    fun updateMondayTime(accountId: String, time: Int) = availableTimeDao.updateMondayTime(accountId, time)

    fun updateSaturdayTime(accountId: String, time: Int) = availableTimeDao.updateSaturdayTime(accountId, time)

    fun updateSundayTime(accountId: String, time: Int) = availableTimeDao.updateSundayTime(accountId, time)

    fun updateThursdayTime(accountId: String, time: Int) = availableTimeDao.updateThursdayTime(accountId, time)

    fun updateTuesdayTime(accountId: String, time: Int) = availableTimeDao.updateTuesdayTime(accountId, time)

    fun updateWednesdayTime(accountId: String, time: Int) = availableTimeDao.updateWednesdayTime(accountId, time)

    companion object {
        // Volatile keeps the double-checked read in getInstance from missing an instance that
        // another thread has just set.
        @Volatile
        private var INSTANCE: AvailableTimeRepository? = null

        fun getInstance(availableTimeDao: AvailableTimeDao): AvailableTimeRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: AvailableTimeRepository(availableTimeDao).also { INSTANCE = it }
            }
    }
}
