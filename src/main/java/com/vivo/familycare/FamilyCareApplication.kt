package com.vivo.familycare

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager

import com.vivo.app_manager.ManagerOperation
import com.vivo.common.CommonOperation
import com.vivo.common.FamilyCareActivityLifeCycle
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.repository.HomeUsageRepository
import com.vivo.common.model.HomeDataUtils
import com.vivo.familycare.provider.NetworkStateReceiver
import com.vivo.location.LocationOperation
import com.vivo.mine.MineOperation

/**
 * The app's Application (named in the manifest): sets up the shared core at start (logging,
 * network, routing, and behind the licence the tracker, upgrade and crash collector, all through
 * CommonOperation), hands Home its store of the child's last data, and follows the activities'
 * lifecycle and the network's changes.
 */
class FamilyCareApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        CommonOperation.init(this)
        HomeDataUtils.mHomeUsageRepository = HomeUsageRepository.getInstance(AppDatabase.getInstance().homeUsageDao())
        ManagerOperation.init(this)
        LocationOperation.init(this)
        MineOperation.init(this)
        registerActivityLifecycleCallbacks(FamilyCareActivityLifeCycle(this))
        registerReceiver(NetworkStateReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_NOT_EXPORTED)
    }
}
