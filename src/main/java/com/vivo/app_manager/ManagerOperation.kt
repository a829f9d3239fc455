/*
 * Singleton holding the application context and Room database for this module. init stores the
 * context at once but assigns roomDatabase in a thread pool task, so reading roomDatabase right
 * after init can throw until that task has run.
 */
package com.vivo.app_manager

import android.app.Application
import android.content.Context
import com.vivo.common.database.AppDatabase
import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.FCLogUtil

/** 应用管理模块类
 */
object ManagerOperation {
    const val TAG = "ManagerOperation"

    private var currentAccountIdCache: String? = null
    lateinit var applicationContext: Context

    /**
     * Each read reloads the account from ChildDataModel and throws if it is null, so the empty
     * value set in init is never returned.
     */
    val currentAccountId: String
        get() {
            currentAccountIdCache = ChildDataModel.getInstance().childAccount
            return currentAccountIdCache
                ?: throw UninitializedPropertyAccessException("lateinit property currentAccountId has not been initialized")
        }
    lateinit var roomDatabase: AppDatabase

    fun init(context: Application) {
        FCLogUtil.d(TAG, "init")
        currentAccountIdCache = ""
        this.applicationContext = context
        ThreadPoolManager.instance().submit {
            roomDatabase = AppDatabase.getInstance()
            FCLogUtil.d(TAG, "init roomDatabase = $roomDatabase")
        }
    }

    /**
     * The property getter already compiles to getCurrentAccountId, so this method needs a
     * different JVM name to avoid a clash.
     */
    @JvmName("readCurrentAccountId")
    fun getCurrentAccountId(): String {
        return currentAccountId
    }
}
