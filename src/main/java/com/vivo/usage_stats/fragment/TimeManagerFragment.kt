/*
 * Hosts one TimeManagerFragmentLoading view per fragment instance and forwards lifecycle, color,
 * corner-radius and multi-window events to it. The loading view is built on the first onCreateView
 * from mFragmentTimeType and fromTag, so a subclass must set the type in its init block
 * beforehand, as SevenDayFragment does. Every forwarding method checks mLoadingView for null, so
 * calls made before the view exists do nothing. onDestroyView clears TimeStatsInstance and
 * releases the view, and onDestroy then destroys it.
 */
package com.vivo.usage_stats.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.torviria.core.blur.VBlurLinearLayout
import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.button.VButton
import com.vivo.common.BaseFragment
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.SymbolUtils
import com.vivo.usage_stats.R
import com.vivo.usage_stats.TimeStatsInstance
import com.vivo.usage_stats.view.TimeManagerDetailActivity
import com.vivo.usage_stats.widget.TimeManagerUsageView

/**
 * fromTag defaults to 0 and is handed unchanged to the loading view's constructor.
 */
open class TimeManagerFragment(private val fromTag: Int = 0): BaseFragment(R.layout.time_manager_fragment_loading_layout) {
    companion object {
        private const val TAG = "TimeManagerFragment"
    }

    private var mContext: Context? = null
    /**
     * Created only when null and never reset here, so after onDestroyView a later onCreateView
     * returns the same released instance.
     */
    private var mLoadingView: TimeManagerFragmentLoading? = null
    /**
     * Defaults to -1 and is read only when the loading view is built, so changing it after the
     * first onCreateView has no effect.
     */
    var mFragmentTimeType = -1
    private var vBlurLinearLayout: VBlurLinearLayout? = null

