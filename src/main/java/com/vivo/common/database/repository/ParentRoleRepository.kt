/*
 * Stores parent role records through ParentRoleDao and forwards every call unchanged. Roles are
 * looked up by child account but deleted by parent account.
 */
package com.vivo.common.database.repository

import com.vivo.common.database.dao.ParentRoleDao
import com.vivo.common.database.entity.ParentRoleDO

class ParentRoleRepository private constructor(private val parentRoleDao: ParentRoleDao) {


    fun insertParentRoleInfo(parentRoleDO: ParentRoleDO){
        parentRoleDao.insertParentRoleInfo(parentRoleDO)
    }

    fun deleteParentRoleInfo(parentAccount: String){
        parentRoleDao.deleteParentRoleInfo(parentAccount)
    }


    /**
     * Returns a list, so one child account can map to several parent roles.
     */
    fun queryParentRole(childAccount: String): List<ParentRoleDO> =
        parentRoleDao.queryParentRole(childAccount)

    fun updateParentRoleInfo(parentRoleDO: ParentRoleDO) {
        parentRoleDao.updateParentRoleInfo(parentRoleDO)
    }

    companion object {
        @Volatile
        private var INSTANCE: ParentRoleRepository? = null

        /**
         * Later calls ignore their DAO argument and return the first instance.
         */
        fun getInstance(parentRoleDao: ParentRoleDao): ParentRoleRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: ParentRoleRepository(parentRoleDao).also { INSTANCE = it }
            }
    }
}
