/*
 * Forwards each query and insert unchanged to one AuthorityGrantDao and adds no logic of its own;
 * callers reach the shared instance only through getInstance.
 */
package com.vivo.common.database.repository

import android.database.Cursor

import com.vivo.common.database.dao.AuthorityGrantDao
import com.vivo.common.database.entity.AuthorityGrantDO

class AuthorityGrantRepository private constructor(private val authorityGrantDao: AuthorityGrantDao) {

    fun getAllData(): Cursor? {
        return authorityGrantDao.getAllData()
    }

    fun getAuthorityGrantInfoByAccountId(id: Int): List<AuthorityGrantDO> {
        return authorityGrantDao.getAuthorityGrantInfoByAccountId(id)
    }


    fun insertAuthorityGrantInfo(authorityGrantDO: AuthorityGrantDO) {
        authorityGrantDao.insertAuthorityGrantInfo(authorityGrantDO)
    }

    companion object{

        @Volatile
        private var instance: AuthorityGrantRepository? =null

        fun getInstance(authorityGrantDao: AuthorityGrantDao): AuthorityGrantRepository {
            return instance ?: synchronized(this){
                // Rechecking inside the lock keeps two racing threads from each building an
                // instance; any DAO passed after the first call is ignored.
                instance ?: AuthorityGrantRepository(authorityGrantDao).also {
                    instance = it
                }
            }
        }

    }
}