    override val mTag: String
        get() = "FC.$TAG"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FCLogUtil.d(TAG, "onCreateView " + hashCode() + "  mFragmentTimeType=" + mFragmentTimeType)
        // The cached context is used with !! just below; Fragment.context is non-null only while
        // the fragment is attached, which holds during onCreateView.
        mContext = context
        if (mLoadingView == null) {
            mLoadingView = TimeManagerFragmentLoading(
                mContext!!,
                mFragmentTimeType,
                fromTag
            )
            // Tints the rank button with the dark or light system color at creation;
            // adapterSystemColor later overrides it with the supplied color.
            val rankShowButton =
                mLoadingView!!.findViewById<VButton>(R.id.rankShowButton)
            if (rankShowButton != null) {
                rankShowButton.setTextColor(if (CommonUtil.isDarkMode(mContext!!)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
            }
            // The as cast throws if the host activity is not a TimeManagerDetailActivity, so this
            // fragment can only live there; its tabUtil and the activity's mUsageTopLayout let the
            // loading view blur the custom title.
            val mActivity = activity as TimeManagerDetailActivity
            vBlurLinearLayout = requireActivity().findViewById<VBlurLinearLayout>(R.id.mUsageTopLayout)
            mLoadingView?.setCustomTitleViewBlur(mActivity.tabUtil, vBlurLinearLayout)
        }
        return mLoadingView
    }

    override fun onResume() {
        super.onResume()
        FCLogUtil.d(TAG, "onResume mFragmentTimeType: $mFragmentTimeType")
    }

    /**
     * The usage, unlock and notification panels reuse the same child ids, so each lookup is scoped
     * to its own panel to recolor that panel's above-average text, remaining-time text, average
     * icon and total time. Nothing happens before the loading view is built.
     */
    override fun adapterSystemColor(color: Int) {
        val timeManagerUsageView =
            mLoadingView?.findViewById<View>(R.id.time_manager_usage_view_id)
        if (timeManagerUsageView != null) {
            val highThanAverageText =
                timeManagerUsageView.findViewById<TextView>(R.id.high_than_average_text)
            if (highThanAverageText != null) {
                highThanAverageText.setTextColor(color)
            }
            val remianTimeText = timeManagerUsageView.findViewById<TextView>(R.id.remain_time_text)
            if (remianTimeText != null) {
                remianTimeText.setTextColor(color)
            }
            val timeManageAverageIcon =
                timeManagerUsageView.findViewById<ImageView>(R.id.time_manager_average_icon)
            if (timeManageAverageIcon != null) {
                timeManageAverageIcon.setColorFilter(color)
            }
            // Rebuilds the average icon tinted with color, picking the rom15_0 drawable when
            // CommonUtil.isCardEnable() is true.
            SymbolUtils.setSymbolIcon(
                timeManageAverageIcon, SymbolType.VDIALOG_LISTITEM_ICON, 1073931,
                true, true, false, false,
                if (CommonUtil.isCardEnable()) R.drawable.time_manager_average_icon_rom15_0 else R.drawable.time_manager_average_icon,
                0, 0, 0, color
            )
            val usageStatsTotalTime =
                timeManagerUsageView.findViewById<TextView>(R.id.usage_stats_total_time)
            if (usageStatsTotalTime != null) {
                usageStatsTotalTime.setTextColor(color)
            }
        }
        val rankShowButton = mLoadingView?.findViewById<VButton>(R.id.rankShowButton)
        if (rankShowButton != null) {
            rankShowButton.setTextColor(color)
        }
        // Both the app list and the type list contain a child with id mMoreTextView, so the parent
        // id picks which one gets recolored.
        val mAppMoreTextView =
            mLoadingView?.findViewById<View>(R.id.time_usage_app_list_view)
                ?.findViewById<VButton>(R.id.mMoreTextView)
        if (mAppMoreTextView != null) {
            mAppMoreTextView.setTextColor(color)
        }
        val mMoreTextView = mLoadingView?.findViewById<View>(R.id.time_usage_type_list_view)
            ?.findViewById<VButton>(R.id.mMoreTextView)
        if (mMoreTextView != null) {
            mMoreTextView.setTextColor(color)
        }
        val unlockTimesStats = mLoadingView?.findViewById<View>(R.id.unlock_times_stats)
        if (unlockTimesStats != null) {
            val mUnlockHighThanAverageText =
                unlockTimesStats.findViewById<TextView>(R.id.high_than_average_text)
            if (mUnlockHighThanAverageText != null) {
                mUnlockHighThanAverageText.setTextColor(color)
            }
            val mUnlockRemianTimeText =
                unlockTimesStats.findViewById<TextView>(R.id.remain_time_text)
            if (mUnlockRemianTimeText != null) {
                mUnlockRemianTimeText.setTextColor(color)
            }
            val mUnlockTimeManageAverageIcon =
                unlockTimesStats.findViewById<ImageView>(R.id.time_manager_average_icon)
            if (mUnlockTimeManageAverageIcon != null) {
                mUnlockTimeManageAverageIcon.setColorFilter(color)
            }
            SymbolUtils.setSymbolIcon(
                mUnlockTimeManageAverageIcon,
                SymbolType.VDIALOG_LISTITEM_ICON,
                1073931,
                true,
                true,
                false,
                false,
                if (CommonUtil.isCardEnable()) R.drawable.time_manager_average_icon_rom15_0 else R.drawable.time_manager_average_icon,
                0,
                0,
                0,
                color
            )
            val mUnlockUsageStatsTotalTime =
                unlockTimesStats.findViewById<TextView>(R.id.usage_stats_total_time)
            if (mUnlockUsageStatsTotalTime != null) {
                mUnlockUsageStatsTotalTime.setTextColor(color)
            }
        }
        val mNotificationStatsView = mLoadingView?.findViewById<View>(R.id.notification_stats_view)
        if (mNotificationStatsView != null) {
            val mHighThanAverageText =
                mNotificationStatsView.findViewById<TextView>(R.id.high_than_average_text)
            if (mHighThanAverageText != null) {
                mHighThanAverageText.setTextColor(color)
            }
            val mRemianTimeText =
                mNotificationStatsView.findViewById<TextView>(R.id.remain_time_text)
            if (mRemianTimeText != null) {
                mRemianTimeText.setTextColor(color)
            }
            val mTimeManageAverageIcon =
                mNotificationStatsView.findViewById<ImageView>(R.id.time_manager_average_icon)
            if (mTimeManageAverageIcon != null) {
                mTimeManageAverageIcon.setColorFilter(color)
            }
            SymbolUtils.setSymbolIcon(
                mTimeManageAverageIcon,
                SymbolType.VDIALOG_LISTITEM_ICON,
                1073931,
                true,
                true,
                false,
                false,
                if (CommonUtil.isCardEnable()) R.drawable.time_manager_average_icon_rom15_0 else R.drawable.time_manager_average_icon,
                0,
                0,
                0,
                color
            )
            val mUsageStatsTotalTime =
                mNotificationStatsView.findViewById<TextView>(R.id.usage_stats_total_time)
            if (mUsageStatsTotalTime != null) {
                mUsageStatsTotalTime.setTextColor(color)
            }
        }
        // notification_stats_view is fetched again, this time as TimeManagerUsageView, to reach
        // the more_text button inside its extraLayoutView.
        val timeManagerUsageView1 =
            mLoadingView?.findViewById<TimeManagerUsageView>(R.id.notification_stats_view)
        if (timeManagerUsageView1 != null) {
            val moreText =
                timeManagerUsageView1.extraLayoutView?.findViewById<VButton>(R.id.more_text)
            if (moreText != null) {
                moreText.setTextColor(color)
            }
        }
    }

    /**
     * A new corner-radius level is handled by letting the loading view redraw itself through
     * updateView.
     */
    override fun adapterSystemFilletLevel(filletLevel: Int) {
        super.adapterSystemFilletLevel(filletLevel)
        if (mLoadingView != null) {
            mLoadingView!!.updateView()
        }
    }

    /**
     * Final teardown of the loading view happens here, after onDestroyView has already released
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mLoadingView != null) {
            mLoadingView!!.destroy()
        }
    }

    /**
     * Clears the shared TimeStatsInstance before releasing the loading view's resources; the view
     * object stays referenced by mLoadingView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        FCLogUtil.d(TAG, "onDestroyView")
        TimeStatsInstance.clearInstance()
        if (mLoadingView != null) {
            mLoadingView!!.releaseView()
        }
    }

    /**
     * Tips are removed before the loading view pauses, so no tip stays on screen while the
     * fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        FCLogUtil.d(TAG, "onPause")
        removeAllTips()
        if (mLoadingView != null) {
            mLoadingView!!.onPause()
        }
    }

    /**
     * Public entry for the host to trigger the loading view's title click; ignored before
     * onCreateView has run.
     */
    fun performTitleClick() {
        if (mLoadingView != null) {
            mLoadingView!!.performTitleClick()
        }
    }

    /**
     * Runs the base handling first, then the loading view's own one-second multi-window portrait
     * step.
     */
    override fun portTraitInMultiWindowModeOneSecond() {
        super.portTraitInMultiWindowModeOneSecond()
        if (mLoadingView != null) {
            mLoadingView!!.portTraitInMultiWindowModeOneSecond()
        }
    }

    fun removeAllTips() {
        if (mLoadingView != null) {
            mLoadingView!!.removeAllTips()
        }
    }
}
