/*
 * Drives the family-care home screen by turning the child's usage data into calls on the
 * fragment's card views, and by handling the fragment's navigation and permission prompts. The
 * view passed in is also cast to AbstractStrategyHomeFragment and kept as mFragment, so both names
 * point at one object. On init, a logged-in and authorized account leads to an upgrade check when
 * the network is up. loadUsageStats fills the app list first, then the eye, remaining-time and
 * concentration cards. A refresh flag is set by resetMapView, then read and cleared by the
 * fragment through the two flag methods.
 */
package com.vivo.familycare.presenter

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.vivo.common.bean.AppUse
import com.vivo.common.bean.ConcentrationTime
import com.vivo.common.bean.DevicesUsageTime
import com.vivo.common.bean.EyeProtect
import com.vivo.common.bean.RemainingTime
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.VivoUpgradeManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.BreakPointUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.NotificationAuthorityDialogBuilder
import com.vivo.familycare.contract.HomeFragmentContract
import com.vivo.familycare.model.HomeFragmentModel
import com.vivo.familycare.view.AbstractStrategyHomeFragment
import com.vivo.usage_stats.data.AppUsageInfo
import marker.BaseModel

/**
 * Presenter for the home fragment.
 */
class HomeFragmentPresenter(view: HomeFragmentContract.View) :
    HomeFragmentContract.Presenter {

    companion object {
        private const val TAG = "FC.HomeFragmentPresenter"
    }

    override var mView: HomeFragmentContract.View = view
    override var mModel: BaseModel = HomeFragmentModel()
    /**
     * The constructor throws ClassCastException unless the view is an
     * AbstractStrategyHomeFragment.
     */
    private val mFragment: AbstractStrategyHomeFragment = view as AbstractStrategyHomeFragment
    
    /**
     * Starts false and is set to true only by resetMapView. It is returned by
     * getNeedRefreshAfterRebindAccount and cleared only by
     * setNeedRefreshAfterRebindAccountToFalse.
     */
    private var mNeedRefreshAfterBackToHomeFragmetn = false

    override fun initPresenter(viewModelStoreOwner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner) {
        FCLogUtil.d(mFragment.mTag, "initPresenter")
        val authorization = HomeDataModel.getInstance().authorization
        // Both conditions must hold; a logged-in account without authorization skips the
        // permission and upgrade path.
        if (AccountManager.getAccountLoginState() && authorization) {
            checkPermissionBeforeData()
        }
    }

    /**
     * Loads usage statistics into the UI.
     */
    override fun loadUsageStats(
        list: List<AppUse?>?,
        remainingTime: RemainingTime?,
        useTime: DevicesUsageTime?,
        eyeProtect: EyeProtect?,
        concentration: ConcentrationTime?,
        childAccount: String,
        hasPad: Boolean?,
        deviceUsageTimeRule: Int?
    ) {
        FCLogUtil.d(mFragment.mTag, "loadUsageStats childAccount = $childAccount")
        setCommonApp(list, childAccount, useTime, deviceUsageTimeRule)
        setUsageData(remainingTime, useTime, eyeProtect, concentration, childAccount, hasPad)
    }

    private fun checkPermissionBeforeData() {
        FCLogUtil.d(mFragment.mTag, "checkPermissionBeforeData")
        permissionHasChecked()
    }

    /**
     * Any exception from the notification manager is logged and reported as disabled, which keeps
     * the caller on the dialog path.
     */
    private fun isNotificationEnabled(context: Context): Boolean {
        var areNotificationsEnabled = false
        try {
            areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            FCLogUtil.d(mFragment.mTag, "isNotificationEnabled : $areNotificationsEnabled")
        } catch (e: Exception) {
            FCLogUtil.e(mFragment.mTag, "areNotificationsEnabled get exception", e)
            areNotificationsEnabled = false
        }
        return areNotificationsEnabled
    }

    /**
     * A null list clears the app list using ChildDataModel's account, not the childAccount
     * argument, and passes no usage time or rule.
     */
    private fun setCommonApp(
        appUseList: List<AppUse?>?,
        childAccount: String,
        devicesUsageTime: DevicesUsageTime?,
        usageTimeRules: Int?
    ) {
        FCLogUtil.d(mFragment.mTag, "setCommonApp list: $appUseList")
        val list: MutableList<AppUsageInfo> = ArrayList()
        if (appUseList != null) {
            val size = appUseList.size
            for (i in 0 until size) {
                val appUsageInfo = AppUsageInfo()
                val appUse = appUseList[i]
                // A null element in a non-null list throws NullPointerException here, so callers
                // must not pass null entries.
                appUsageInfo.packageName = appUse!!.pkgName
                appUsageInfo.label = appUse.appName
                appUsageInfo.appIcon = appUse.appIcon
                appUsageInfo.values = appUse.total
                
                // The flags are ints in which only 1 means true; 0, 2 or any other value becomes
                // false.
                appUsageInfo.isAlwaysAllow = appUse.alwaysPermit == 1
                appUsageInfo.isInLimit = appUse.limited == 1
                list.add(appUsageInfo)
            }
            mFragment.timeUsageAppListView?.setAppUsage(list, childAccount, devicesUsageTime, usageTimeRules)
        } else {
            mFragment.timeUsageAppListView?.setAppUsage(null, ChildDataModel.getInstance().childAccount)
        }
    }

    private fun setUsageData(
        remainingTime: RemainingTime?,
        useTime: DevicesUsageTime?,
        eyeProtect: EyeProtect?,
        concentrationTime: ConcentrationTime?,
        childAccount: String?,
        hasAddNewChildTask: Boolean?
    ) {
        // A null flag counts as false, which hides the concentration update below.
        val hadAddNewChildTask = hasAddNewChildTask ?: false
        // When the view has no context, the method returns before any card changes, including
        // updateConcentrationView.
        if (mView.isContextNull()) {
            return
        }

        mView.updateConcentrationView(hadAddNewChildTask)

        var totalUseTime: Long = 0
        if (useTime != null) {
            // Pad and phone times add up, for example 30 + 45 = 75; a null useTime leaves the
            // total at 0.
            totalUseTime = useTime.padTotalUseTime + useTime.phoneTotalUseTime
        }
        FCLogUtil.d(mFragment.mTag, "setUsageData totalUseTime = $totalUseTime")

        // Medium screens always use half width; otherwise it follows whether the pad card is shown
        val isHalfWidth = if (BreakPointUtils.isMediumLevel()) {
            true
        } else if (BreakPointUtils.isLargeLevel()) {
            hadAddNewChildTask
        } else {
            hadAddNewChildTask
        }

        FCLogUtil.d(TAG, "setUsageData:${mFragment.timeUsageConcentrationView},isHalfWidth:$isHalfWidth")

        mFragment.timeUsageEyeView?.setEyeProtectData(eyeProtect, isHalfWidth, totalUseTime, childAccount.orEmpty())
        mFragment.timeUsageTimeView?.showRemainingTimeCardView(remainingTime)
        if (hadAddNewChildTask) {
            // The stored switch mirrors concentrationTime.open, and a null concentrationTime
            // stores false.
            PreferenceModel.put("devote_detection_switch", concentrationTime?.open ?: false)
            mFragment.timeUsageConcentrationView?.setAttentionData(concentrationTime, totalUseTime)
        }
    }

    override fun checkNotificationIfNeedEnable(context: Context) {
        // Nothing happens for a logged-out account.
        if (AccountManager.getAccountLoginState()) {
            val context2 = mFragment.requireActivity()
            if (!isNotificationEnabled(context2)) {
                val currentTimeMillis = System.currentTimeMillis()
                val method = PreferenceModel.get("notification_authority_last_request_time", 0L)
                val longValue = method as Long
                // The value is positive only when more than 604800000 ms have passed since the
                // stored time. With no stored time the default is 0, so the first check passes.
                // After the dialog shows, now is stored, and a call 1000 ms later gives a negative
                // value and shows no dialog.
                val time = currentTimeMillis - longValue - 604800000

                // This second check uses the context argument, while the first used the fragment's
                // activity; both must report notifications disabled.
                if (time > 0 && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    NotificationAuthorityDialogBuilder(mFragment.requireActivity()).create().show()
                    PreferenceModel.put("notification_authority_last_request_time", currentTimeMillis)
                }
            }
        }
    }

    override fun startUsageStats() {
        ARouterWrapper.navigateSingerActivity("/usage_stats/timeManagerDetailActivity", mFragment.requireContext())
    }

    override fun startVisionProtection() {
        ARouterWrapper.navigateActivity("/app_manager/visionProtectFragment", mFragment.requireContext())
    }

    override fun showSafeFenceWarn(content: String?, params: Array<String>) {
        mFragment.showSafeFenceWarn(content, params)
    }

    override fun hideSafeFenceWarn(fenceName: String?) {
        mFragment.hideSafeFenceWarn(fenceName)
    }

    override fun showGuardFragmentLoadingWithReset(withReset: Boolean) {
        mView.showGuardFragmentLoadingWithReset(withReset)
    }

    override fun resetMapView() {
        // Besides recentering the map, this marks that the home fragment must refresh when it is
        // shown again.
        mView.mapView?.resetLocation(true)
        mNeedRefreshAfterBackToHomeFragmetn = true
    }

    override fun getNeedRefreshAfterRebindAccount(): Boolean = mNeedRefreshAfterBackToHomeFragmetn

    override fun setNeedRefreshAfterRebindAccountToFalse() {
        mNeedRefreshAfterBackToHomeFragmetn = false
    }

    override fun permissionHasChecked(checkUpgradeVersion: Boolean) {
        // Offline, nothing happens; online, the upgrade check runs only when checkUpgradeVersion
        // is true.
        if (NetworkUtils.isNetworkConnected()) {
            FCLogUtil.i(mFragment.mTag, "HomeFragmentPresenter checkUpgradeVersion $checkUpgradeVersion")
            if (checkUpgradeVersion) {
                VivoUpgradeManager.checkUpgradeVersion(0)
            }
        }
    }

    override fun playHomeSkeletonAnimation() {
        // Only logs; no animation is started here.
        FCLogUtil.d(mFragment.mTag, "playHomeSkeletonAnimation")
    }

    override fun resetUsageStats(code: Int?) {
        // Does nothing once the fragment is detached, so views are not touched after removal.
        if (mFragment.isAdded) {
            // Only a null code clears the app list; a non-null code keeps the current list and
            // resets only the cards.
            if (code == null) {
                mView.timeUsageAppListView?.setAppUsage(null, ChildDataModel.getInstance().childAccount)
            }
            // All data is null and the flag is false, so the eye card gets a total of 0 and the
            // concentration card is not updated. isHalfWidth is true only on medium screens.
            setUsageData(null, null, null, null, ChildDataModel.getInstance().childAccount, false)
        }
    }

    /**
     * Holds nothing that needs releasing.
     */
    override fun onDestroy() {}
}
