package com.vivo.familycare.contract

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.vivo.common.bean.AppUse
import com.vivo.common.bean.ConcentrationTime
import com.vivo.common.bean.DevicesUsageTime
import com.vivo.common.bean.EyeProtect
import com.vivo.common.bean.RemainingTime
import com.vivo.location.view.CustomMapView
import com.vivo.usage_stats.widget.CommonUseAppListView
import common.marker.BaseMarker
import marker.BaseModel

/**
 * Contract of the home screen: the home fragment is the view, HomeFragmentPresenter the
 * presenter.
 */
interface HomeFragmentContract {
    interface View : BaseMarker {
        /** The card of the apps the child uses most, once the child's page is shown. */
        val timeUsageAppListView: CommonUseAppListView?

        /** The small map of the child's position, once the child's page is shown. */
        val mapView: CustomMapView?

        fun isContextNull(): Boolean

        fun updateConcentrationView(hadAddNewChildTask: Boolean)

        fun showGuardFragmentLoadingWithReset(withReset: Boolean)
    }

    interface Presenter : IBasePresenter<View, BaseModel> {
        fun initPresenter(viewModelStoreOwner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner)

        fun loadUsageStats(
            list: List<AppUse?>?,
            remainingTime: RemainingTime?,
            useTime: DevicesUsageTime?,
            eyeProtect: EyeProtect?,
            concentration: ConcentrationTime?,
            childAccount: String,
            hasPad: Boolean?,
            deviceUsageTimeRule: Int?
        )

        fun checkNotificationIfNeedEnable(context: Context)

        fun startUsageStats()

        fun startVisionProtection()

        fun showSafeFenceWarn(content: String?, params: Array<String>)

        fun hideSafeFenceWarn(fenceName: String?)

        fun showGuardFragmentLoadingWithReset(withReset: Boolean)

        fun resetMapView()

        fun getNeedRefreshAfterRebindAccount(): Boolean

        fun setNeedRefreshAfterRebindAccountToFalse()

        /** Called once the start's permissions are settled; by default it also looks for an upgrade. */
        fun permissionHasChecked(checkUpgradeVersion: Boolean = true)

        fun playHomeSkeletonAnimation()

        fun resetUsageStats(code: Int?)

        fun onDestroy()
    }
}
