package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.vivo.common.database.entity.ChildAccountInfoDO

/**
 * Room DAO for child_account_info, where childAccount identifies a row; inserting with an existing
 * key replaces that row.
 */
@Dao
interface ChildAccountInfoDao {
    /**
     * 插入子账号记录
     * @param childAccountInfoDO ChildAccountInfoDO ：子账号DO
     * @return Long 插入是否成功
     */
    @Insert(onConflict =OnConflictStrategy.REPLACE)
    fun insertChildAccountInfo(childAccountInfoDO: ChildAccountInfoDO): Long

    /**
     * 删除子账号
     * @param childAccount String ：子账号的childID
     */
    @Query("delete from child_account_info where childAccount = :childAccount")
    fun deleteChildAccountInfo(childAccount:String)

    /**
     * 更新子账号信息
     * @param childAccount String ：子账号，主键，不可变
     * @param nickName String ：子账号别名
     * @param avatarUrl String ：头像
     */
    @Query("update child_account_info set childALias = :nickName,image = :avatarUrl, updateTime =:updateTime where childAccount = :childAccount")
    fun updateChildAccountInfo(childAccount: String, nickName: String?, avatarUrl: String?, updateTime: String?)

    /**
     * 查询所有子账号
     * @return List<ChildAccountInfoDO> ：子账号列表
     */
    @Query("select * from child_account_info ")
    fun queryAllChildAccountInfo(): List<ChildAccountInfoDO>

    /**
     * 删除所有子账号
     */
    @Query("delete from child_account_info")
    fun deleteAllChildAccountInfo()

    /**
     * The return type is non-null, so Room fails at runtime when no row matches childAccount;
     * callers must know the account exists first.
     */
    @Query("select * from child_account_info where childAccount = :childAccount")
    fun queryChildAccount(childAccount: String): ChildAccountInfoDO
}
