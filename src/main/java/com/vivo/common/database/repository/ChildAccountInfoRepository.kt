/*
 * Manages stored child account profiles through ChildAccountInfoDao. insertChildAccountInfo acts
 * as an insert-or-update keyed on the account. Reads, deletes and profile updates pass straight to
 * the DAO, and only the full listing is a suspend call.
 */
package com.vivo.common.database.repository

import com.vivo.common.database.dao.ChildAccountInfoDao
import com.vivo.common.database.entity.ChildAccountInfoDO

class ChildAccountInfoRepository private constructor(private val childAccountInfoDao: ChildAccountInfoDao){


    /**
     * Because this is suspend, it must be called from a coroutine, unlike every other method here.
     */
    suspend fun queryAllChildAccountInfo(): List<ChildAccountInfoDO> = childAccountInfoDao.queryAllChildAccountInfo()


    fun insertChildAccountInfo(childAccountInfoDO: ChildAccountInfoDO) {
        val queryChildAccount = childAccountInfoDao.queryChildAccount(childAccountInfoDO.account)
        if (queryChildAccount == null) {
            childAccountInfoDao.insertChildAccountInfo(childAccountInfoDO)
        } else {
            // For an existing account only nickName, avatar and updateTime are rewritten, and the
            // new object's other fields are not stored.
            childAccountInfoDao.updateChildAccountInfo(childAccountInfoDO.account, childAccountInfoDO.nickName, childAccountInfoDO.avatar, childAccountInfoDO.updateTime)
        }
    }


    fun queryChildAccount(childAccount: String): ChildAccountInfoDO = childAccountInfoDao.queryChildAccount(childAccount)


    fun deleteChildAccountInfo(childAccount: String) {
        childAccountInfoDao.deleteChildAccountInfo(childAccount)
    }


    fun updateChildAccountInfo(childAccount: String,
                               nickName: String,
                               avatarUrl: String,
                               updateTime: String?) {
        childAccountInfoDao.updateChildAccountInfo(childAccount, nickName, avatarUrl, updateTime)
    }


    /**
     * Removes every child account row, not just one account.
     */
    fun deleteAllChildAccountInfo() {
        childAccountInfoDao.deleteAllChildAccountInfo()
    }

    companion object {
        @Volatile
        private var INSTANCE: ChildAccountInfoRepository? = null

        fun getInstance(childAccountInfoDao: ChildAccountInfoDao): ChildAccountInfoRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: ChildAccountInfoRepository(childAccountInfoDao).also { INSTANCE = it }
            }
    }
}
