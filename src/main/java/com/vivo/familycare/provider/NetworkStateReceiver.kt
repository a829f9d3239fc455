package com.vivo.familycare.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.vivo.common.CommonOperation
import com.vivo.common.bean.TypeNetWork
import com.vivo.common.event.EventCenter
import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.util.NetworkUtils

/**
 * The app's connectivity receiver (the Application registers it): each change is told to the
 * screens as TypeNetWork, 1000 once connected and -1000 once the network is lost, which their
 * offline pages wait for to load again (ManagerTaskRunner's network task).
 */
class NetworkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        ThreadPoolManager.instance().submit(Runnable { handleNetworkState() })
    }

    companion object {
        @JvmStatic
        fun handleNetworkState() {
            val connected = NetworkUtils.isNetworkConnected(CommonOperation.getApplicationContext())
            EventCenter.post(TypeNetWork(if (connected) 1000 else -1000))
        }
    }
}
