/*
 * Passes always-allowed app records between callers and AlwaysAllowAppDao without checking or
 * changing them, and each method is a single DAO call. One shared instance is created lazily
 * through getInstance, so every caller works against the same DAO.
 */
package com.vivo.common.database.repository

import com.vivo.common.database.dao.AlwaysAllowAppDao
import com.vivo.common.database.entity.AlwaysAllowAppDO

class AlwaysAllowAppRepository private constructor(private val alwaysAllowAppDao: AlwaysAllowAppDao) {

    fun deleteAlwaysDataByAccountId(accountId: String) = alwaysAllowAppDao.deleteAlwaysDataByAccountId(accountId)

    fun getAllAlwaysData(): List<AlwaysAllowAppDO> = alwaysAllowAppDao.getAllData()

    fun getAllAlwaysDataByAccountId(accountId: String): List<AlwaysAllowAppDO> = alwaysAllowAppDao.getAllDataByAccountId(accountId)

    fun insertAlwaysData(alwaysListDO: List<AlwaysAllowAppDO>) = alwaysAllowAppDao.insertAllAlwaysData(alwaysListDO)

    fun removeAlwaysAllowApp(allowAppDO: AlwaysAllowAppDO) = alwaysAllowAppDao.deleteAlwaysData(allowAppDO)

    fun updateAlwaysData(alwaysAllowAppDO: AlwaysAllowAppDO) = alwaysAllowAppDao.updateAlwaysData(alwaysAllowAppDO)

    fun updateAlwaysDataById(accountId: String, appName: String, packageName: String, iconUrl: String, state: Int) = alwaysAllowAppDao.updateAlwaysDataById(accountId, appName, packageName, iconUrl, state)


    /**
     * Unlike the other update methods, this one takes no account id, only a package name, and it
     * returns nothing.
     */
    fun updateAppSwitchState(packageName: String, state: Int) {
        alwaysAllowAppDao.updateAppSwitchState(packageName, state)
    }

    companion object {
        /**
         * Volatile lets the unlocked first read in getInstance see an instance that another thread
         * published inside the lock.
         */
        @Volatile
        private var INSTANCE: AlwaysAllowAppRepository? = null

        fun getInstance(alwaysAllowAppDao: AlwaysAllowAppDao): AlwaysAllowAppRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: AlwaysAllowAppRepository(alwaysAllowAppDao).also { INSTANCE = it }
            }
    }


}
