package com.vivo.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.vivo.common.database.entity.ParentRoleDO

/**
 * Room DAO for parent_role; a row links a parentAccount to a childAccount.
 */
@Dao
interface ParentRoleDao {
    /**
     * 插入一条家校角色信息
     * @param parentRoleDO ParentRoleDO ：家长端角色DO
     * @return Long 插入是否成功
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertParentRoleInfo(parentRoleDO: ParentRoleDO): Long

    /**
     * 更新一条家校角色信息
     * @param parentRoleDO ParentRoleDO ：家长端角色DO
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateParentRoleInfo(parentRoleDO: ParentRoleDO)

    /**
     * 删除一条家校角色信息
     * @param parentAccount String ：家长端账号名
     */
    @Query("delete from parent_role where parentAccount = :parentAccount")
    fun deleteParentRoleInfo(parentAccount: String)

    /**
     * 查询家校角色信息
     * @param childAccount String ：子账号id
     * @return List<ParentRoleDO> ：家校角色列表
     */
    @Query("select * from parent_role where childAccount = :childAccount ")
    fun queryParentRole(childAccount: String): List<ParentRoleDO>
}
