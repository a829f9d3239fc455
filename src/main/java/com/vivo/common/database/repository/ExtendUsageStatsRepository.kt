/*
 * Holds an ExtendUsageStatsDao behind one lazily created shared instance. No method uses the DAO,
 * so getInstance is the only entry point.
 */
package com.vivo.common.database.repository

import com.vivo.common.database.dao.ExtendUsageStatsDao

class ExtendUsageStatsRepository private constructor(private val extendUsageStatsDao: ExtendUsageStatsDao) {


    companion object {
        @Volatile
        private var INSTANCE: ExtendUsageStatsRepository? = null

        fun getInstance(extendUsageStatsDao: ExtendUsageStatsDao): ExtendUsageStatsRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: ExtendUsageStatsRepository(extendUsageStatsDao).also { INSTANCE = it }
            }
    }
}
