/*
 * Draws a two-tab title strip with an indicator view that slides under the titles as pages change.
 * onFinishInflate, and later updateTableView, set each tab's width from the screen width and use a
 * left margin to centre the indicator under the first tab. Page n then sits at translationX =
 * mTitleWidth * n. During a swipe, scrollIndicator moves the indicator and blends both title
 * colours by progress, and when the swipe settles it fixes colours, selection and accessibility.
 * onPagedSelected animates the indicator through snapToPage. Both rely on mCurrentId, the page
 * last settled or selected.
 */
package com.vivo.usage_stats.widget

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.vivo.common.util.CommonUtil
import com.vivo.usage_stats.R

class TimeManagerTypeTitleStrip : RelativeLayout {
    companion object {
        /**
         * These page indices choose the selected title, and they also multiply mTitleWidth to give
         * the indicator's translationX.
         */
        const val TODAY_SELECTED: Int = 0
        const val LAST_SEVEN_DAY_SELECTED: Int = 1
    }

    var mTitleToday: TextView? = null
    var mTitleLastSevenDay: TextView? = null
    private var mIndicator: View? = null
    var mTitleWidth = 0
    var mSnap = 0
    private var mCurrentId: Int = 0

    private val mSelectedColor = resources.getColor(R.color.black)
    private val mUnSelectedColor = resources.getColor(R.color.purchased_title_not_selected)
    private var mScrollAnimtor: ObjectAnimator? = null
    private val mArgbEvaluator = ArgbEvaluator()

    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    private fun adaptTalkBack() {
        CommonUtil.viewWhetherNeedTalkBackClickable(mTitleToday!!, !mTitleToday!!.isSelected())
        CommonUtil.viewWhetherNeedTalkBackClickable(mTitleLastSevenDay!!, !mTitleLastSevenDay!!.isSelected())
    }

    /**
     * isTarget sets the direction: the tab being moved to goes from unselected to selected, and
     * the tab being left goes the other way. isReverse runs progress backwards, so progress 0.7
     * with isReverse blends 0.3 of the way.
     */
    private fun getEvaluteColor(progress: Float, isTarget: Boolean, isReverse: Boolean): Int {
        var start = 0
        var end = 0
        if (isTarget) {
            start = mUnSelectedColor
            end = mSelectedColor
        } else {
            start = mSelectedColor
            end = mUnSelectedColor
        }
        var curProgress = if (isReverse) (1 - progress) else progress
        return mArgbEvaluator.evaluate(
            curProgress,
            Integer.valueOf(start),
            Integer.valueOf(end)
        ) as Int
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mTitleToday = findViewById(R.id.mTitleToday) as TextView?
        mTitleLastSevenDay = findViewById(R.id.mTitleLastSevenDay) as TextView?
        mIndicator = findViewById(R.id.mPurchasedIndicator)
        val titleMargStart: Int = resources.getDimensionPixelSize(R.dimen.order_title_margin_start)
        // Example: with a 1080 px screen width, a 24 px start margin and a 60 px indicator,
        // mTitleWidth is 516, mSnap is 228 and the left margin is 252. The indicator is then
        // centred under the first title, and page 1 sits at translationX 516.
        mTitleWidth = (CommonUtil.getScreenWidth3(getContext()) / 2) - titleMargStart

        val indicatorWidth: Int =
            resources.getDimensionPixelSize(R.dimen.purchased_indicator_width)
        mSnap = (mTitleWidth - indicatorWidth) / 2

        var margin: Int = titleMargStart + mSnap
        mIndicator?.getLayoutParams().let {
            (it as ViewGroup.MarginLayoutParams).leftMargin = margin
        }
        // mCurrentId is still 0 here, so snapToPage returns at once and the indicator stays at
        // translation 0.
        onPagedSelected(0)
    }

    fun onPagedSelected(currentId: Int) {
        mTitleToday!!.setSelected(currentId == TODAY_SELECTED)
        mTitleLastSevenDay!!.setSelected(currentId == LAST_SEVEN_DAY_SELECTED)
        // snapToPage runs before mCurrentId is updated, so its duplicate check compares against
        // the previous page. If these two lines were swapped, the check would always match and the
        // indicator would never animate.
        snapToPage(currentId)
        mCurrentId = currentId
    }

    fun scrollIndicator(currentId: Int, progress: Float, offset: Int) {
        if (offset == 0) {//页面切换完成
            mCurrentId = currentId
            mIndicator!!.setTranslationX((mTitleWidth * currentId).toFloat())
            mTitleToday!!.setTextColor(if ((mCurrentId == TODAY_SELECTED)) mSelectedColor else mUnSelectedColor)
            mTitleLastSevenDay!!.setTextColor(if ((mCurrentId == LAST_SEVEN_DAY_SELECTED)) mSelectedColor else mUnSelectedColor)
            mTitleToday!!.setSelected(mCurrentId == TODAY_SELECTED)
            mTitleLastSevenDay!!.setSelected(mCurrentId == LAST_SEVEN_DAY_SELECTED)
            adaptTalkBack()
        } else {
            // During a swipe the position uses progress alone, so the indicator moves between 0
            // and mTitleWidth. A swipe from page 1 back to 0 arrives with currentId 0, below
            // mCurrentId, which sets isReverse so the colours blend by 1 - progress.
            mIndicator!!.setTranslationX((mTitleWidth * progress).toFloat())
            mTitleToday!!.setTextColor(
                getEvaluteColor(
                    progress,
                    mCurrentId == LAST_SEVEN_DAY_SELECTED,
                    mCurrentId > currentId
                )
            )
            mTitleLastSevenDay!!.setTextColor(
                getEvaluteColor(
                    progress,
                    mCurrentId == TODAY_SELECTED,
                    mCurrentId > currentId
                )
            )
        }
    }

    /**
     * 滚动自己Indicator到指定位置
     *
     * @param currentId
     */
    fun snapToPage(currentId: Int) {
        /**
         * 防止多次重复触发
         */
        if (currentId == mCurrentId) {
            return
        }
        // Cancelling first keeps an older animation from competing with the new one. The new
        // animation starts from the current translationX, so an interrupted slide continues from
        // where it stopped.
        if (mScrollAnimtor != null) {
            mScrollAnimtor!!.cancel()
        }
        val target: Int = mTitleWidth * currentId
        mScrollAnimtor =
            ObjectAnimator.ofFloat(
                mIndicator, "translationX", mIndicator!!.getTranslationX(), target.toFloat()
            )
        mScrollAnimtor!!.setDuration(250)
        mScrollAnimtor!!.start()
    }

    /**
     * 按当前屏幕宽度重新计算标题宽度与指示器位置
     */
    fun updateTableView() {
        val titleMargStart: Int = resources.getDimensionPixelSize(R.dimen.order_title_margin_start)
        // This repeats the inflate-time sizing and must stay in step with onFinishInflate. The
        // translationX is then reset for the current page.
        mTitleWidth = (CommonUtil.getScreenWidth3(getContext()) / 2) - titleMargStart

        val indicatorWidth: Int =
            resources.getDimensionPixelSize(R.dimen.purchased_indicator_width)
        mSnap = (mTitleWidth - indicatorWidth) / 2
        var margin: Int = titleMargStart + mSnap
        mIndicator?.getLayoutParams().let {
            (it as ViewGroup.MarginLayoutParams).leftMargin = margin
        }
        // A running snap animation would keep overwriting translationX, so it is cancelled before
        // the indicator is placed at the current page's new offset.
        mScrollAnimtor?.cancel()
        mIndicator?.setTranslationX((mTitleWidth * mCurrentId).toFloat())
    }

}
