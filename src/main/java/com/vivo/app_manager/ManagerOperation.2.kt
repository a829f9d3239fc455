package com.vivo.app_manager

import android.app.Application
import android.content.Context

import com.vivo.common.database.AppDatabase
import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.FCLogUtil

object ManagerOperation {

    // Log TAG
    const val TAG = "ManagerOperation"

    lateinit var applicationContext: Context

    private var currentAccountIdCache: String? = null

    val currentAccountId: String
        get() {
            // Re-read from ChildDataModel on every access; a null childAccount throws instead of
            // returning, so callers must expect the exception.
            currentAccountIdCache = ChildDataModel.getInstance().childAccount
            return currentAccountIdCache
                ?: throw UninitializedPropertyAccessException("lateinit property currentAccountId has not been initialized")
        }

    lateinit var roomDatabase: AppDatabase

    fun init(context: Application) {
        FCLogUtil.d(TAG, "init")
        // Reset to empty; the getter overwrites this value on its next read anyway.
        currentAccountIdCache = ""
        applicationContext = context
        // The database instance is obtained on a worker thread
        ThreadPoolManager.instance().submit(Runnable {
            roomDatabase = AppDatabase.getInstance()
            FCLogUtil.d(TAG, "init roomDatabase = $roomDatabase")
        })
    }
}
