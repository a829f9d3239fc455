/*
 * Keeps per-app records in default_app_table, written singly or as lists with REPLACE on key
 * conflict, and read back either by package name or as a ranked list.
 */
package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.vivo.common.database.entity.DevoteDectionAppDO

/**
 * getAllData keeps rows whose packageState is 0 and sorts them by openTotalCount, highest first,
 * with ties broken by className ascending, so counts 9, 4, 4 with classes B and A come out as 9,
 * A, B; getDataFromPackage gives null when no row matches.
 */
@Dao
interface DevoteDetectionAppDao {
    /**
     * 插入App基础数据
     * @param devoteDectionAppDO DevoteDectionAppDO：App关键词、包名等基本信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSingleDO(devoteDectionAppDO: DevoteDectionAppDO)

    /**
     * 更新App统计数据
     * @param devoteDectionAppDO DevoteDectionAppDO：
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateSingleDO(devoteDectionAppDO: DevoteDectionAppDO)

    /**
     * 插入应用数据列表
     * @param list List<DevoteDectionAppDO> ：App基础数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<DevoteDectionAppDO>)

    /**
     * 根据包名查询表内匹配的数据
     * @param packageName String
     * @return DevoteDectionAppDO? ：表内匹配的数据
     */
    @Query("select * from default_app_table where packageName is :packageName")
    fun getDataFromPackage(packageName: String): DevoteDectionAppDO?

    /**
     * 获取所有未卸载应用数据并逆序排列
     * @return List<DevoteDectionAppDO>? ：表内匹配的数据
     */
    @Query("select * from default_app_table where packageState =0 order by openTotalCount desc ,className ")
    fun getAllData(): List<DevoteDectionAppDO>?
}
