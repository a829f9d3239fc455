/*
 * Wraps the account switch DAO in one shared instance for the process. It passes reads by account
 * id and writes of a whole AccountSwitchDO straight to the DAO, with no logic of its own.
 */
package com.vivo.common.database.repository

import com.vivo.common.database.dao.AccountSwitchDao
import com.vivo.common.database.entity.AccountSwitchDO

class AccountSwitchRepository private constructor(private val accountSwitchDao: AccountSwitchDao) {
    fun getSwitchInfoInfoByAccountId(accountId: String) = accountSwitchDao.getSwitchInfoByAccountId(accountId)

    fun updateSwitchInfo(accountSwitchDO: AccountSwitchDO) = accountSwitchDao.insertSwitchInfoData(accountSwitchDO)

    companion object {
        @Volatile
        private var instance: AccountSwitchRepository? = null

        // Only the first call's DAO is used; every later call returns the stored instance.
        fun getInstance(accountSwitchDao: AccountSwitchDao) =
            instance ?: synchronized(this) {
                instance ?: AccountSwitchRepository(accountSwitchDao).also { instance = it }
            }
    }
}
