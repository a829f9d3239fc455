/*
 * Shows the home card with the two most-used apps of today, a total usage time and an optional
 * usage-time rule tip, and animates the move between the no-data, unused-today and app-list
 * states. setAppUsage is the single entry point: it binds views, picks the state, and diffs the
 * new top-two list against mAppInfoOldList by package name. Rows whose package only moved are slid
 * to their new slot by doChangeItemsPotionAnimator, which also reorders mViewList. doDismissOrAdd
 * then fades out rows whose package is gone, and doAdd fades in entries no row matched. Delayed
 * steps run on mMainHandler, whose callbacks are all dropped on detach.
 */
package com.vivo.usage_stats.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.torviria.core.utils.VPixelUtils
import com.vivo.common.CommonOperation
import com.vivo.common.bean.DevicesUsageTime
import com.vivo.common.constants.HomeState
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.HideUsageTimeRuleTipPopWindow
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SymbolUtils
import com.vivo.common.util.beGone
import com.vivo.common.util.beVisible
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.AppUsageInfo
import com.vivo.usage_stats.report.reportUsageRuleTipPopupWindowExposure
import com.vivo.usage_stats.utils.TimeManagerDateUtils
import com.vivo.usage_stats.utils.ViewRatioTool

import org.greenrobot.eventbus.Subscribe

import app.lorvovio.DisplayUtils
import app.lorvovio.LorvoVioBuilder2

import java.util.LinkedList

import org.greenrobot.eventbus.ThreadMode

class CommonUseAppListView : LinearLayout {

    /**
     * Animators for the press feedback: doDown dims the whole card, doUp restores it; both are
     * cancelled and cleared on detach.
     */
    private var mAnimatorSetUp: ObjectAnimator? = null
    private var mAnimatorSetDown: ObjectAnimator? = null
    private var mUnusedTodayLayout: LinearLayout ?= null
    private var mCommonTitleText: FcTextView ?= null
    private var mCommonUseApp: RelativeLayout ?= null
    private var mAppListLayout: LinearLayout ?= null
    private var mNoDataLayout: RelativeLayout ?= null
    private var mTotalTime: DigitalTimeView ?= null
    private var mUsageTimeTipsView: ImageView ?= null
    private var mAppToDayIcon: ImageView ?= null
    private var mAppToday: FcTextView ?= null
    private var mNoDateTv: FcTextView ?= null
    private var mFirstView: CommonUseAppItemView ?= null
    private var mSecondView: CommonUseAppItemView ?= null

    /**
     * Last alpha reached by the press animators, so a release starts from where the dimming
     * stopped, e.g. a release at 0.6 animates 0.6 to 1.
     */
    private var mCurrentAnimNum = 0f    //当前透明度值
    /**
     * Up to two entries taken from the latest non-empty list; unmatched entries here are what
     * doAdd animates in.
     */
    private var mAppInfoList = mutableListOf<AppUsageInfo>()
    /**
     * The entries bound on the previous update, used both for the skip-if-identical check and for
     * the old-to-new position diff; empty means the next data is treated as a first load.
     */
    private var mAppInfoOldList = mutableListOf<AppUsageInfo>()
    /**
     * Last empty or non-empty list passed in; an empty list following an empty one returns early,
     * so the unused-today animation is not replayed.
     */
    private var mLastAppInfoList: List<AppUsageInfo>? =null

    /**
     * Account whose data is shown; a different account resets the diff state and hides the rule
     * tip.
     */
    private var mLastChild: String = ""
    private var mLorvoVio: DisplayUtils? = null

    /**
     * Rule value kept from setAppUsage, passed as rule_type to the explain page and used to choose
     * the tip message.
     */
    private var mDeviceUsageTimeRule : Int = 0

    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * Item rows in their on-screen order; swaps rewrite this order when the move animation starts,
     * so index 0 is always the top slot.
     */
    val mViewList = LinkedList<CommonUseAppItemView>()

    /**
     * Base sizes in sp or px that resetViewSizeByRatio and useAoolistGears multiply by the card
     * ratio, e.g. 12 * 1.2 = 14.4.
     */
    private var notUseTimeTitle = 12f  // 今天无应用使用时长标题尺寸
    private var notUseIconSize = context.resources.getDimensionPixelOffset(R.dimen.home_usage_time_not_use_icon_size)
                        // 今天无应用使用时长时的图标尺寸
    private var titleSize = 12f  // 限制字体
    private var timeSize = 30f   // 限制用时字体
    private var timeUnitSize = 12f          // 限制字体

