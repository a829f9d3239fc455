package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.vivo.common.database.entity.AlwaysAllowAppDO

/**
 * Room DAO for always_app, keyed per account; inserts replace an existing row that has the same
 * key.
 */
@Dao
interface AlwaysAllowAppDao {
    /**
     * 插入单个常用应用
     * @param appDO AlwaysAllowAppDO ：常用应用数据bean
     * @return Long 插入结果
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAlwaysData(appDO: AlwaysAllowAppDO): Long

    /**
     * Inserts the whole list; any row whose key already exists is replaced, and an empty list
     * writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllAlwaysData(alwaysDataListDO: List<AlwaysAllowAppDO>)

    /**
     * 更新常用应用
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAlwaysData(appDO: AlwaysAllowAppDO)

    /**
     * 更新常用应用
     * @param packageName String
     * @param state Int
     */
    @Query("update child_app_info set setFlag = :state where packageName = :packageName")
    fun updateAppSwitchState(
        packageName: String, state: Int
    )

    /**
     * 根据主键id更新数据库中的常用应用记录
     * @param accountId String
     * @param appName String
     * @param iconUrl String
     * @param packageName String
     * @param state Int
     */
    @Query("update child_app_info set appName =:appName,iconUrl =:iconUrl,setFlag =:state where accountId = :accountId and packageName = :packageName")
    fun updateAlwaysDataById(
        accountId: String, appName: String,packageName:String, iconUrl: String, state: Int
    )

    /**
     * 删除单个应用信息
     */
    @Delete
    fun deleteAlwaysData(appDO: AlwaysAllowAppDO)

    /**
     * 根据accountId删除应用配置信息
     * @param accountId String
     */
    @Query("delete from always_app where accountId = :accountId")
    fun deleteAlwaysDataByAccountId(accountId: String)

    /**
     * 获取常用应用信息
     */
    @Query("select * from always_app")
    fun getAllData(): List<AlwaysAllowAppDO>

    /**
     * 获取常用应用信息
     */
    @Query("select * from always_app where accountId=:accountId")
    fun getAllDataByAccountId(accountId: String): List<AlwaysAllowAppDO>
}
