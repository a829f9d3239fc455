/*
 * Forwards home-service calls from elsewhere in the app to the home screen's guard fragment and
 * presenter. Both targets live in companion-object fields, so every instance shares them. Other
 * code sets and clears these fields. While a field is null, each method that uses it does nothing.
 * Most methods pass their arguments straight through. The usage-stats update adds the current
 * child account and fills the remaining presenter arguments with null.
 */
package com.vivo.familycare.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.vivo.common.bean.AppUse
import com.vivo.common.bean.ConcentrationTime
import com.vivo.common.bean.DevicesUsageTime
import com.vivo.common.bean.EyeProtect
import com.vivo.common.model.ChildDataModel
import com.vivo.common.module_service.IHomeService
import com.vivo.common.util.FCLogUtil
import com.vivo.familycare.presenter.HomeFragmentPresenter
import com.vivo.familycare.view.GuardFragment

@Route(path = "/app/homeService")
class IHomeServiceImpl : IHomeService {

    /**
     * Does nothing. The companion fields are the only link to the screen.
     */
    override fun init(context: Context?) {
    }

    /**
     * Does nothing when no guard fragment is registered.
     */
    override fun gotoVisionProtectPage() {
        if (mGuardFragment != null) {
            mGuardFragment!!.gotoVisionProtectPage()
        }
    }

    override fun showSafeFenceWarn(content: String?, params: Array<String>) {
        mHomeFragmentPresenter?.showSafeFenceWarn(content, params)
    }

    override fun hidSafeFenceWarn(fenceName: String?) {
        mHomeFragmentPresenter?.hideSafeFenceWarn(fenceName)
    }

    /** The guard tab asks again for the family's children and redraws its rows for them. */
    override fun updateGuardFragment() {
        // The false argument is passed as given to the fragment's child-account reload.
        mGuardFragment?.getBindChildAccounts(false)
    }

    override fun updateGuardPhoneView() {
        if (mGuardFragment != null) {
            mGuardFragment!!.updatePhoneView()
        }
    }

    override fun resetUsageStats(code: Int?) {
        FCLogUtil.d("FC.AbstractStrategyHomeFragment", "resetUsageStats")
        mHomeFragmentPresenter?.resetUsageStats(code)
    }

    override fun updateUsageStats(
        usageStats: List<AppUse>?,
        useTime: DevicesUsageTime?,
        eyeProtect: EyeProtect?,
        concentration: ConcentrationTime?
    ) {
        FCLogUtil.d("FC.AbstractStrategyHomeFragment", "updateUsageStats  usageStats=$usageStats")
        // Only the app list, device use time, eye protection and concentration come from the
        // caller. Remaining time, the pad flag and the time rule are passed as null. The child
        // account is read from the ChildDataModel singleton each time this is called.
        mHomeFragmentPresenter?.loadUsageStats(
            list = usageStats, remainingTime = null, useTime = useTime, eyeProtect = eyeProtect,
            concentration = concentration, childAccount = ChildDataModel.getInstance().childAccount,
            hasPad = null, deviceUsageTimeRule = null
        )
    }

    override fun resetMapView() {
        FCLogUtil.d("FC.AbstractStrategyHomeFragment", "resetMapView")
        mHomeFragmentPresenter?.resetMapView()
    }

    override fun playHomeSkeletonAnimation() {
        mHomeFragmentPresenter?.playHomeSkeletonAnimation()
    }

    override fun showGuardFragmentLoadingWithReset(withReset: Boolean) {
        mHomeFragmentPresenter?.showGuardFragmentLoadingWithReset(withReset)
    }

    companion object {
        /**
         * Shared by all instances and written from outside this class. Each field stays null until
         * a screen registers itself.
         */
        var mGuardFragment: GuardFragment? = null
        var mHomeFragmentPresenter: HomeFragmentPresenter? = null
    }
}
