/*
 * Reads and writes per-app rows in child_app_info through Room. Single rows are inserted with
 * REPLACE, or are changed or removed by their primary key, while bulk removal and lookup are keyed
 * by accountId.
 */
package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.vivo.common.database.entity.ChildAppInfoDO

/**
 * The two delete paths differ in scope: deleteChildAppInfoData drops one row matched on its
 * primary key, and deleteAllData clears every row of one accountId while leaving other accounts'
 * rows in place.
 */
@Dao
interface ChildAppInfoDao {
    /**
     * 插入应用信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChildAppInfoData(appDO: ChildAppInfoDO): Long

    /**
     * 更新应用信息
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateChildAppInfoData(appDO: ChildAppInfoDO)

    /**
     * 删除某一账号id下应用信息
     * @param appDO ChildAppInfoDO ：应用数据
     */
    @Delete
    fun deleteChildAppInfoData(appDO: ChildAppInfoDO)

    /**
     * 根据账号id删除所有已设置的数据
     * @param accountId String ：子账号id
     */
    @Query("delete from child_app_info where accountId = :accountId")
    fun deleteAllData(accountId:String)

    /**
     * 获取所有应用信息
     * @return List<ChildAppInfoDO> ：子账号的所有数据
     */
    @Query("select * from child_app_info")
    fun getAllChildAppInfoData():List<ChildAppInfoDO>

    /**
     * 根据子账号ID，获取历史使用旗下的应用信息
     * @param accountId String
     * @return List<ChildAppInfoDO>
     */
    @Query("select * from child_app_info where accountId=:accountId")
    fun getAllChildAppInfoDataByAccoutId(accountId:String):List<ChildAppInfoDO>
}
