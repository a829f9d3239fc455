/*
 * Shows a titled list of app time limits that starts collapsed to a few rows and grows by a fixed
 * step each time the more button is clicked. setAppUsage must run first: it binds the child views,
 * builds the adapter, sets the row counts and sizes the list. notifyListChanged then reuses that
 * adapter and only adjusts how many rows are shown. List height is always shown rows times one row
 * height, set directly or animated.
 */
package com.vivo.usage_stats.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.torviria.widget.button.VButton
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.usage_stats.R
import com.vivo.usage_stats.adapter.AppLimitAdapter
import com.vivo.usage_stats.data.AppLimitSetData

/**
 * 功能简述:设置限制时长控件
 *
 * 功能详细描述:设置限制时长控件
 */
class AppLimitSetListView(private val mContext: Context, attributeSet: AttributeSet?) :
    LinearLayout(mContext, attributeSet) {

    private var mTimeType = 0
    private val mAppInfoList = mutableListOf<AppLimitSetData>()
    private var mListView: TMListViewForNoScroll? = null
    private var mTitleText: TextView? = null
    /**
     * Row count last applied. notifyListChanged compares the new size with this value to find how
     * many rows were added or removed.
     */
    private var mListSize = 0
    private var mMoreTextView: VButton? = null
    /**
     * Rows added per more click, set to 4 in setAppUsage.
     */
    private var mAddShowItems = 0
    /**
     * Rows shown on first bind, set to 3 in setAppUsage. Growth from list changes stops once the
     * shown count reaches this value.
     */
    private var mFirstNeedShowItemsForType = 0
    /**
     * Pixel height of one row, read from resources in setAppUsage.
     */
    private var mListItemHeight = 0
    private var mAdapter: AppLimitAdapter? = null
    /**
     * Rows currently shown. The more-click paths never raise it above mListSize.
     */
    private var mCanShowItems = 0

    /**
     * Updates in place when an adapter and stored data already exist; otherwise falls back to a
     * full setAppUsage bind.
     */
    fun notifyListChanged(appInfoList: MutableList<AppLimitSetData>?, timeType: Int) {
        FCLogUtil.i(TAG, "notifyListChanged mListType: $mTimeType")
        mTimeType = timeType
        // Clearing the stored list here means the next non-empty call takes the setAppUsage path
        // again.
        if (appInfoList.isNullOrEmpty()) {
            mAppInfoList.clear()
            visibility = View.GONE
            return
        }
        // Visible rows shrink only when more rows were shown than the list now holds, and grow
        // only while fewer than the first page are shown. Example: 4 of 4 shown and the list drops
        // to 2 gives 2 shown. 2 of
        // 2 shown and the list grows to 4 gives 4 shown. 3 of 5 shown and the list grows to 7
        // stays at 3 shown.
        if (!mAppInfoList.isEmpty() && mAdapter != null) {
            mAppInfoList.clear()
            mAppInfoList.addAll(appInfoList)
            // Safe to force because mAdapter was checked non-null just above.
            mAdapter!!.notifyChanged(mAppInfoList)
            val lastSize = mListSize
            val nowSize = appInfoList.size
            val differ = nowSize - lastSize
            if (differ < 0) {
                if (mCanShowItems > nowSize) {
                    mCanShowItems = nowSize
                    setListViewHeight(mCanShowItems)
                }
            } else if (differ > 0) {
                if (mCanShowItems < mFirstNeedShowItemsForType) {
                    mCanShowItems += differ
                    setListViewHeight(mCanShowItems)
                }
            }
            // Updated only after differ is computed, since differ depends on the previous size.
            mListSize = appInfoList.size
            mMoreTextView!!.visibility =
                if (mCanShowItems >= mListSize) View.GONE else View.VISIBLE
            FCLogUtil.i(
                TAG,
                "notifyListChanged mCanShowItems: " + mCanShowItems + " mFirstNeedShowItemsForType: " + mFirstNeedShowItemsForType + ""
            )
        } else {
            FCLogUtil.i(TAG, "notifyListChanged mAppInfoList is empty")
            setAppUsage(appInfoList, mTimeType)
        }
    }

    /**
     * Adds up to mAddShowItems rows, capped at the rows still hidden. Example: with 10 rows and 3
     * shown, one call gives 7 and the next gives 10, which hides the button. It needs setAppUsage
     * to have run, since mMoreTextView is forced.
     */
    fun performMoreClick() {
        val remain = mListSize - mCanShowItems
        if (remain <= 0) {
            mMoreTextView!!.visibility = View.GONE
            return
        }
        if (remain >= mAddShowItems) {
            mCanShowItems += mAddShowItems
        } else {
            mCanShowItems += remain
        }
        if (mCanShowItems >= mListSize) {
            mMoreTextView!!.visibility = View.GONE
        }
        setListViewHeightWithAnim(mCanShowItems)
    }
    fun setAppUsage(appInfoList: MutableList<AppLimitSetData>?, timeType: Int) {
        FCLogUtil.i(
            TAG, "setAppUsage " +
                    "appInfoList: $appInfoList listType: $timeType"
        )
        if (appInfoList.isNullOrEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        mTimeType = timeType
        mAppInfoList.clear()
        mAppInfoList.addAll(appInfoList)
        mListSize = mAppInfoList.size
        // Child views are looked up here, so every method that forces them depends on this call.
        mTitleText = findViewById(R.id.list_title_text)
        mMoreTextView = findViewById(R.id.more_text)
        mMoreTextView?.setTextColor(
            if (CommonUtil.isDarkMode(mContext)
            ) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
        )
        mListView = findViewById(R.id.usage_stats_list)
        mListItemHeight =
            context.resources.getDimensionPixelSize(R.dimen.tm_list_limit_item_height)
        mTitleText!!.setText(resources.getString(R.string.time_manager_app_limit))
        mFirstNeedShowItemsForType = 3
        mAddShowItems = 4
        mAdapter = AppLimitAdapter(context, mAppInfoList)
        mListView!!.adapter = mAdapter
        // A list of three or fewer rows shows fully with no more button; a longer list starts at
        // three rows.
        if (mAppInfoList.size <= mFirstNeedShowItemsForType) {
            mCanShowItems = mAppInfoList.size
            mMoreTextView!!.visibility = View.GONE
        } else {
            mCanShowItems = mFirstNeedShowItemsForType
            mMoreTextView!!.visibility = View.VISIBLE
        }
        setListViewHeight(mCanShowItems)
        // Same stepping logic as performMoreClick, with an extra log line.
        mMoreTextView!!.setOnClickListener(OnClickListener {
            val remain: Int = mListSize - mCanShowItems
            if (remain <= 0) {
                mMoreTextView!!.visibility = View.GONE
                return@OnClickListener
            }
            if (remain >= mAddShowItems) {
                mCanShowItems += mAddShowItems
            } else {
                mCanShowItems += remain
            }
            if (mCanShowItems >= mListSize) {
                mMoreTextView!!.visibility = View.GONE
            }
            FCLogUtil.i(TAG, "mNeedShowItems2: $mCanShowItems")
            setListViewHeightWithAnim(mCanShowItems)
        })
    }

    /**
     * Animates the list's layout height between the two pixel values over 350 ms.
     */
    private fun performAnim(originalWidth: Int, nowWidth: Int) {
        val mValueAnimator = ValueAnimator.ofInt(originalWidth, nowWidth)
        val customInterpolator = PathInterpolator(0.2f, 0.15f, 0f, 1f)
        mValueAnimator.interpolator = customInterpolator
        mValueAnimator.addUpdateListener { animation: ValueAnimator ->
            val animatedValue = animation.animatedValue as Int
            // Each frame writes the height and requests layout so the list resizes smoothly.
            mListView!!.layoutParams.height = animatedValue
            mListView!!.requestLayout()
        }
        mValueAnimator.duration = 350
        mValueAnimator.start()
    }

    //设置listView高度
    private fun setListViewHeight(numberOfItemsToShow: Int) {
        val layoutParams = mListView!!.layoutParams as LayoutParams
        layoutParams.height = numberOfItemsToShow * mListItemHeight
        mListView!!.setLayoutParams(layoutParams)
    }

    //设置listView高度，带动画效果
    private fun setListViewHeightWithAnim(numberOfItemsToShow: Int) {
        val layoutParams = mListView!!.layoutParams as LayoutParams
        // The current height is captured first so the animation starts from the size on screen.
        val oldHeight = layoutParams.height
        layoutParams.height = numberOfItemsToShow * mListItemHeight
        performAnim(oldHeight, layoutParams.height)
    }

    companion object {
        private const val TAG = "AppLimitSetListView"
    }
}
