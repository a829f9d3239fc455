/*
 * Renders a home-screen card with a child's remaining usage time in one of four states: available
 * time not set up, no limit today, no usage data, or per-device remaining time.
 * showRemainingTimeCardView binds the child views by id through setInitView and initView, picks
 * one state by toggling the visibility of three inner cards, and sets which view TalkBack reads
 * and what it says. Touches on the remaining-time card drive an alpha press effect; doDown and
 * doUp share mCurrentAnimNum so a release fades back from wherever the press fade stopped. The
 * posture and scale methods resize children afterwards, and setNavigateGuardFragment must be
 * called for the unopened card's tap to do anything.
 */
package com.vivo.usage_stats.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.torviria.core.utils.VViewUtils
import com.vivo.common.bean.DeviceRemainingTime
import com.vivo.common.bean.RemainingTime
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.widget.FcTextView
import com.vivo.common.view.widget.JustifyTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.utils.ViewRatioTool

class TimeManagerUsageTimeView(
    private val mContext: Context,
    attrs: AttributeSet?
) : LinearLayout(mContext, attrs) {

    /**
     * Called with a Bundle whose routePath is "ban_time" when the unopened card is tapped; while
     * null, that tap does nothing.
     */
    private var navigateGuardFragment: ((Bundle) -> Unit)? = null

    /**
     * Clickable outer container that opens the detail screen; like the fields below it, it stays
     * null until initView runs, and every later ?. call on it is skipped.
     */
    private var mUsageTime: FrameLayout? = null
    private var mTimeArcview: ArcProgressView? = null
    private var mTimeManagerUnOpenCardView: TimeManagerUnOpenCardView? = null
    private var mTimeManagerUnLimitCardView: TimeManagerUnLimitCardView? = null
    private var mTimeManagerRemainingTimeCardView: TimeManagerRemainingTimeCardView? = null

    private var toDay: FcTextView? = null
    private var timeTitleText: FcTextView? = null
    private var mUsageHour: FcTextView? = null
    /**
     * Created once on the first press and reused; the up animator, by contrast, is rebuilt on
     * every release.
     */
    private var mAnimatorSetDown: ObjectAnimator? = null
    private var mAnimatorSetUp: ObjectAnimator? = null
    /**
     * Last alpha value reported by either animator; doUp starts its fade from here.
     */
    private var mCurrentAnimNum = 0f
    /**
     * Base title text size, multiplied by the scale ratio, e.g. a ratio of 1.25 gives 15.
     */
    private var mTitleSize = 12f
    companion object {
        private const val TAG = "FC.TimeManagerUsageTimeView"

        /**
         * Both animators animate ALPHA, so the stored value tracks the view's current alpha.
         */
        @JvmStatic fun handleAnimationUpdate(view: TimeManagerUsageTimeView, animator: ValueAnimator) {
            view.mCurrentAnimNum = animator.animatedValue as Float
        }
    }

    /**
     * Rebinds views and listeners on every call, then walks a decision tree: null data shows the
     * no-data card, setup off shows the unopened card, no limit today shows the unlimited card,
     * and a limit with no device entries shows no data.
     */
    fun showRemainingTimeCardView(remainingTime: RemainingTime?) {
        setInitView()
        TalkBackUtils.viewWhetherNeedTalkBackClickable(this, true)
        if (remainingTime == null) {
            FCLogUtil.d(TAG, "showRemainingTimeCardView:null")
            showNoDataCardView()
            setOpenCardImportantForAccessibility(false)
            mUsageTime?.contentDescription = resources.getString(R.string.remaining_time) + "," + resources.getString(
                        R.string.no_data_talk_back
            )
        } else {
            FCLogUtil.d(TAG, "showRemainingTimeCardView:$remainingTime")
        }
        // Ends the method when remainingTime is null, which was already rendered above, or, if the
        // field is nullable, when it is null, leaving the earlier card state in place.
        val isAvailableTimeOpenSet = remainingTime?.availableTimeOpenSet?:return
        //已开启可用时间，是否今日限制时间
        if (!isAvailableTimeOpenSet) {
            showUnOpenCardView()
            // Only in this state the inner card takes accessibility focus and the container is
            // hidden from TalkBack, because the inner card carries its own click action.
            setOpenCardImportantForAccessibility(true)
            mTimeManagerUnOpenCardView?.contentDescription =
                resources.getString(R.string.remaining_time) + "," +
                        resources.getString(R.string.set_usage_time_every_day) +
                        "," + resources.getString(R.string.set_avaliable_time)
        } else {
            val isTodayAvailableTimeLimited = remainingTime.todayAvailableTimeLimited
            if (!isTodayAvailableTimeLimited) {
                showUnLimitCardView()
                setOpenCardImportantForAccessibility(false)
                mUsageTime?.contentDescription =
                    resources.getString(R.string.remaining_time) + "," + resources.getString(R.string.no_limit_time_today)
            } else {
                val deviceRemainingTimes = remainingTime.deviceRemainingTimes
                if (deviceRemainingTimes == null || deviceRemainingTimes.isEmpty()) {
                    FCLogUtil.d(TAG, "child haven't use phone or pad today")
                    showNoDataCardView()
                    setOpenCardImportantForAccessibility(false)
                    mUsageTime?.contentDescription =
                        resources.getString(R.string.remaining_time) + "," + resources.getString(R.string.home_usage_empty)
                } else {
                    setOpenCardImportantForAccessibility(false)
                    // Assigned before showDataCardView so the callback is in place if showDataUI
                    // reports its spoken text; that text is prefixed with the remaining-time
                    // label.
                    mTimeManagerRemainingTimeCardView?.mContentDescriptionCallback = {
                        mUsageTime?.contentDescription = resources.getString(R.string.remaining_time) + "," +it
                    }
                    showDataCardView(deviceRemainingTimes)
                }
            }
        }
    }

    /**
     * Each show helper sets all three cards so only one is visible; both remaining-time card
     * states also hide the title text.
     */
    private fun showDataCardView(data: List<DeviceRemainingTime>) {
        mTimeManagerRemainingTimeCardView?.visibility = View.VISIBLE
        timeTitleText?.visibility = View.GONE
        mTimeManagerUnOpenCardView?.visibility = View.GONE
        mTimeManagerUnLimitCardView?.visibility = View.GONE
        mTimeManagerRemainingTimeCardView?.showDataUI(data)
    }

    private fun showNoDataCardView() {
        mTimeManagerRemainingTimeCardView?.visibility = View.VISIBLE
        timeTitleText?.visibility = View.GONE
        mTimeManagerUnOpenCardView?.visibility = View.GONE
        mTimeManagerUnLimitCardView?.visibility = View.GONE
        mTimeManagerRemainingTimeCardView?.showNoDataUI()
    }


    /**
     * The unlimited state shows the title with a 14dp end margin.
     */
    private fun showUnLimitCardView() {
        mTimeManagerRemainingTimeCardView?.visibility = View.GONE
        timeTitleText?.visibility = View.VISIBLE
        mTimeManagerUnLimitCardView?.visibility = View.VISIBLE
        mTimeManagerUnOpenCardView?.visibility = View.GONE
        adapterTimeTitleMarginEnd(false)
    }

    /**
     * The unopened state shows the title with a 40dp end margin, leaving room for a right-side
     * icon.
     */
    private fun showUnOpenCardView() {
        mTimeManagerRemainingTimeCardView?.visibility = View.GONE
        timeTitleText?.visibility = View.VISIBLE
        mTimeManagerUnLimitCardView?.visibility = View.GONE
        mTimeManagerUnOpenCardView?.visibility = View.VISIBLE
        adapterTimeTitleMarginEnd(true)
    }

    /**
     * The margin is given in dp and converted to pixels, e.g. at density 3 this gives 120px with
     * the icon and 42px without it.
     */
    private fun adapterTimeTitleMarginEnd(isAdapterRightIcon: Boolean) {
        val context = getContext()
        if (null != context) {
            val marginEnd =
                CommonUtil.dip2px(context, (if (isAdapterRightIcon) 40 else 14).toFloat())
            if (null != timeTitleText) with(ViewRatioTool) {
                timeTitleText!!.updateMargin(endMargin = marginEnd)
            }
        }
    }

    /**
     * true makes only the unopened card reachable by TalkBack; false makes the container reachable
     * and excludes that card.
     */
    private fun setOpenCardImportantForAccessibility(isOpenCardViewTalkBack: Boolean) {
        if (isOpenCardViewTalkBack) {
            mUsageTime?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            mTimeManagerUnOpenCardView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            mUsageTime?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            mTimeManagerUnOpenCardView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    /**
     * Fades alpha from 1 to 0.3 over 200ms; listeners are cleared before one is added so repeated
     * presses don't stack update listeners, and the up fade is cancelled so the two don't both
     * write alpha.
     */
    private fun doDown() {
        if (this.mAnimatorSetDown == null) {
            this.mAnimatorSetDown = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.3f)
        }
        this.mAnimatorSetDown!!.removeAllListeners()
        this.mAnimatorSetDown!!.removeAllUpdateListeners()
        this.mAnimatorSetDown!!.cancel()
        this.mAnimatorSetUp?.cancel()
        this.mAnimatorSetDown!!.addUpdateListener { handleAnimationUpdate(this, it) }
        this.mAnimatorSetDown!!.setInterpolator(PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f))
        this.mAnimatorSetDown!!.setDuration(200)
        this.mAnimatorSetDown!!.start()
    }

    /**
     * Cancelling the down fade first freezes mCurrentAnimNum, then a new animator fades from that
     * value to 1 over 250ms, e.g. a release at 0.6 animates 0.6 to 1.
     */
    private fun doUp() {
        if (this.mAnimatorSetDown != null && this.mAnimatorSetDown!!.isRunning) {
            this.mAnimatorSetDown!!.cancel()
        }
        val alphaAnimUp =
            ObjectAnimator.ofFloat(this, ALPHA, mCurrentAnimNum, 1f)
        this.mAnimatorSetUp = alphaAnimUp
        this.mAnimatorSetUp!!.removeAllListeners()
        this.mAnimatorSetUp!!.cancel()
        this.mAnimatorSetUp!!.addUpdateListener { handleAnimationUpdate(this, it) }
        this.mAnimatorSetUp!!.interpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f)
        this.mAnimatorSetUp!!.duration = 250
        this.mAnimatorSetUp!!.start()
    }


    /**
     * Opens the detail activity through the router and then reports a home item click.
     */
    private fun intentTimeActivity() {
        //首页 时间管家入口
        ARouterWrapper.navigateSingerActivity("/usage_stats/timeManagerDetailActivity", mContext)
        with(DataCollector) { reportHomeItemClickEvent("4") }
    }

    /**
     * Clears listeners and drops both animators on detach, so the next press builds a new down
     * animator.
     */
    private fun releaseAnimator() {
        if (this.mAnimatorSetDown != null) {
            this.mAnimatorSetDown!!.removeAllListeners()
            this.mAnimatorSetDown!!.cancel()
            this.mAnimatorSetDown = null
        }
        if (this.mAnimatorSetUp != null) {
            this.mAnimatorSetUp!!.removeAllListeners()
            this.mAnimatorSetUp!!.cancel()
            this.mAnimatorSetUp = null
        }
    }

    /**
     * The click listener ignores a tap that isFastDoubleClick flags, so rapid repeat taps open the
     * detail activity only once.
     */
    private fun setInitView() {
        initView()
        mUsageTime?.let {
            it.setOnClickListener { v: View? ->
                if (!CommonUtil.isFastDoubleClick()) {
                    this.intentTimeActivity()
                }
            }
            VViewUtils.setClickAnimByTouchListener(it)
        }
    }

    /**
     * The cast needs the view's parent to be a LinearLayout; with any other parameter type it
     * throws ClassCastException.
     */
    private fun adapterTextViewMargin(view: View?, margin: Float) {
        if (view == null) {
            return
        }
        val layoutParams: LayoutParams = view.layoutParams as LayoutParams
        layoutParams.marginStart = JustifyTextView.dipToPx(
            context,
            margin
        )
        view.layoutParams = layoutParams
    }

    fun adapterTodayTextView(marginTop: Float) {
        // Returns without change while toDay is null; the cast then needs a FrameLayout parent.
        val toDay = toDay ?: return
        val layoutParams = toDay.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = CommonUtil.dip2px(context, marginTop)
        toDay.layoutParams = layoutParams
    }

    /**
     * Sizes are in pixels, and -1 is MATCH_PARENT; the new LinearLayout parameters replace the old
     * ones, so any earlier margins on mUsageTime are dropped.
     */
    fun adaptUsageTime(width: Int,height: Int){
        val layoutParams = LayoutParams(0, 0)
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = Gravity.CENTER or Gravity.CENTER
        mUsageTime?.layoutParams = layoutParams
    }

    /**
     * Replaces the arc's parameters with a 120dp height, a 5dp top margin and equal start and end
     * margins of the given dp.
     */
    fun adaptTimeArcview(margin: Float){
        val layoutParams = FrameLayout.LayoutParams(0, 0)
        // The arc fills the width minus the start and end margins.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = CommonUtil.dip2px(context, 120f)
        layoutParams.gravity = Gravity.CENTER or Gravity.CENTER
        layoutParams.topMargin = CommonUtil.dip2px(context, 5f)
        layoutParams.marginStart = CommonUtil.dip2px(context, margin)
        layoutParams.marginEnd = CommonUtil.dip2px(context, margin)
        mTimeArcview?.layoutParams = layoutParams
    }


    /**
     * Must run before the other methods here, since each reads fields bound by findViewById; it
     * also installs the unopened-card tap and the press-effect touch listener.
     */
    fun initView() {
        mUsageTime = findViewById(R.id.mUsageTime)
        timeTitleText = findViewById(R.id.time_title_text)
        mUsageHour = findViewById(R.id.mUsageHour)

        mTimeManagerUnOpenCardView = findViewById(R.id.time_manager_un_open_card_view)
        mTimeManagerUnLimitCardView = findViewById(R.id.time_manager_un_limit_card_view)
        mTimeManagerRemainingTimeCardView = findViewById(R.id.time_manager_remaining_time_card_view)

        mTimeManagerUnOpenCardView?.let {
            it.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("routePath", "ban_time")
                navigateGuardFragment?.invoke(bundle)
            }
            VViewUtils.setClickAnimByTouchListener(it)
        }

        // Down starts the fade and up or cancel restores it; a move with isInCource true cancels
        // the fade and snaps alpha and mCurrentAnimNum to 1.
        mTimeManagerRemainingTimeCardView?.setTouchListener{ motionEvent: MotionEvent, isInCource: Boolean ->
            motionEvent.let {
                if (it.action == MotionEvent.ACTION_DOWN) {
                    this.doDown()
                    return@setTouchListener
                }
                if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                    this.doUp()
                    return@setTouchListener
                }
                if (it.action == MotionEvent.ACTION_MOVE && isInCource) {
                    if (mAnimatorSetDown != null) {
                        val animatorDown = mAnimatorSetDown
                        if (animatorDown != null && animatorDown.isRunning) {
                            mAnimatorSetDown?.cancel()
                        }
                    }
                    this.alpha = 1f
                    this.mCurrentAnimNum = 1f
                }
            }
        }
    }

    /**
     * Passes the container, the value 101 and the card background colour to SystemFilletManager.
     */
    fun setFiletValue() {
        SystemFilletManager.setDifferentGear(mUsageTime, 101, R.color.torviria_card_background_color)
    }

    /**
     * Folded preset: a 6dp arc margin and a full-width container 152dp tall.
     */
    fun nexFold() {
        this.adaptTimeArcview(6f)
        this.adaptUsageTime(-1,CommonUtil.dip2px(
            context,
            152f))
    }

    /**
     * Only changes the arc margin; the container keeps its previous size.
     */
    fun nexFoldAHalf() {
        this.adaptTimeArcview(5f)
    }

    /**
     * The container height changes only on the inner screen; otherwise it keeps its previous
     * parameters.
     */
    fun portTait() {
        this.adaptTimeArcview(12f)
        if (DeviceUtil.isNexInnerScreenn(mContext)) {
            this.adaptUsageTime(-1,CommonUtil.dip2px(
                context,
                152f))
        }
    }

    /**
     * If both device checks are true, the pad call runs last, so the 180dp height (152 + 28) wins
     * over 152dp.
     */
    fun landSpace() {
        adaptTimeArcview(30f)
        if (DeviceUtil.isNexInnerScreenn(mContext)) {
            this.adaptUsageTime(-1,CommonUtil.dip2px(
                context,
                152f))
        }
        if (DeviceUtil.isPad()) {
            this.adaptUsageTime(-1,CommonUtil.dip2px(
                context,
                152f + 28f))
        }
    }

    /**
     * Scales the title text and its top and start margins by ratio, then delegates to each card;
     * the margins are truncated, e.g. a 42px dimension at a ratio of 0.9 gives 37.8, stored as 37.
     */
    fun resetViewSizeByRatio(ratio: Float) {
        timeTitleText?.setHomeWidgetTextSize(mTitleSize * ratio, FontSizeLimitUtils.FONT_GEARS_FOUR)
        mTimeManagerUnOpenCardView?.resetViewSizeByRatio(ratio)
        mTimeManagerUnLimitCardView?.resetViewSizeByRatio(ratio)
        mTimeManagerRemainingTimeCardView?.resetViewSizeByRatio(ratio)
        timeTitleText?.let {
            val layoutParams = it.layoutParams as MarginLayoutParams
            layoutParams.topMargin =
                (it.resources.getDimensionPixelOffset(R.dimen.layout_margin_14) * ratio).toInt()
            layoutParams.marginStart =
                (it.resources.getDimensionPixelOffset(R.dimen.layout_margin_14) * ratio).toInt()
            it.layoutParams = layoutParams
        }
    }

    /**
     * The title is capped at FONT_GEARS_FOUR using the scaled base size, the hour text at
     * FONT_GEARS_THREE with no size given, and each card then applies the same ratio.
     */
    fun usageTimeGears(context: Context, ratio: Float) {
        context.let {
            FontSizeLimitUtils.resetFontsizeIfneeded(it,
                timeTitleText,
                FontSizeLimitUtils.FONT_GEARS_FOUR,
                mTitleSize*ratio)
            FontSizeLimitUtils.resetFontsizeIfneeded(it,
                mUsageHour,
                FontSizeLimitUtils.FONT_GEARS_THREE)
            mTimeManagerUnOpenCardView?.usageTimeGears(ratio)
            mTimeManagerUnLimitCardView?.usageTimeGears(ratio)
            mTimeManagerRemainingTimeCardView?.usageTimeGears(ratio)
        }
    }

    /**
     * Releases the animators so a detached view keeps no running alpha animation.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAnimator()
    }

    /**
     * Stores the handler that the unopened card's tap listener invokes; it can be set before or
     * after initView, since the listener reads the field only at tap time.
     */
    fun setNavigateGuardFragment(navigateGuardFragment: (Bundle) -> Unit) {
        this.navigateGuardFragment = navigateGuardFragment
    }
}
