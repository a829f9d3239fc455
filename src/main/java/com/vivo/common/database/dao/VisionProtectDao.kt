package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.vivo.common.database.entity.VisionProtectDO

/**
 * Room DAO for vision_protect, where each account is expected to have one row.
 */
@Dao
interface VisionProtectDao {
    /**
     * 插入护眼配置信息
     * @param app VisionProtectDO ：护眼配置信息bean
     * @return Long 插入是否成功
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVisionProtectData(app: VisionProtectDO): Long

    /**
     * 更新护眼配置信息
     * @param app VisionProtectDO ：护眼配置信息bean
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateVisionProtectData(app: VisionProtectDO)

    /**
     * 更新护眼模式状态：开启/关闭
     * @param state Boolean ：开关值
     * @param accountId String ：账号id
     */
    @Query("update vision_protect set eyeSwitch =:state where accountId = :accountId")
    fun updateProtectEyeSwitch(accountId: String, state: Boolean)

    /**
     * 更新亮度感知护眼状态：开启/关闭
     * @param state Boolean ：开关值
     * @param accountId String ：账号id
     */
    @Query("update vision_protect set lightRemindSwitch =:state where accountId = :accountId")
    fun updateLightSwitch(accountId: String, state: Boolean)

    /**
     * 更新定时休息提醒状态：开启/关闭
     * @param state Boolean ：开关值
     * @param accountId String ：账号id
     */
    @Query("update vision_protect set restRemindSwitch =:state where accountId = :accountId")
    fun updateRestSwitch(accountId: String, state: Boolean)


    /**
     * 根据账号id更新数据
     * @param accountId String ：账号id
     * @param eyeSwitch Boolean ：护眼模式值
     * @param lightRemindSwitch Boolean ：亮度感知护眼模式状态
     * @param restRemindSwitch Boolean  ：休息提醒状态
     * @param restTime Int ：提醒间隔
     * @param singlerestTime Int ：单次休息时间
     * @param walkRemindSwitch Boolean  ：走动提醒状态
     * @param shakeRemindSwitch Boolean  ：摇晃提醒状态
     * @param distanceRemindSwitch Boolean  ：距离提醒状态
     * @param reclineRemindSwitch Boolean  ：后仰提醒状态
     * @param sitRemindSwitch Boolean  ：端正坐姿提醒状态
     */
    @Query("update vision_protect set eyeSwitch = :eyeSwitch,lightRemindSwitch =:lightRemindSwitch,restRemindSwitch =:restRemindSwitch,restTime =:restTime," +
            "singlerestTime =:singlerestTime,walkRemindSwitch =:walkRemindSwitch,shakeRemindSwitch =:shakeRemindSwitch,distanceRemindSwitch =:distanceRemindSwitch," +
            "reclineRemindSwitch =:reclineRemindSwitch,sitRemindSwitch =:sitRemindSwitch where accountId = :accountId")
    /**
     * Replaces every switch and interval for the account in one statement; when no row exists for
     * accountId nothing is written, so the row must be inserted first.
     */
    fun updateVisionProtectDataByAccountId(
        accountId: String, eyeSwitch: Boolean, lightRemindSwitch: Boolean, restRemindSwitch: Boolean,
        restTime: Int, singlerestTime: Int, walkRemindSwitch: Boolean, shakeRemindSwitch: Boolean,
        distanceRemindSwitch: Boolean, reclineRemindSwitch: Boolean, sitRemindSwitch: Boolean
    )

    /**
     * 更新走动提醒状态：开启/关闭
     * @param state Boolean ：开关值
     * @param accountId String ：账号id
     */
    @Query("update vision_protect set walkRemindSwitch =:state where accountId = :accountId")
    fun updateWalkSwitch(accountId: String, state: Boolean)


    /**
     * 获取所有护眼配置信息
     * @return List<VisionProtectDO> ：护眼配置信息数据列表
     */
    @Query("select * from vision_protect")
    fun getAllVisionProtectData(): List<VisionProtectDO>

    /**
     * 获取某家长端账号护眼配置信息
     * @param accountId String ：家长端账号id
     * @return VisionProtectDO ：护眼配置bean
     */
    @Query("select * from vision_protect where accountId = :accountId")
    fun getVisionDataByAccountId(accountId: String): VisionProtectDO?


    /**
     * 删除护眼配置信息
     * @param app VisionProtectDO ：护眼配置信息bean
     */
    @Delete
    fun deleteVisionProtectData(app: VisionProtectDO)

    /**
     * 删除所有护眼配置信息
     */
    @Query("delete from vision_protect")
    fun deleteAllDVisionData()
}
