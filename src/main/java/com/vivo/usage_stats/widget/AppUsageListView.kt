/*
 * Shows a titled list of app entries that starts with a few rows and grows in steps each time the
 * more button is tapped. setAppUsage must be called first. It copies the data, binds the child
 * views, picks the row height, title, starting row count and step size for the list type, creates
 * the adapter and sizes the list. onMoreClick then raises the shown-row count and animates the
 * list's layout height to that count times the row height. This view limits the visible rows only
 * by setting that height.
 */
package com.vivo.usage_stats.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.LinearLayout

import com.torviria.widget.button.VButton
import com.torviria.widget.listitem.VListHeading
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.usage_stats.R
import com.vivo.usage_stats.adapter.AppUsageListAdapter
import com.vivo.usage_stats.data.AppUsageInfo

class AppUsageListView(private val mContext: Context, attrs: AttributeSet?) : LinearLayout(mContext, attrs) {

    /**
     * Number of rows the list is currently sized for; once data is set, it never exceeds
     * mListSize.
     */
    private var mCanShowItems = 0
    /**
     * Rows shown before any tap on more, set per list type.
     */
    private var mFirstNeedShowItemsForType = 0
    /**
     * Rows added by each tap on more.
     */
    private var mAddShowItems = 0

    private val mAppInfoList = mutableListOf<AppUsageInfo>()

    /**
     * Item count taken when the data was last set; onMoreClick measures the remaining rows against
     * it.
     */
    private var mListSize: Int = 0

    private var label: String? = null

    private var mAdapter: AppUsageListAdapter? = null

    private var mTitleText: VListHeading? = null
    private var mMoreTextView: VButton? = null
    private var mMoreTextViewContainer: LinearLayout? = null
    private var mListView: TMListViewForNoScroll? = null
    /**
     * Pixel height of one row; both height setters multiply a row count by this value.
     */
    private var mListItemHeight: Int = 0
    private var mListType: Int = 0

