/*
 * Handles a resource-download broadcast sent under either of two action names. Repeats within five
 * seconds are dropped, and so are broadcasts that arrive while downloads are still queued;
 * otherwise it sets a preference flag, starts the animation resource check and calls
 * hideDownLoadShader on the mine module service.
 */
package com.vivo.mine.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.vivo.common.CommonOperation
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.util.AnimResourceUtils

class ResourceDownloadReceiver : BroadcastReceiver() {
    /**
     * Starts at 0, so the first broadcast always passes the five-second check.
     */
    private var mLastReceiveTime: Long = 0

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        //此处以兼容新旧version的package name
        if (action == "com.vivo.familycare.action.DOWN_LOAD_RESOURCE"
                || action == "familycare.action.DOWN_LOAD_RESOURCE") {
            val now = System.currentTimeMillis()
            // Example: the last broadcast was accepted at 10000 ms and a new one comes at 14000
            // ms; 4000 <= 5000, so it is dropped and the window does not move.
            if (now - mLastReceiveTime <= 5 * 1000) {
                return
            }
            mLastReceiveTime = now
            // The timestamp is already updated at this point, so a broadcast turned away here
            // still starts a new five-second window.
            if (!AnimResourceUtils.isDownLoadQueueEmpty()) {
                return
            }
            PreferenceModel.put("download_resource_when_connect_wifi", true)
            // Uses the application context instead of the context argument, which may be null.
            AnimResourceUtils.checkAnimResource(CommonOperation.applicationContext)
            val mineService =
                ARouterWrapper.getModuleService("/mine/service") as IMineService
            mineService.hideDownLoadShader()
        }

    }
}
