package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.vivo.common.database.entity.AccountSwitchDO

/**
 * Room DAO for the account_switch table; rows are looked up by accountId, and inserting a
 * row whose key already exists replaces the old row.
 */
@Dao
interface AccountSwitchDao {
    /**
     * 插入开关账号信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSwitchInfoData(switchDO: AccountSwitchDO): Long

    /**
     * 从数据库中获取开关账号信息列表
     */
    @Query("select * from account_switch where accountId = :accountId")
    fun getSwitchInfoByAccountId(accountId: String): List<AccountSwitchDO>

    /**
     * 从数据库中删除开关账号信息列表
     */
    @Delete
    fun deleteSwitchInfoData(switchDO: AccountSwitchDO)

    /**
     * 从数据库中删除开关账号信息列表
     */
    @Query("delete from account_switch")
    fun deleteAllData()
}