    /**
     * Null or empty data hides the whole view and returns early, although mListType has already
     * been updated. The views are looked up again on every call. List types missing from the when,
     * such as LIST_TYPE_TEST or LIST_TYPE_APP_LIMIT_WITH_ICON, keep the row height and counts from
     * an earlier call, or zero on the first call.
     */
    fun setAppUsage(appInfoList: List<AppUsageInfo>?, listType: Int, mLabel: String?, selectedDate: String, timeType: Int) {
        FCLogUtil.i(TAG, "setAppUsage appInfoList: $appInfoList listType: $listType")
        mListType = listType
        if (appInfoList == null || appInfoList.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // The items are copied into this view's own list, so later changes to the caller's list do
        // not reach the adapter.
        mAppInfoList.clear()
        mAppInfoList.addAll(appInfoList)
        mListSize = mAppInfoList.size
        this.label = mLabel

        mTitleText = findViewById(R.id.list_title_text)
        mMoreTextView = findViewById(R.id.more_text)
        mMoreTextViewContainer = findViewById(R.id.more_text_container)
        mMoreTextViewContainer?.background = CommonUtil.getBottomRadiusVListItemSelectorDrawable()
        mMoreTextView?.setTextColor(if (CommonUtil.isDarkMode(mContext)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
        mListView = findViewById(R.id.usage_stats_list)
        // Each type picks a row height, a title, the starting row count and the rows added per
        // tap. The notification ranking hides its title instead of setting one.
        when (mListType) {
            LIST_TYPE_APP_LIMIT -> {
                // APP_LIMIT_LIST
                mListItemHeight = context.resources.getDimensionPixelSize(R.dimen.tm_list_one_line_height)
                mTitleText!!.setTitle(resources.getString(R.string.time_manager_app_limit))
                mFirstNeedShowItemsForType = 3
                mAddShowItems = 4
            }

            LIST_TYPE_APP_USAGE_RANKING -> {
                // APP_TIME_USAGE_RANKING_LIST
                mListItemHeight = context.resources.getDimensionPixelSize(R.dimen.tm_list_two_lines_height_timemanager)
                mTitleText!!.setTitle(resources.getString(R.string.time_manager_app_time_usage_ranking))
                mFirstNeedShowItemsForType = 5
                mAddShowItems = 6
            }

            LIST_TYPE_APP_USAGE_RANKING_ONE_TYPE -> {
                // APP_TIME_USAGE_RANKING_LIST_ONE
                mListItemHeight = context.resources.getDimensionPixelSize(R.dimen.tm_list_two_lines_height_timemanager)
                mTitleText!!.setTitle(resources.getString(R.string.time_manager_app_time_usage_ranking))
                mFirstNeedShowItemsForType = 3
                mAddShowItems = 6
            }

            LIST_TYPE_APP_NOTIFICATION_RANKING -> {
                // APP_NOTIFICATION_RANKING
                mListItemHeight = context.resources.getDimensionPixelSize(R.dimen.tm_list_two_lines_height_timemanager)
                mTitleText!!.visibility = View.GONE
                mFirstNeedShowItemsForType = 3
                mAddShowItems = 4
            }

            LIST_TYPE_APP_ATTENTION_DETECTION -> {
                // APP_ATTENTION_DETECTION
                mListItemHeight = context.resources.getDimensionPixelSize(R.dimen.tm_list_two_lines_height_timemanager)
                mTitleText!!.setTitle(resources.getString(R.string.health_attention_detection_used_stats))
                mFirstNeedShowItemsForType = 3
                mAddShowItems = 4
            }
        }
        // Built after the when because it needs the chosen list type and the bound list view.
        mAdapter = AppUsageListAdapter(context, mAppInfoList, mListView!!, mListType, label, selectedDate, timeType)
        mListView?.setAdapter(mAdapter)
        // Short lists show every row and hide the button; longer lists start at the type's first
        // count. For usage ranking (first count 5), 4 items give 4 rows and no button, while 12
        // items give 5 rows with the button shown.
        mCanShowItems = if (mAppInfoList.size <= mFirstNeedShowItemsForType) {
            mAppInfoList.size.also {
                mMoreTextView!!.visibility = View.GONE
            }
        } else {
            mFirstNeedShowItemsForType.also {
                mMoreTextView!!.visibility = View.VISIBLE
            }
        }

        // Sets the starting height without animation; for example, 5 rows at 60 px each give 300
        // px.
        setListViewHeight(mCanShowItems);
        mMoreTextView!!.setOnClickListener { onMoreClick() }
    }

    /**
     * Ignored when FastDoubleClickUtils reports a too-fast repeat. Each tap adds up to
     * mAddShowItems rows, capped at what is left. For usage ranking with 12 items, the first tap
     * has 7 left and goes from 5 to 11 rows. The next tap has only 1 left and goes from 11 to 12
     * rows, which also hides the button.
     */
    private fun onMoreClick() {
        if (FastDoubleClickUtils.isNoFastClick()) {
            var showStep = 1
            if (mListType == LIST_TYPE_APP_USAGE_RANKING_ONE_TYPE) {
                showStep = (mCanShowItems - mFirstNeedShowItemsForType) / mAddShowItems
            }
            // Zero or fewer remaining rows means everything is already shown, so the button is
            // hidden and nothing animates.
            val mLeftItems = mListSize - mCanShowItems
            if (mLeftItems <= 0) {
                mMoreTextView!!.visibility = View.GONE
                return
            }
            if (mLeftItems >= mAddShowItems) {
                mCanShowItems += mAddShowItems
            } else {
                mCanShowItems += mLeftItems
            }
            // The button is hidden in the same tap that reveals the last rows, so no later tap
            // finds nothing left to add.
            if (mCanShowItems >= mListSize) {
                mMoreTextView!!.visibility = View.GONE
            }
            FCLogUtil.i(TAG, "mNeedShowItems2: $mCanShowItems")
            setListViewHeightWithAnim(mCanShowItems)
        }
    }

    /**
     * Animates the list's layout height between two pixel values over 350 ms, eased by a cubic
     * Bezier path with control points (0.2, 0.15) and (0, 1). Each frame writes the value into the
     * layout params and requests a layout so the list is measured again.
     */
    private fun performAnim(originHeight: Int, nowHeight: Int) {
        val animator = ValueAnimator.ofInt(originHeight, nowHeight)
        val interpolator = PathInterpolator(0.2f, 0.15f, 0f, 1f)
        animator.interpolator = interpolator
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val layoutParams = mListView?.layoutParams

            layoutParams?.height = value
            mListView?.requestLayout()
        }
        animator.duration = 350
        animator.start()
    }

    /**
     * Applies the height at once. The cast requires the list's layout params to be
     * LinearLayout.LayoutParams.
     */
    private fun setListViewHeight(items: Int) {
        val layoutParams = mListView?.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = items * mListItemHeight
        mListView?.setLayoutParams(layoutParams)
    }


    /**
     * Reads the current height before writing the target into the same params object, then
     * animates between the two. The params are not re-applied here, so the list follows the
     * animator's per-frame values starting from originHeight.
     */
    private fun setListViewHeightWithAnim(items: Int) {
        val layoutParams = mListView?.layoutParams as LinearLayout.LayoutParams
        val originHeight = layoutParams.height
        layoutParams.height = items * mListItemHeight
        performAnim(originHeight, layoutParams.height)
    }

    /**
     * Of these types, only 1, 2, 3, 5 and 8 have a branch in setAppUsage.
     */
    companion object {
        const val LIST_TYPE_TEST = 0
        const val LIST_TYPE_APP_LIMIT = 1
        const val LIST_TYPE_APP_USAGE_RANKING = 2
        const val LIST_TYPE_APP_NOTIFICATION_RANKING = 3
        const val LIST_TYPE_APP_LIMIT_WITH_ICON = 4
        const val LIST_TYPE_APP_USAGE_RANKING_ONE_TYPE = 5
        const val LIST_TYPE_APP_ATTENTION_DETECTION = 8
        private const val TAG = "AppUsageListView"

        // The "more" button: shows the next rows of the list.
        @JvmStatic fun handleClick(view: AppUsageListView, v: View) = view.onMoreClick()
    }
}
