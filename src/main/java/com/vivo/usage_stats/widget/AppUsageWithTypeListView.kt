/*
 * Shows a ranked list of app usage entries that starts collapsed to a few rows and grows each time
 * a "more" button is tapped. setAppUsage copies the data, looks up the child views, builds an
 * AppUsageListAdapter and sizes the list to a row count times a fixed row height. Each tap then
 * raises that row count and animates the list to the new height. mCanShowItems is the state shared
 * between the first sizing and the click listener, so setAppUsage must run before the button or
 * setDiviceId does anything. mOnHomeFragment keeps the button hidden whatever the row count.
 */
package com.vivo.usage_stats.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import com.torviria.widget.button.VButton
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.usage_stats.R
import com.vivo.usage_stats.adapter.AppUsageListAdapter
import com.vivo.usage_stats.data.AppUsageInfo

class AppUsageWithTypeListView(
        private val mContext: Context,
        attrs: AttributeSet?,
) : LinearLayout(mContext, attrs) {
    /**
     * Updated even when the list is empty; only the two ranking types set a row height and row
     * counts.
     */
    private var mListType: Int = 0
    var mOnHomeFragment = false
        set(onHomeFragment) {
            field = onHomeFragment
            // Applied at once so the button hides even before any data is set, so
            // mMoreTextView is looked up here if setAppUsage has not run yet.
            if (mMoreTextView == null) mMoreTextView = findViewById(R.id.mMoreTextView)
            setMoreViewVisibility(if (onHomeFragment) View.GONE else View.VISIBLE)
        }
    /**
     * Rows the list is currently sized for; starts at the smaller of the list size and the first
     * row count, then grows on each tap but never past mListSize.
     */
    private var mCanShowItems = 0
    private var mAddShowItems = 0
    /**
     * Pixel height of one row; the list height is always the row count times this value.
     */
    private var mListItemHeight = 0

    //一开始显示的list项数
    var mFirstNeedShowItemsForType = 0

    private val mAppInfoList = ArrayList<AppUsageInfo>()
    private var mListView: TMListViewForNoScroll? = null
    private var mAdapter: AppUsageListAdapter? = null
    private var mListSize = 0
    private var mMoreTextView: VButton? = null
    private var mMoreTextViewContainer: LinearLayout? = null

    /**
     * Sets the height at once, without animation, so loading new data does not animate the list.
     */
    private fun setListViewHeight(items: Int) {
        val params = mListView!!.layoutParams as LinearLayout.LayoutParams
        params.height = items * mListItemHeight
        mListView!!.layoutParams = params
    }

    /**
     * Reads the current height before overwriting it so the animation runs from the old height to
     * the new one; each animator frame then replaces the height written here.
     */
    private fun setListViewHeightWithAnim(items: Int) {
        val params = mListView!!.layoutParams as LinearLayout.LayoutParams
        val originalHeight = params.height
        params.height = items * mListItemHeight
        val finalHeight = params.height
        performAnim(originalHeight, finalHeight)
    }

    /**
     * Home-fragment mode overrides the requested value, so passing VISIBLE still gives GONE there.
     */
    private fun setMoreViewVisibility(visibility: Int) {
        if (mOnHomeFragment) mMoreTextView!!.visibility = View.GONE else mMoreTextView!!.visibility = visibility
    }

    fun getListHeight(): Int {
        return mListView!!.layoutParams.height
    }

    /**
     * Over 350 ms, each frame writes its value into the live layout params and requests layout, so
     * the list resizes frame by frame.
     */
    fun performAnim(mOriginalHeight1: Int, mNowHeight: Int) {
        val valueAnimator = ValueAnimator.ofInt(mOriginalHeight1, mNowHeight)
        valueAnimator.interpolator = PathInterpolator(0.2f, 0.15f, 0f, 1f)
        valueAnimator.addUpdateListener {
            val animatedValue = it.animatedValue as Int
            mListView!!.layoutParams.height = animatedValue
            mListView!!.requestLayout()
        }
        valueAnimator.duration = 350
        valueAnimator.start()
    }

    fun setAppUsage(appInfoList: List<AppUsageInfo>?, listType: Int, selectedDate: String, timeType: Int) {
        mListType = listType
        // Null or empty input only hides this view; the previous list, adapter and row counts stay
        // as they were.
        if (appInfoList == null || appInfoList.isEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        mAppInfoList.clear()
        mAppInfoList.addAll(appInfoList)
        mListSize = mAppInfoList.size
        mListView = findViewById(R.id.usage_stats_list)
        mMoreTextView = findViewById(R.id.mMoreTextView)
        mMoreTextViewContainer = findViewById(R.id.mMoreTextView_container)
        mMoreTextViewContainer?.background = CommonUtil.getBottomRadiusVListItemSelectorDrawable()

        // 此处LIST_TYPE_APP_USAGE_RANKING_BY_TYPE和LIST_TYPE_APP_USAGE_RANKING_BY_APP单独处理,每项为两行文字的高度
        if (mListType == LIST_TYPE_APP_USAGE_RANKING_BY_APP || mListType == LIST_TYPE_APP_USAGE_RANKING_BY_TYPE) {
            mListItemHeight = context.resources.getDimensionPixelSize(R.dimen.tm_list_two_lines_height_timemanager)
            // The home screen shows 3 rows at first, other screens show 5, and each tap adds up to
            // 6.
            mFirstNeedShowItemsForType = if (mOnHomeFragment) 3 else 5
            mAddShowItems = 6
        }
        FCLogUtil.d(TAG, "mAppInfoList=$mAppInfoList mListSize=$mListSize mListType=$mListType")

        mAdapter = AppUsageListAdapter(context, mAppInfoList, mListView!!, mListType, "", selectedDate, timeType)
        mAdapter!!.mOnHomeFragment = mOnHomeFragment
        mListView!!.adapter = mAdapter
        // Example: 4 items with a first count of 5 give 4 rows and no button; 12 items give 5 rows
        // and a button.
        if (mAppInfoList.size <= mFirstNeedShowItemsForType) {
            mCanShowItems = mAppInfoList.size
            setMoreViewVisibility(GONE)
        } else {
            mCanShowItems = mFirstNeedShowItemsForType
            setMoreViewVisibility(VISIBLE)
        }
        setListViewHeight(mCanShowItems)
        TalkBackUtils.setViewTalkBackClickableTypeToButton(mMoreTextView)
        mMoreTextView!!.setOnClickListener { _ ->
            val diffItems = mListSize - mCanShowItems
            if (diffItems <= 0) {
                setMoreViewVisibility(GONE)
                return@setOnClickListener
            }
            mCanShowItems = if (diffItems >= mAddShowItems) {
                mCanShowItems + mAddShowItems
            } else {
                //如果剩下的项数少于最少增加的项数,直接全显示出来
                mCanShowItems + diffItems
            }
            if (mCanShowItems >= mListSize) {
                setMoreViewVisibility(GONE)
            }
            FCLogUtil.i(TAG, "mNeedShowItems2: $mCanShowItems")
            setListViewHeightWithAnim(mCanShowItems)
        }
        mMoreTextView?.apply {
            setTextColor(
                    if(CommonUtil.isDarkMode(mContext)){
                    CommonUtil.mSystemDarkColor
                }else{
                    CommonUtil.mSystemColor
                })
        }
    }

    /**
     * Has no effect until setAppUsage has created the adapter.
     */
    fun setDiviceId(deviceId: String) {
        if (mAdapter != null) {
            mAdapter!!.setDiviceId(deviceId)
        }
    }

    companion object {
        private const val TAG = "AppUsageWithTypeListView"
        const val LIST_TYPE_APP_USAGE_RANKING_BY_APP = 6
        const val LIST_TYPE_APP_USAGE_RANKING_BY_TYPE = 7
    }
}