    companion object {
        const val TAG = "FC.CommonUseAppListView"

        const val SHOW_VIEW_TYPE_NULL = 0
        const val SHOW_VIEW_TYPE_NO_DATA = 1
        const val SHOW_VIEW_TYPE_DATA = 2

        /** The delayed step after the swap animation: drops or adds the rows against the old list the cell holds. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun updateAppList(view: CommonUseAppListView, oldList: kotlin.jvm.internal.Ref.ObjectRef<*>) =
            view.doDismissOrAdd(oldList.element as List<AppUsageInfo>)
    }

    /**
     * Only the XML inflation constructor exists, so child views are looked up by id in initView
     * rather than created here.
     */
    constructor(mContext: Context, attrs: AttributeSet?) : super(mContext, attrs)

    /**
     * Registering here lets hideUsageTimeRuleTipPopWindow receive events only while the card is on
     * screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FCLogUtil.d(TAG, "onAttachedToWindow")
        EventCenter.register(this)
        TalkBackUtils.viewWhetherNeedTalkBackClickable(this, true)
    }

    /**
     * Removing every handler callback drops any pending doDismissOrAdd, doAdd or tip exposure, so
     * none of them runs against a detached card.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FCLogUtil.d(TAG, "onDetachedFromWindow")
        EventCenter.unregister(this)
        releaseAnimator()
        hideLorvoVio()
        mMainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Works only when the context is a live Activity, since the tip and the routed navigation need
     * one; views and click handlers are re-bound on every call.
     */
    fun setAppUsage(appInfoList: List<AppUsageInfo>?, childAccount: String, useTime: DevicesUsageTime? = null, usageTimeRule: Int? = null) {

        FCLogUtil.d(TAG, "setAppUsage appInfoList.size = ${appInfoList?.size}")
        if(this.context !is Activity) return
        val activity = this.context as Activity
        if (activity.isFinishing) return
        if (activity.isDestroyed) return
        initView()
        doOnClick()

        // A different account means old rows belong to someone else, so the diff base and the last
        // list are cleared and the next data is bound as a first load.
        if(mLastChild != childAccount) {
            mAppInfoOldList.clear()
            mLastChild = childAccount
            mLastAppInfoList = null
            mUsageTimeTipsView?.visibility = View.INVISIBLE
            hideLorvoVio()
        }
        // Null shows the no-data state at once without animation, while an empty list fades to the
        // unused-today state; both clear the rows and the diff base before returning.
        if(appInfoList == null || appInfoList.isEmpty()) {
            if(appInfoList == null) {
                FCLogUtil.d(TAG, "setAppUsage appInfoList is null")
                if(mNoDataLayout == null || mNoDataLayout?.visibility != View.VISIBLE) {
                    FCLogUtil.d(TAG, "show no data view")
                    mNoDataLayout?.alpha = 1f
                    mNoDataLayout?.visibility = View.VISIBLE
                }

                if(mUnusedTodayLayout != null && mUnusedTodayLayout?.visibility == View.VISIBLE) {
                    FCLogUtil.d(TAG, "hide unused today")
                    mUnusedTodayLayout?.visibility = View.GONE
                }

                if(mAppListLayout != null && mAppListLayout?.visibility == View.VISIBLE) {
                    FCLogUtil.d(TAG, "hide AppListLayout")
                    mAppListLayout?.visibility = View.GONE
                }

                if(mTotalTime != null && mTotalTime?.visibility == View.VISIBLE) {
                    // 隐藏总时长
                    mTotalTime?.beGone()
                }

            } else {
                // Returns before touching any view when the previous non-null list was also empty.
                if (mLastAppInfoList != null) {
                    if (mLastAppInfoList!!.isEmpty()) {
                        FCLogUtil.d(TAG, "setAppUsage return")
                        return
                    }
                }
                FCLogUtil.d(TAG, "setAppUsage appInfoList is empty")
                //用户重启app，有数据会先刷数据，展示内容
                //无数据时会刷无数据，展示UI，为避免用户重启app先读数据时展示无数据UI，增加是否是空数据的判断
                //判断条件改为，若上次展示过数据且当前无数据，则刷新无数据，展示无数据UI
                //若上次也无数据，则不刷新无数据，防止无数据UI的频繁闪现
                mLastAppInfoList = appInfoList

                // Each fade-out or fade-in is guarded by the current visibility, so a view already
                // in the target state is not animated again.
                if(mNoDataLayout != null && mNoDataLayout?.visibility == View.VISIBLE) {
                    FCLogUtil.d(TAG, "dismissViewAnimator no data view")
                    dismissViewAnimator(mNoDataLayout!!)
                }

                if(mAppListLayout != null && mAppListLayout?.visibility == View.VISIBLE) {
                    FCLogUtil.d(TAG, "dismissViewAnimator AppListLayout")
                    dismissViewAnimator(mAppListLayout!!)
                }

                if(mTotalTime != null && mTotalTime?.visibility == View.VISIBLE) {
                    dismissViewAnimator(mTotalTime!!)
                }

                // The unused-today layout is dereferenced with !! here, so it must exist in the
                // inflated layout.
                if(mUnusedTodayLayout == null || mUnusedTodayLayout?.visibility != View.VISIBLE) {
                    FCLogUtil.d(TAG, "showViewAnimator unused today")
                    showViewAnimator(mUnusedTodayLayout!!)
                }

                // Accessibility text for the empty state: title followed by the empty message.
                contentDescription = context.getString(R.string.home_usege_time_title) + context.getString(R.string.home_usage_empty)
            }
            // Clearing the rows forces initContentView to rebuild two fresh rows when data
            // returns.
            mViewList.clear()
            mAppInfoOldList.clear()
            return
        }
        mLastAppInfoList = appInfoList
        FCLogUtil.d(TAG, "setAppUsage usageTimeRule = $usageTimeRule")
        // Any rule value other than 2 shows the tip icon; the popup tip is built only while the
        // preference flag is not true, which reportTipsExposure sets once the tip is shown.
        if (usageTimeRule != null && usageTimeRule != 2) {
            mDeviceUsageTimeRule = usageTimeRule
            mUsageTimeTipsView?.visibility = View.VISIBLE
            val usageTimeRuleTipPopUpShowed = PreferenceModel.get("had_show_usage_time_rule_tip_pop_window", false) as? Boolean
            if (usageTimeRuleTipPopUpShowed != true) {

                showLorvoVio()
            }
        }
        else {
            mUsageTimeTipsView?.visibility = View.INVISIBLE
        }

        // Tablet and phone times are summed before formatting, e.g. 30 + 45 minutes shows 75
        // minutes.
        if(null != useTime) {
            val phoneTotalUseTime = useTime.padTotalUseTime + useTime.phoneTotalUseTime
            FCLogUtil.d(TAG, "useTime -- padTotalUseTime is ${useTime.padTotalUseTime}, phoneTotalUseTime is ${useTime.phoneTotalUseTime}, totalTime is $phoneTotalUseTime")
            mTotalTime?.setTimeShow(TimeManagerDateUtils.timeFormatOnlyDeal(phoneTotalUseTime), phoneTotalUseTime)
        }

        // Only the top two entries are diffed and shown; if they match the last bound pair in
        // package, time and icon, the call returns without rebinding or rebuilding the
        // accessibility text.
        val tempAppListNew = appInfoList.take(2)    //只保留前两个
        if (compareSimpleList(mAppInfoOldList, tempAppListNew)) {
            FCLogUtil.d(TAG, "compare oldAppInfo and newAppList, result is simple")
            return
        }
        mAppInfoList = tempAppListNew.toMutableList()
        // The first entry's time is handed to every row as its reference value; the list is
        // non-empty here, so the 0L default is not reached.
        val firstAppUseTime = mAppInfoList.firstOrNull()?.values ?: 0L

        FCLogUtil.d(TAG, "setAppUsage firstAppUseTime = $firstAppUseTime")

        // Rows are rebuilt whenever fewer than two exist, which is always the case after an empty
        // or null list cleared them.
        if(mViewList.isEmpty() || mViewList.size < 2) {
            FCLogUtil.d(TAG, "initContentView mViewList.size = ${mViewList.size}")
            initContentView()
        }

        // First load binds each entry to the row of the same index without move animations and
        // hides rows beyond the list size, e.g. one entry hides the second row.
        if(mAppInfoOldList.isEmpty()) {   //首次加载
            for(index in 0 until mAppInfoList.size) {
                if(index < mViewList.size) {
                    mViewList[index].apply {
                        this.setFirstAppUseTime(firstAppUseTime)
                        this.onBindItemData(mAppInfoList[index], index)
                    }
                }
            }

            mViewList.forEachIndexed { index, itemView ->
                if(index >= mAppInfoList.size) {
                    itemView.beGone()
                }
            }


            if(mUnusedTodayLayout != null && mUnusedTodayLayout?.visibility == View.VISIBLE) {
                FCLogUtil.d(TAG, "dismissViewAnimator unused today view")
                dismissViewAnimator(mUnusedTodayLayout!!)
            }

            if(mNoDataLayout != null && mNoDataLayout?.visibility == View.VISIBLE) {
                FCLogUtil.d(TAG, "dismissViewAnimator no data view")
                dismissViewAnimator(mNoDataLayout!!)
            }

            // Pending animations are cleared first so the visibility check sees the list's current
            // state before the fade-in decision.
            mAppListLayout!!.clearAnimation()
            if(mAppListLayout == null || mAppListLayout?.visibility != View.VISIBLE) {
                FCLogUtil.d(TAG, "showViewAnimator AppListLayout")
                showViewAnimator(mAppListLayout!!)
            }

            mTotalTime?.let {
                it.clearAnimation()
                if(it.visibility != View.VISIBLE) {
                    showViewAnimator(it)
                }
            }

        } else {  //更新数据
            // On an update the list and total are already visible, so they are set visible
            // directly without the fade-in.
            mAppListLayout!!.visibility = View.VISIBLE

            mTotalTime?.beVisible()

            // 更新第一个的时长bar的maxValue
            mViewList.forEach {
                it.setFirstAppUseTime(firstAppUseTime)
            }

            //判断相同的View位置是否相同
            var isChangeFirst = -1
            var isChangeSecond = -1
            var firstIsSucc = false
            var secondIsSucc = false
            // Each old entry is matched by package to a new entry; a same-index match refreshes
            // the row in place, while a moved match records target slots in isChangeFirst and
            // isChangeSecond. Example: old [A,B], new [C,A]: A moves 0 to 1, so isChangeFirst = 1
            // and isChangeSecond = 0, and B stays unmatched.
            for (oldIndex in 0 until mAppInfoOldList.size) {
                val oldAppUsageInfo = mAppInfoOldList[oldIndex]
                // isDeal is reset only on old entries; a new entry's isDeal becomes true only when
                // a match is found, and unmatched ones are left as they arrived.
                oldAppUsageInfo.isDeal = false
                for (newIndex in 0 until mAppInfoList.size) {
                    val newAppUsageInfo = mAppInfoList[newIndex]
                    if(newAppUsageInfo.packageName!! == oldAppUsageInfo.packageName) {    //oldPackageName 和 mApp <=2 package 相等
                        newAppUsageInfo.isDeal = true
                        oldAppUsageInfo.isDeal = true

                        if(oldIndex == newIndex) {    //位置相同
                            val itemView = mViewList[newIndex]
                            itemView.updateItemDataOnly(newAppUsageInfo, newIndex)
                        } else {
                            // The row at oldIndex is rebound to its new data before it moves; when
                            // the other row has not been matched yet, it is sent to the slot this
                            // one vacates so the two swap.
                            if(oldIndex == 0) {
                                if(newIndex == 1 && !secondIsSucc) {
                                    isChangeSecond = if(isChangeFirst == -1) oldIndex else isChangeFirst
                                }
                                val itemView = mViewList[oldIndex]
                                itemView.updateItemData(newAppUsageInfo, newIndex)
                                firstIsSucc = true
                                isChangeFirst = newIndex
                            }else if(oldIndex == 1) {
                                if(newIndex == 0 && !firstIsSucc) {
                                    isChangeFirst = if(isChangeSecond == -1) oldIndex else isChangeSecond
                                }
                                val itemView = mViewList[oldIndex]
                                itemView.updateItemData(newAppUsageInfo, newIndex)
                                secondIsSucc = true
                                isChangeSecond = newIndex
                            }
                        }
                        newAppUsageInfo.isDeal = true
                        oldAppUsageInfo.isDeal = true
                        break
                    }
                }
            }

            // With no moves, removals and additions run at once on mAppInfoOldList; this happens
            // before that list is replaced below, so it still holds the old entries.
            if (isChangeFirst == -1 && isChangeSecond == -1) { // 数据增加或减少,需要重新计算路径
                doDismissOrAdd(mAppInfoOldList)
            } else {
                // toPostion tells doDismissOrAdd which slot an old entry's row occupies after the
                // swap; in the [A,B] to [C,A] example, B's row ends at slot 0 and is the one faded
                // out.
                if(mAppInfoOldList.size > 0 && isChangeFirst != -1) {
                    mAppInfoOldList[0].toPostion = isChangeFirst
                }

                if(mAppInfoOldList.size > 1 && isChangeSecond != -1) {
                    mAppInfoOldList[1].toPostion = isChangeSecond
                }
                doChangeItemsPotionAnimator(isChangeFirst, isChangeSecond)
                // A copy is kept because mAppInfoOldList is cleared and refilled below before the
                // 300 ms delay, which matches the move animation, runs out.
                var actualOldAppInfoList: MutableList<AppUsageInfo> = ArrayList()
                actualOldAppInfoList.addAll(mAppInfoOldList)

                mMainHandler.postDelayed({
                    doDismissOrAdd(actualOldAppInfoList)
                }, 300)
            }
        }

        // The bound entries become the diff base for the next call.
        mAppInfoOldList.clear()
        mAppInfoOldList.addAll(mAppInfoList)

        // Accessibility text lists each app's label and formatted time, then the combined total
        // when one was passed.
        val contentDescriptionBuilder = StringBuilder(context.getString(R.string.home_usege_time_title))
        contentDescriptionBuilder.append(" ")
        for (appInfo in mAppInfoList) {
            contentDescriptionBuilder.append(context.getString(R.string.application_use_info, appInfo.label,
                    TimeManagerDateUtils.timeFormatForHourAndMinute(appInfo.values, context)))
            contentDescriptionBuilder.append(" ")
        }
        if (useTime != null) {
            val totalTime = useTime.padTotalUseTime + useTime.phoneTotalUseTime
            contentDescriptionBuilder.append(
                context.getString(
                    R.string.time_manager_total_used,
                    TimeManagerDateUtils.timeFormatForHourAndMinute(totalTime, context)
                )
            )
        }
        contentDescription = contentDescriptionBuilder.toString()
    }

    /**
     * First fades out rows whose old entry found no match, located at toPostion or at its own
     * index when toPostion is -1, then runs doAdd; when anything was removed, doAdd waits 200 ms,
     * the removal animation's length.
     */
    private fun doDismissOrAdd(appInfoOldList: List<AppUsageInfo>) {
        FCLogUtil.d(TAG, "doDismissOrAdd mViewList = ${mViewList.size}")
        // No rows means nothing to remove or reuse, so doAdd is skipped as well.
        if(mViewList.isEmpty()) return
        var isNeedRemove = false
        for(oldIndex in appInfoOldList.indices) {   //删除oldList中在mappInfoList中没有的
            if(oldIndex >= appInfoOldList.size) {
                FCLogUtil.d(TAG, " data has modify return")
                return
            }
            val oldAppUsageInfo = appInfoOldList[oldIndex]
            if(!oldAppUsageInfo.isDeal) {
                isNeedRemove = true
                val realIndex = if(oldAppUsageInfo.toPostion != -1) oldAppUsageInfo.toPostion else oldIndex
                val itemView = mViewList[realIndex]
                dissmisItemAnimator(itemView)
            }
        }

        if(isNeedRemove) {
            mMainHandler.postDelayed({

                doAdd()
            }, 200)
        } else {
            doAdd()
        }
    }

     /**
      * Gives each unmatched new entry a row: the existing row at the same index when there is one,
      * otherwise a new row inserted into the layout and into mViewList.
      */
     fun doAdd() {   //增加mappInfoList中在oldList中没有的
        // The row count is read once, before rows are added, so a row added in this loop is not
        // reused for a later index.
        val viewListSize = mViewList.size
        val appInfoSize = mAppInfoList.size
        for(newIndex in 0 until appInfoSize) {
            val newAppUsageInfo = mAppInfoList[newIndex]
            if(!newAppUsageInfo.isDeal) {
                var itemView: CommonUseAppItemView? = null
                if (viewListSize > newIndex) {
                    itemView = mViewList[newIndex]
                }
                if(null == itemView) {
                    itemView = CommonUseAppItemView(context)
                    mAppListLayout?.addView(itemView, newIndex)
                    if (viewListSize > newIndex) {
                        mViewList.add(newIndex, itemView)
                    } else {
                        mViewList.add(itemView)
                    }
                }
                addItemAnimator(itemView, newAppUsageInfo, newIndex)
            }
        }
    }

    /**
     * 两个条目互换位置的动画
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun changeItemsPotionAnimator(view: View, viewSecond: View) {
        view.clearAnimation()
        viewSecond.clearAnimation()
        // Swaps two rows by translating each by the vertical gap between them, from zero, over 300
        // ms; mViewList is not reordered here.
        val moveY = viewSecond.y - view.y
        val firstAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, moveY)
        val secondAnimator = ObjectAnimator.ofFloat(viewSecond, "translationY", 0f, -moveY)
        firstAnimator.interpolator = PathInterpolator(0.4f, 0f, 0.2f, 0.96f)
        secondAnimator.interpolator = PathInterpolator(0.4f, 0f, 0.2f, 0.96f)
        firstAnimator.setDuration(300).start()
        secondAnimator.setDuration(300).start()
    }

    /**
     * Moves row 0 to slot 1 and/or row 1 to slot 0 by the gap between their current y positions,
     * starting from the current translationY so repeated swaps keep adding up; a target of -1, or
     * any target that is not the other slot, leaves that row still.
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun doChangeItemsPotionAnimator(firsToPostion: Int = -1, secondToPostion: Int = -1) {
        var firstView: CommonUseAppItemView? = null
        var firstViewCurrentY = 0f
        if (firsToPostion >= 0) {
            firstView = mViewList[0]
            firstViewCurrentY = firstView.y
        }
        var secondView: CommonUseAppItemView? = null
        var secondViewCurrentY = 0f
        if (secondToPostion >= 0) {
            secondView = mViewList[1]
            secondViewCurrentY = secondView.y
        }
        val firstViewMove = if (firsToPostion == 1) secondViewCurrentY - firstViewCurrentY else 0f

        val animatorSet = AnimatorSet()
        if (firstViewMove != 0f) {
            firstView?.clearAnimation()
            val beginY = firstView!!.translationY
            val objectAnimator =
                ObjectAnimator.ofFloat(firstView, "translationY", beginY, beginY + firstViewMove)
            objectAnimator.interpolator = PathInterpolator(0.4f, 0f, 0.2f, 0.96f)
            //更新数值
            val finalTotalTimeView = firstView
            objectAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                    super.onAnimationStart(animation, isReverse)
                    // Writes the moved row into its target index when the animation starts, so
                    // mViewList order matches the screen by the time delayed removals read it;
                    // with both rows moving, the two writes swap them.
                    mViewList[firsToPostion] = finalTotalTimeView
                }
            })
            objectAnimator.setDuration(300).start()
        }
        val secondViewMove = if (secondToPostion == 0) firstViewCurrentY - secondViewCurrentY else 0f
        if (secondViewMove != 0f) {
            secondView?.clearAnimation()
            val beginY = secondView!!.translationY
            val objectAnimator =
                ObjectAnimator.ofFloat(secondView, "translationY", beginY, beginY + secondViewMove)
            objectAnimator.interpolator = PathInterpolator(0.4f, 0f, 0.2f, 0.96f)
            //更新数值
            val finalTotalTimeView = secondView
            objectAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                    super.onAnimationStart(animation, isReverse)
                    mViewList[secondToPostion] = finalTotalTimeView
                }
            })
            objectAnimator.setDuration(300).start()
        }
    }


    /**
     * True only when both lists are non-empty, the same size, and every pair at the same index has
     * equal package, time and icon; an empty old list is false, so a first load always proceeds.
     */
    private fun compareSimpleList(appInfoOldList: List<AppUsageInfo>?, appInfoNewList: List<AppUsageInfo>?): Boolean {
        if (appInfoNewList == null || appInfoNewList.isEmpty() || appInfoOldList == null || appInfoOldList.isEmpty()) {
            return false
        }
        FCLogUtil.d(TAG, "compareSimpleList $appInfoOldList  \n $appInfoNewList ")
        val count: Int = appInfoOldList.size
        //数量相同才会进入判断
        if (count == appInfoNewList.size) {
            for (i in 0 until count) {
                val appInfoOld = appInfoOldList[i]
                val appInfo = appInfoNewList[i]
                //其中一个字段不相同就返回false
                if (!compareValueIsEquals(appInfo, appInfoOld)) return false
            }
            return true
        }
        return false
    }

    /**
     * A null entry on either side counts as different.
     */
    private fun compareValueIsEquals(first: AppUsageInfo?, secode: AppUsageInfo?): Boolean {
        return if (first == null || secode == null) false else first.packageName == secode.packageName && first.values == secode.values && first.appIcon == secode.appIcon
    }

    /**
     * Delivered on the main thread by the event bus while the card is attached, closing the rule
     * tip if it is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideUsageTimeRuleTipPopWindow(event: HideUsageTimeRuleTipPopWindow) {
        hideLorvoVio()
    }


    /**
     * Scales the title, the no-use text, margins, the no-use icon and both rows by ratio; pixel
     * values are truncated by toInt, e.g. 14 px * 1.1 = 15.4 gives 15.
     */
    fun resetViewSizeByRatio(ratio: Float) {
        FCLogUtil.d(TAG, "resetViewSizeByRatio ratio = $ratio")
        // 标题栏文字大小
        mAppToday?.setHomeWidgetTextSize((notUseTimeTitle * ratio), FontSizeLimitUtils.FONT_GEARS_FIVE)
        mCommonTitleText?.setHomeWidgetTextSize((titleSize * ratio), FontSizeLimitUtils.FONT_GEARS_FOUR)

        //常用应用时长
        mTotalTime?.resetViewSizeByRatio(ratio)

        // Title top and start margins are both the 14 dp dimension times ratio.
        mCommonTitleText?.let { it ->
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            val commonTitleTopMargin = it.resources.getDimensionPixelOffset(R.dimen.common_margin_14)
            val commonTitleMarginStart = it.resources.getDimensionPixelOffset(R.dimen.common_margin_14)

            layoutParams.topMargin = (commonTitleTopMargin * ratio).toInt()
            layoutParams.marginStart = (commonTitleMarginStart * ratio).toInt()

            it.layoutParams = layoutParams
        }

        mUsageTimeTipsView?.run {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            val imageTopMargin = resources.getDimensionPixelOffset(R.dimen.common_margin_14)
            val imageMarginEnd = resources.getDimensionPixelOffset(R.dimen.common_margin_14)
            layoutParams.topMargin = (imageTopMargin * ratio).toInt()
            layoutParams.setMarginEnd((imageMarginEnd * ratio).toInt())
            this.layoutParams = layoutParams
        }

        // The unused-today icon stays square: width and height both use notUseIconSize times
        // ratio.
        mAppToDayIcon?.run {
            val layoutParams = layoutParams as LinearLayout.LayoutParams
            layoutParams.width = (notUseIconSize*ratio).toInt()
            layoutParams.height = (notUseIconSize*ratio).toInt()
            val margin = resources.getDimensionPixelOffset(R.dimen.common_margin_54)
            layoutParams.topMargin = (margin * ratio).toInt()
            this.layoutParams = layoutParams
        }

        mAppListLayout?.let { it ->
            val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = (it.resources.getDimensionPixelOffset(R.dimen.common_margin_33) * ratio).toInt()
            layoutParams.bottomMargin = (it.resources.getDimensionPixelOffset(R.dimen.common_margin_14) * ratio).toInt()
            it.layoutParams = layoutParams
        }
        // mFirstView and mSecondView are the rows created by initContentView, so both are resized
        // whichever slot they hold after swaps.
        mFirstView?.resetViewSizeByRatio(ratio)
        mSecondView?.resetViewSizeByRatio(ratio)
        // Sets the no-data text's size from the height dimension through ViewRatioTool with the
        // same ratio.
        mNoDateTv?.run {
            with(ViewRatioTool) { setWHRes(0, R.dimen.attentiveness_use_time_text_height, ratio) }
        }
    }

    /**
     * Applies the system card corner setting and the card background color to the outer card.
     */
    fun setFiletValue() {
        //设置卡片背景圆角
        SystemFilletManager.setDifferentGear(mCommonUseApp, 101, R.color.torviria_card_background_color)
    }

    /**
     * Limits font sizes to the given gear levels for the title, no-use text, rows, total and
     * no-data text, each from its base size times ratio.
     */
    fun useAoolistGears(context: Context, ratio: Float) {
        FontSizeLimitUtils.resetFontsizeIfneeded(context,mCommonTitleText,
            FontSizeLimitUtils.FONT_GEARS_FOUR, titleSize*ratio)
        FontSizeLimitUtils.resetFontsizeIfneeded(context,mAppToday,
            FontSizeLimitUtils.FONT_GEARS_FIVE, notUseTimeTitle*ratio)
        mFirstView?.useAooListItemGears(ratio)
        mSecondView?.useAooListItemGears(ratio)
        mTotalTime?.resetFontSizeIfNeeded(ratio)
        FontSizeLimitUtils.resetFontsizeIfneeded(context,mNoDateTv,
            FontSizeLimitUtils.FONT_GEARS_THREE, timeSize*ratio)
    }

    /**
     * Looks up every child by id and sets the tip icon and its click handler; setAppUsage calls it
     * each time, so the views exist before any state change.
     */
    fun initView() {
        mUnusedTodayLayout = findViewById(R.id.unused_today_layout)
        mCommonTitleText = findViewById(R.id.commonTitleText)
        mCommonUseApp = findViewById(R.id.mCommonUseApp)
        mAppToday = findViewById(R.id.appToday)
        mAppListLayout = findViewById(R.id.appListLayout)
        mNoDataLayout = findViewById(R.id.no_data_layout)
        mAppToDayIcon = findViewById(R.id.notused_icon)
        mTotalTime = findViewById(R.id.app_usage_total_time)
        mNoDateTv = findViewById(R.id.fc_app_no_data)
        mUsageTimeTipsView = findViewById(R.id.usage_time_tips_view)
        mUsageTimeTipsView?.setImageDrawable(SymbolUtils.getSymbolDrawable(context,
            null,
            1060968,
            true,
            true,
            false,
            false,
            R.drawable.use_app_list_tip_icon,
            R.color.use_app_list_tip_icon_color,
            0,
            FontSizeLimitUtils.FONT_GEARS_THREE,
            null,
            500,
            VPixelUtils.sp2px(CommonOperation.getApplicationContext(), 12f),
            null, null))
        // Tapping the tip icon opens the rule explanation, unless the popup tip is showing or the
        // tap is a fast double click.
        mUsageTimeTipsView?.setOnClickListener { view: View? -> openTimeRuleExplain(view) }
    }

    /**
     * Replaces all rows with exactly two fresh ones in top-to-bottom order, which keeps the later
     * index accesses on slots 0 and 1 in range.
     */
    private fun initContentView() {
        mViewList.clear()
        mAppListLayout?.removeAllViews()

        val firstView = CommonUseAppItemView(context)
        mFirstView = firstView
        mViewList.add(firstView)
        mAppListLayout?.addView(mFirstView)

        val secondView = CommonUseAppItemView(context)
        mSecondView = secondView
        mViewList.add(secondView)
        mAppListLayout?.addView(mSecondView)
    }

    /**
     * 新增动画
     */
    private fun addItemAnimator(itemView: CommonUseAppItemView?,
                                appInfo: AppUsageInfo,
                                index: Int) {
        // Shows the row, then grows it from 60 percent scale and fades it in over 300 ms; the
        // listener receives the row, its entry and its index.
        if (itemView == null) return

        itemView.clearAnimation()
        itemView.visibility = View.VISIBLE


        val animatorSet = AnimatorSet()

        val scaleXAnimator: ObjectAnimator = ObjectAnimator.ofFloat(itemView, "scaleX", 0.6f, 1.0f)
        val scaleYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", 0.6f, 1.0f)
        val alphaAnimator: ObjectAnimator = ObjectAnimator.ofFloat(itemView, "alpha", 0.0f, 1.0f)
        animatorSet.interpolator = PathInterpolator(0.39f, 0.21f, 0.20f, 1f)
        animatorSet.addListener(CommonUseAppListViewAddItemAnimatorClosure(itemView, appInfo, index))

        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator)
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * 删除动画
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun dissmisItemAnimator(view: View) {
        view.clearAnimation()
        val animatorSet = AnimatorSet()
        val beginY = view.translationY
        // Slides the row down by its own height while fading it out over 200 ms; the listener
        // receives the starting translationY.
        val heightAnimton = ObjectAnimator.ofFloat(view, "translationY", beginY, beginY + view.height)
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        animatorSet.interpolator = PathInterpolator(0.39f, 0.21f, 0.20f, 1f)
        animatorSet.addListener(CommonUseAppListViewDissmisItemAnimatorClosure(view, beginY))
        animatorSet.setDuration(200)
        animatorSet.play(heightAnimton).with(alpha)
        animatorSet.start()
    }

    /**
     * Listeners are removed before cancel, so no end callback runs on a detached view.
     */
    private fun releaseAnimator() {
        mAnimatorSetDown?.apply {
            removeAllListeners()
            cancel()
            mAnimatorSetDown = null
        }
        mAnimatorSetUp?.apply {
            removeAllListeners()
            cancel()
            mAnimatorSetUp = null
        }
    }

    /**
     * Press dims and release restores the card; returning false leaves the touch unconsumed, so
     * the click listener still fires.
     */
    private fun setTouchAnimation(view: View) {
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                doDown()
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                doUp()
            }
            false
        }
    }

    /**
     * A tap opens the detail page through the router with from_tag 0 and reports a home item
     * click; fast double clicks are ignored.
     */
    private fun doOnClick() {
        mCommonUseApp?.setOnClickListener {
            if (CommonUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putInt("from_tag", 0)
            ARouterWrapper.navigateSingerActivity("/usage_stats/timeManagerDetailActivity", context, bundle)
            with(DataCollector) {
                reportHomeItemClickEvent("6")
            }
        }
        mCommonUseApp?.let { setTouchAnimation(it) }
    }

    /**
     * Only a tip that is showing is dismissed and dropped; one that was built but never shown is
     * kept.
     */
    private fun hideLorvoVio() {
        FCLogUtil.d(TAG, "hideLorvoVio")
        mLorvoVio?.takeIf { it.isShowing }?.let {
            it.dismiss()
            mLorvoVio = null
        }
    }

    /**
     * Builds the tip only while attached and when none is showing; the message depends on whether
     * the rule is 1, and the main button opens the rule explanation.
     */
    private fun showLorvoVio() {
        FCLogUtil.d(TAG, "showLorvoVio")
        if (context == null || !isAttachedToWindow) return
        mLorvoVio?.takeIf { it.isShowing }?.let {
            return
        }
        val tipMessage: String = context.getString(
            if (mDeviceUsageTimeRule == 1) R.string.new_usage_time_rule_popup_message else R.string.old_usage_time_rule_message
        )
        val context = context
        val builder = LorvoVioBuilder2.ThemedBuilder(context, tipMessage)
        builder.setMainButton(context.getString(R.string.usage_time_rule_popup_button_title)
            ) { openUsageRuleExplain(it) }
        mLorvoVio = builder.build()
        mLorvoVio?.setCloseClickListener { v: View? -> hideTipsOnClick(v) }
        mLorvoVio?.setArrowGravity(85)
        mLorvoVio?.setOutsideTouchable(false)
        // The tip is shown 100 ms later by reportTipsExposure rather than here.
        mMainHandler.postDelayed({ reportTipsExposure() }, 100)
    }

    private fun hideTipsOnClick(view: View?) {
        hideLorvoVio()
    }

    /**
     * Shows the tip at the icon only while the home screen state is HOME; only then is the
     * once-shown flag saved and the exposure reported, so otherwise a later setAppUsage tries
     * again.
     */
    private fun reportTipsExposure() {
        if (mUsageTimeTipsView != null && HomeDataModel.getInstance().homeState === HomeState.HOME) {
            mLorvoVio?.showAtAnchor(mUsageTimeTipsView!!)
            PreferenceModel.put("had_show_usage_time_rule_tip_pop_window", true)
            DataCollector.reportUsageRuleTipPopupWindowExposure()
        }
    }

    /**
     * Opened from the tip's main button, it carries click_from "1", where the icon tap uses "2".
     */
    private fun openUsageRuleExplain(view: View?) {
        val bundle = Bundle()
        bundle.putInt("rule_type", mDeviceUsageTimeRule)
        bundle.putString("click_from", "1")
        ARouterWrapper.navigateSingerActivity("/usage_stats/UsageTimeRuleExplainActivity", context, bundle)
    }

    private fun openTimeRuleExplain(view: View?) {
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        // While the popup tip is showing, an icon tap does nothing.
        if(null != mLorvoVio && mLorvoVio!!.isShowing) return

        val bundle = Bundle()
        bundle.putInt("rule_type", mDeviceUsageTimeRule)
        bundle.putString("click_from", "2")
        ARouterWrapper.navigateSingerActivity("/usage_stats/UsageTimeRuleExplainActivity", context, bundle)
    }


    /**
     * Stops any restore animation and reuses one dimming animator, fading the whole card to 0.3
     * alpha over 200 ms while recording each value in mCurrentAnimNum.
     */
    private fun doDown() {
        mAnimatorSetUp?.cancel()
        if(null == mAnimatorSetDown) {
            mAnimatorSetDown = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.30f)
        }
        mAnimatorSetDown?.apply {
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
            addUpdateListener { mCurrentAnimNum = it.animatedValue as Float }
            interpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1f)
            duration = 200
            start()
        }
    }

    /**
     * Stops the dimming if it is still running and animates from the last recorded alpha back to 1
     * over 250 ms.
     */
    private fun doUp() {
        mAnimatorSetDown?.takeIf { it.isRunning }?.let {
            it.cancel()
        }

        mAnimatorSetUp =  ObjectAnimator.ofFloat(this, View.ALPHA, mCurrentAnimNum, 1f)
        mAnimatorSetUp?.apply {
            removeAllListeners()
            cancel()
            addUpdateListener { mCurrentAnimNum = it.animatedValue as Float }
            interpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1f)
            duration = 250
            start()
        }
    }

    /**
     * 显示View制作动画效果
     */
    private fun showViewAnimator(v: View) {
        // Fades the view in from alpha 0 to 1 over 300 ms; the listener receives the view.
        v.clearAnimation()
        val animatorSet = AnimatorSet()

        val alphaYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(v, "alpha", 0f, 1.0f)
        val scaleYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(v, "scaleY", 0.6f, 1.0f)
        val scaleXAnimator: ObjectAnimator = ObjectAnimator.ofFloat(v, "scaleX", 0.6f, 1.0f)

        animatorSet.interpolator = PathInterpolator(0.25f, 0.10f, 0.25f, 1f)
        animatorSet.addListener(CommonUseAppListViewShowViewAnimatorClosure(v))

        animatorSet.duration = 300
        animatorSet.play(alphaYAnimator)
        animatorSet.start()
    }

    /**
     * 隐藏View制作动画效果
     */
    private fun dismissViewAnimator(v: View) {
        // Fades the view out from alpha 1 to 0 over 300 ms; the listener receives the view.
        v.clearAnimation()

        val animatorSet = AnimatorSet()
        val alphaYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f)
        val scaleYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.6f)
        val scaleXAnimator: ObjectAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.6f)

        animatorSet.interpolator = PathInterpolator(0.25f, 0.10f, 0.25f, 1f)
        animatorSet.addListener(CommonUseAppListViewDismissViewAnimatorClosure(v))

        animatorSet.setDuration(300)
        animatorSet.play(alphaYAnimator)
        animatorSet.start()
    }
}
