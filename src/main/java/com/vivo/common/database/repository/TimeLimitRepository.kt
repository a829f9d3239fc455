package com.vivo.common.database.repository

import com.vivo.common.database.dao.TimeLimitDao
import com.vivo.common.database.entity.TimeLimitDO

/**
 * 时间限制数据
 *
 * @property timeLimitDao dao操作接口
 */
class TimeLimitRepository private constructor(private val timeLimitDao: TimeLimitDao) {

    /**
     * 增加
     * @param t 时间限制信息
     */
    fun insertTimeLimit(t: TimeLimitDO) {
        timeLimitDao.insertTimeLimitData(t)
    }

    /**
     * 删除
     * @param id 主键ID
     */
    fun deleteTimeLimit(id: Int) {
        timeLimitDao.deleteTimeLimitData(id)
    }

    /**
     * 更新
     * @param eventId 事件ID
     * @param limitSwitch 使用限制开关
     * @param limitTime 使用限制时间
     * @param sleepTimeSwitch 睡眠时间开关
     * @param sleepStartTime 睡眠开始时间
     * @param sleepEndTime 睡眠结束时间
     * @param id 主键ID
     */
    fun updateTimeLimit(eventId: Int,
                          limitSwitch: Int,
                          limitTime: Int,
                          sleepTimeSwitch: Int,
                          sleepStartTime: Int,
                          sleepEndTime: Int,
                          id: Int) {
        // Argument order must match the dao signature exactly; all values are Int, so a swapped
        // pair still compiles but writes the wrong column. The row is chosen by id, passed last.
        timeLimitDao.updateTimeLimitData(
                eventId,
                limitSwitch,
                limitTime,
                sleepTimeSwitch,
                sleepStartTime,
                sleepEndTime,
                id
        )
    }

    /**
     * 查询全部数据（时间顺序）
     *
     * @return 查询结果
     */
    fun queryCurrentAllDataAscOrder(childId: String): List<TimeLimitDO> {
        // Ordering is done by the dao query; this only forwards the child id.
        return timeLimitDao.getAllTimeLimitDataByTimeAsc(childId)
    }

    /**
     * 查询全部数据（时间逆序）
     *
     * @return 查询结果
     */
    fun queryCurrentAllDataDesOrder(childId: String): List<TimeLimitDO> {
        return timeLimitDao.getAllTimeLimitDataByTimeDes(childId)
    }

    /**
     * 清空全部数据
     */
    fun deleteAllData() {
        // Clears every row, not just one child's, since no child id is passed.
        timeLimitDao.deleteAllData()
    }

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: TimeLimitRepository? = null

        /**
         * Lazy singleton with double-checked locking; only the dao from the first call is used.
         */
        fun getInstance(timeLimitDao: TimeLimitDao) =
                instance ?: synchronized(this) {
                    instance ?: TimeLimitRepository(timeLimitDao).also { instance = it }
                }
    }
}
