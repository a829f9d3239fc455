/*
 * Keeps per-account eye protection settings in a VisionProtectDao, with one shared instance from
 * getInstance. Rows enter through addVisionDataToDB and are read back through
 * getVisionDataByAccountID. The full update writes every switch plus the two rest time values in
 * one call, while the single-switch methods change one setting each. No update here checks first
 * whether the account has a row.
 */
package com.vivo.common.database.repository

import com.vivo.common.database.dao.VisionProtectDao
import com.vivo.common.database.entity.VisionProtectDO

/**
 * 护眼数据
 *
 * @property visionProtectDao dao操作接口
 */
class VisionProtectRepository private constructor(private val visionProtectDao: VisionProtectDao) {

    /**
     * 增加
     * @param data 护眼数据
     */
    fun addVisionDataToDB(data: VisionProtectDO) {
        // What happens when the account already has a row is left to the DAO's insert.
        visionProtectDao.insertVisionProtectData(data)
    }

    /**
     * 删除
     */
    fun deleteAllVisionData() {
        // This method takes no account id, so it does not narrow the delete to one account.
        visionProtectDao.deleteAllDVisionData()
    }


    /**
     * 更新
     * @param accountId 账号ID
     * @param eyeSwitch 护眼开关
     * @param lightRemindSwitch 护眼光提醒开关
     * @param restTimeSwitch 休息时间开关
     */
    fun updateVisionProtectDataByAccountId(accountId: String,
                                           eyeSwitch: Boolean,
                                           lightRemindSwitch: Boolean,
                                           restTimeSwitch: Boolean,
                                           restTime: Int,
                                           singlerestTime : Int,

                                           walkRemindSwitch: Boolean,
                                           shakeRemindSwitch: Boolean,
                                           distanceRemindSwitch: Boolean,
                                           reclineRemindSwitch: Boolean,
                                           sitRemindSwitch: Boolean
    ) {
        // Arguments are forwarded in received order; since most are Booleans and restTime and
        // singlerestTime are both Int, swapping two of them compiles and silently writes the wrong
        // setting, so the order must match the DAO's.
        visionProtectDao.updateVisionProtectDataByAccountId(accountId,
                eyeSwitch,
                lightRemindSwitch,
                restTimeSwitch,
                restTime,
                singlerestTime,
                walkRemindSwitch,
                shakeRemindSwitch,
                distanceRemindSwitch,
                reclineRemindSwitch,
                sitRemindSwitch
        )
    }

    /**
     * 更新-护眼开关
     * @param state 护眼开关状态
     */
    fun updateProtectEyeSwitch(accountId: String, state: Boolean) {
        // Changes only the main eye protection switch for this account.
        visionProtectDao.updateProtectEyeSwitch(accountId, state)
    }

    /**
     * 更新-护眼光
     * @param state 护眼光提醒的状态
     */
    fun updateLightSwitch(accountId: String, state: Boolean) {
        // Changes only the light reminder switch.
        visionProtectDao.updateLightSwitch(accountId, state)
    }

    /**
     * 更新-休息时间开关
     * @param state 休息时间开关状态
     */
    fun updateRestSwitch(accountId: String, state: Boolean) {
        // Changes only the rest time switch; the rest durations change only through the full
        // update.
        visionProtectDao.updateRestSwitch(accountId, state)
    }

    /**
     * The shake, distance, recline and sit reminders have no single-switch method here and change
     * only through the full update.
     */
    fun updateWalkSwitch(accountId: String, state:Boolean){
        visionProtectDao.updateWalkSwitch(accountId, state)
    }

    /**
     * 根据账号ID获取护眼数据
     * @param id 账号ID
     */
    fun getVisionDataByAccountID(id: String): VisionProtectDO? {
        // Null when the account has no row yet.
        return visionProtectDao.getVisionDataByAccountId(id)
    }

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: VisionProtectRepository? = null

        /**
         * Double-checked locking as above; later DAO arguments are ignored.
         */
        fun getInstance(visionProtectDao: VisionProtectDao) =
            instance ?: synchronized(this) {
                instance ?: VisionProtectRepository(visionProtectDao).also { instance = it }
            }
    }
}
