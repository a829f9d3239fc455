/*
 * Forces the system auto-rotate setting while the app's activities are in front, and puts back the
 * user's own value when the tracked activity stops, saves state or is destroyed. The user's value
 * is kept in accelerometer. It is read once by the Application constructor and read again on
 * resume only after isLeaving shows the app went away, so the forced value is not saved as the
 * user's. Only callbacks for currentActivity, the last resumed activity, restore the setting.
 * Writes happen only when the phone check passes and the app may write system settings.
 */
package com.vivo.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.provider.Settings

import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.LogUtil

open class FamilyCareActivityLifeCycle : Application.ActivityLifecycleCallbacks {
    private var currentActivity: Activity? = null
    /**
     * This is true between a stop or state save of the current activity and the next resume. For
     * example, if the user turns auto-rotate on while away, the new value 1 is read back on return
     * before rotation is forced again.
     */
    private var isLeaving: Boolean? = false
    /**
     * This is null with the no-argument constructor, so restoring writes nothing and forcing
     * always writes.
     */
    private var accelerometer: Int? = null

    companion object {
        const val TAG = "FC.FamilyCareActivityLifeCycle"
    }

    constructor()

    constructor(context: Application) : this() {
        // Falls back to 0 when the setting is absent.
        accelerometer = Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION,0)
    }

    /**
     * Devices that are neither a pad nor the inner screen get rotation off (0), and the others get
     * it on (1). The write is skipped when the saved value already equals that target.
     */
    private fun setAccelerometerForFamilyCare(context: Activity) {
        if (!DeviceUtil.isPad() && !DeviceUtil.isNexInnerScreenn(context)) {
            if (!CommonUtil.isVivoPhone() || !Settings.System.canWrite(context)) return
            if (accelerometer == null || accelerometer != 0) {
                Settings.System.putInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
            }
        } else {
            if (!CommonUtil.isVivoPhone() || !Settings.System.canWrite(context)) return
            if (accelerometer == null || accelerometer != 1) {
                Settings.System.putInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
            }
        }
    }

    private fun setAccelerometerForUser(context: Activity){
        if(!CommonUtil.isVivoPhone() || !Settings.System.canWrite(context)) return
        // A null saved value means there is nothing to restore.
        if(accelerometer != null) Settings.System.putInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, accelerometer!!)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogUtil.v(TAG, activity.getLocalClassName() + ":onActivityStarted")
    }

    override fun onActivityDestroyed(activity: Activity) {
        LogUtil.v(TAG, activity.getLocalClassName() + "onActivityDestroyed")
        // The identity check keeps an older activity, destroyed after a newer one resumed, from
        // resetting rotation while the newer one is in front.
        if (activity === currentActivity) {
            setAccelerometerForUser(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        LogUtil.v(TAG, activity.getLocalClassName() + ":onActivityPaused")
    }


    override fun onActivityResumed(activity: Activity) {
        LogUtil.v(TAG, activity.getLocalClassName() + ":onActivityResumed")
        // Reading only after leaving keeps a move between the app's own activities from saving the
        // forced value as the user's.
        if (isLeaving == true) accelerometer = Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)

        currentActivity = activity
        setAccelerometerForFamilyCare(activity)
        isLeaving = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        LogUtil.v(TAG, activity.getLocalClassName() + ":onActivitySaveInstanceState")
        // State saving and stopping can both run for one exit. Each restores the value and sets
        // isLeaving, so the second run writes the same value again.
        if (activity === currentActivity) {
            setAccelerometerForUser(activity)
            isLeaving = true
        }
    }

    override fun onActivityStarted(activity: Activity) {
        LogUtil.v(TAG, activity.getLocalClassName() + ":onActivityStarted")
    }

    override fun onActivityStopped(activity: Activity) {
        LogUtil.v(TAG, activity.getLocalClassName() + ":onActivityStopped")
        if (activity === currentActivity) {
            setAccelerometerForUser(activity)
            isLeaving = true
        }
    }
}
