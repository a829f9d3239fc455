/*
 * Shows a health-protection entry card that picks one of several child cards from an EyeProtect
 * record and today's usage time, then animates the switch between them. setEyeProtectData first
 * calls initView to look up the inflated children, then sorts the input into a showViewType and
 * runs show/hide animations. controlViewVisible then sets the final visibility, and doOnClick
 * attaches the tap target. showViewType, lastShowViewType and mLastChild carry state between
 * calls, so each call animates relative to the previous one. doDown and doUp share mCurrentAnimNum
 * to dim the tapped card and restore it. The child views must already be inflated from layout
 * before setEyeProtectData runs, and setNavigateGuardFragment must be called before taps can
 * navigate.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.animation.ObjectAnimator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.vivo.common.bean.EyeProtect
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.remindrecord.RemindRecordActivity
import com.vivo.usage_stats.utils.ViewRatioTool

/**
 * 当天护眼时间的入口 View
 */
class EyeProtectView : LinearLayout {

    /**
     * Values for showViewType. getView maps UN_USED, CLOSE, DO_REAL_GOOD and DATA to one card
     * each, while NULL stands for the no-data layout mEyeEmpty and maps to no card.
     */
    companion object {
        const val TAG = "FC.EyeProtectView"
        const val SHOW_VIEW_TYPE_UN_USED = 0
        const val SHOW_VIEW_TYPE_CLOSE = 1 // 护眼未打开
        const val SHOW_VIEW_TYPE_DO_REAL_GOOD = 2 // 无坏习惯视图
        const val SHOW_VIEW_TYPE_DATA = 3 //  显示数据提醒视图
        const val SHOW_VIEW_TYPE_NULL = -1 // 无护眼数据
    }

    private lateinit var mContext: Context // 上下文
    private var mEyeProtectFrame: FrameLayout? = null // 护眼数据父布局
    /**
     * Compared with the childAccount passed to setEyeProtectData; a different account resets the
     * view to the no-data state, and lociChangSwitch passes this value back in unchanged.
     */
    private var mLastChild: String = "" // 记录上一次儿童账号名
    /**
     * Sibling of mEyeProtectContent; controlViewVisible shows it only for the isNoData flag and
     * hides it for every other state.
     */
    private var mEyeEmpty: FrameLayout? = null // 无护眼数据提醒布局
    /**
     * controlViewVisible makes this visible for the unused, no-bad-habit, warn and not-opened
     * states; showContentAnimator fades it in as a whole when it is hidden.
     */
    private var mEyeProtectContent: FrameLayout? = null // 护眼数据子布局
    /**
     * Public and mutable: lociChangSwitch overwrites its open flag and replays the record through
     * setEyeProtectData.
     */
    var mEyeProtect: EyeProtect? = null // 护眼数据
    private var mHealthProtectUnusedCardView: HealthProtectUnusedCardView? = null // 护眼未使用提醒子布局
    private var mHealthProtectUnBadUsedCardView: HealthProtectUnBadUsedCardView? = null // 护眼无坏习惯提醒子布局
    private var mHealthProtectWarnCardView: HealthProtectWarnCardView? = null // 护眼数据提醒子布局
    private var mHealthProtectNoDataCardView: HealthProtectNoDataCardView? = null // 护眼没有数据的提醒子布局
    private var mHealthProtectUnOpenCardView: HealthProtectUnOpenCardView? = null // 护眼没有打开的提醒子布局

    private var mAnimatorSetDown: ObjectAnimator? = null // 透明变小
    private var mAnimatorSetUp: ObjectAnimator? = null // 透明变大
    /**
     * Last alpha written by either animator, so doUp can start from wherever the dim stopped
     * instead of jumping.
     */
    private var mCurrentAnimNum = 0f // 当前透明度值
    private var visionTitleText: FcTextView? = null // 标题⽂本

    // 展示视图类型
    var showViewType = SHOW_VIEW_TYPE_NULL
    /**
     * Holds the isHalfWidth flag from setEyeProtectData; read through isShowAttention, which may
     * override it on pads.
     */
    var showAttention: Boolean = false
    /**
     * Type shown before the current setEyeProtectData call; showContentAnimator compares it with
     * showViewType to decide which card to hide and which to show.
     */
    var lastShowViewType = SHOW_VIEW_TYPE_NULL

    /**
     * Base title size before scaling; for example, a ratio of 1.5 gives a size of 18 in
     * resetViewSizeByRatio and eyeProtectGears.
     */
    private var titleSize = 12f // 标题字体大小

    /**
     * A value of zero, with protection open, selects the UN_USED card.
     */
    var totalUseTime: Long = 0   //当日使用时长
    var mFragment: Fragment? = null
    /**
     * Called with a Bundle whose routePath is eye_protect; while it is unset, taps that would
     * navigate do nothing.
     */
    private var navigateGuardFragment: ((Bundle) -> Unit)? = null //跳转至守护页面

    /**
     * Does not inflate children; they come from the XML this view is declared with and are found
     * later by initView.
     */
    constructor(mContext: Context, attrs: AttributeSet?) : super(mContext, attrs) {
        this.mContext = mContext
        TalkBackUtils.viewWhetherNeedTalkBackClickable(this, true)

    }

    /**
     * Chooses the state in this order. A null record gives NULL, not open gives CLOSE, a
     * totalUseTime of zero gives UN_USED, and warns of 0 gives DO_REAL_GOOD. When warns is above
     * 0, a non-empty warnsRecord with an empty protectRecord gives NULL, and a non-empty
     * protectRecord gives DATA. For other combinations, such as a negative warns, or warns above 0
     * with both lists empty, no branch changes the visible cards.
     */
    fun setEyeProtectData(
        eyeProtect: EyeProtect?,
        isHalfWidth: Boolean,
        totalUseTime: Long,
        childAccount: String
    ) {
        FCLogUtil.d(TAG, "setEyeProtectData:$eyeProtect")
        showAttention = isHalfWidth
        // Runs on every call, so the view references are current before any of the steps below use
        // them.
        initView()
        // On an account change, both types are set to NULL so the next showContentAnimator sees a
        // real change, and the no-data layout is shown at once without animation.
        if (mLastChild != childAccount) {
            showViewType = SHOW_VIEW_TYPE_NULL
            lastShowViewType = showViewType
            setNoDataUI()
            mLastChild = childAccount
        }
        mEyeProtect = eyeProtect
        this.totalUseTime = totalUseTime
        // Records the previous type before it is recomputed; showContentAnimator needs both
        // values.
        lastShowViewType = showViewType
        if (eyeProtect == null) { // 无护眼数据
            FCLogUtil.d(TAG, "setEyeProtectData is null")
            showViewType = SHOW_VIEW_TYPE_NULL
            // Fades the content container out before fading the no-data layout in; each helper
            // skips the work if its view is already in the target state.
            hideContentAnimator()
            setNoDataShowAnimator()
            setNoDataUI()
            if (mHealthProtectNoDataCardView != null) {
                mHealthProtectNoDataCardView!!.updateUI(isHalfWidth)
            }

        } else {
            if (!eyeProtect.open) { // 护眼模式未打开
                FCLogUtil.d(TAG, "eyeProtect close")
                showViewType = SHOW_VIEW_TYPE_CLOSE
                // Example: going from DATA to CLOSE while the content is visible hides the warn
                // card and shows the not-opened card; with the content hidden, the whole container
                // fades in instead.
                showContentAnimator(lastShowViewType, showViewType)
                setNoDataHideAnimator()
                controlViewVisible(isNoOpen = true)
                // With isOpen false, a tap goes to the guard route through navigateGuardFragment
                // rather than opening the reminder record screen.
                doOnClick(false, eyeProtect.warns)
                mEyeProtectContent?.contentDescription =
                    resources.getString(R.string.health_guardian_title) + "," + resources.getString(
                        R.string.use_device_healthly
                    ) + "," + resources.getString(R.string.home_open_eyeprotect_title)
            } else if (this.totalUseTime == 0L) { // 护眼模式当天未使用
                FCLogUtil.d(TAG, "not used today")
                showViewType = SHOW_VIEW_TYPE_UN_USED
                showContentAnimator(lastShowViewType, showViewType)
                setNoDataHideAnimator()
                controlViewVisible(isUnUsed = true)
                doOnClick(false, eyeProtect.warns)
                mEyeProtectContent?.contentDescription =
                    resources.getString(R.string.health_guardian_title) + "," + resources.getString(
                        R.string.home_usage_empty
                    )
            } else {
                if (eyeProtect.warns == 0) {
                    FCLogUtil.d(TAG, "not remind,do real good")
                    // Stops any hide or show animation still running on the container before the
                    // new state is applied.
                    mEyeProtectContent?.clearAnimation()
                    showViewType = SHOW_VIEW_TYPE_DO_REAL_GOOD
                    showContentAnimator(lastShowViewType, showViewType)
                    setNoDataHideAnimator()
                    controlViewVisible(isUnBadUsed = true)
                    // Uses isShowAttention rather than isHalfWidth directly, so a portrait pad
                    // always gets the attention style.
                    mHealthProtectUnBadUsedCardView?.switchStyle(isShowAttention())
                    doOnClick(true, eyeProtect.warns)
                    mEyeProtectContent?.contentDescription =
                        resources.getString(R.string.health_guardian_title) + "," + resources.getString(
                            R.string.un_badly_use_habit
                        ) + "," + resources.getString(R.string.do_real_good_today)

                } else { // 有护眼提醒
                    // A record with warnings but only warnsRecord filled is treated as having no
                    // usable detail, so the no-data card is shown.
                    if (eyeProtect.warns > 0 && !eyeProtect.warnsRecord.isNullOrEmpty() &&
                        eyeProtect.protectRecord.isNullOrEmpty()
                    ) { // 处理历史数据
                        FCLogUtil.d(TAG, "deal history")
                        lastShowViewType = showViewType
                        showViewType = SHOW_VIEW_TYPE_NULL
                        hideContentAnimator()
                        setNoDataShowAnimator()
                        setNoDataUI()
                        controlViewVisible(isNoData = true)
                        if (mHealthProtectNoDataCardView != null) {
                            mHealthProtectNoDataCardView!!.updateUI(isHalfWidth)
                        }

                    } else if (eyeProtect.warns > 0 && !eyeProtect.protectRecord.isNullOrEmpty()) {
                        FCLogUtil.d(TAG, "display warn page")
                        mEyeProtectContent?.clearAnimation()
                        showViewType = SHOW_VIEW_TYPE_DATA
                        showContentAnimator(lastShowViewType, showViewType)
                        setNoDataHideAnimator()
                        controlViewVisible(hasWarn = true)
                        mHealthProtectWarnCardView?.updateUI(
                            isHalfWidth,
                            true,
                            eyeProtect.warns,
                            eyeProtect.protectRecord
                        )
                        doOnClick(true, eyeProtect.warns)
                        val contentDescription = StringBuilder()
                        contentDescription.append(resources.getString(R.string.health_guardian_title))
                            .append(",")
                        var i = 0
                        // In half width only the first three records are read aloud: i takes 0, 1
                        // and 2, and the loop breaks at 3. For example, five records add three
                        // type/time pairs.
                        for (record in eyeProtect.protectRecord!!) {
                            if (isHalfWidth && i > 2) {
                                break
                            }
                            contentDescription.append(record.protectType).append(",")
                                .append(record.protectTime).append(",")
                            i += 1
                        }
                        // The announcement ends with the warning count followed by the singular
                        // unit string, for any count.
                        contentDescription.append(eyeProtect.warns.toString())
                            .append(resources.getString(R.string.home_second_unit_singular))
                        mEyeProtectContent?.contentDescription = contentDescription.toString()
                    }
                }
            }
        }
    }

    /**
     * Converts marginHorizontal from dp to px and sets it as both the start and end margin. The
     * cast needs the container to sit directly in a FrameLayout; otherwise it throws
     * ClassCastException.
     */
    private fun adapterEyeMargin(marginTop: Float, marginBottom: Float, marginHorizontal: Float) {
        if (mEyeProtectContent != null) {
            val layoutParams: FrameLayout.LayoutParams =
                mEyeProtectContent!!.layoutParams as FrameLayout.LayoutParams
            layoutParams.marginStart = CommonUtil.dip2px(context, marginHorizontal)
            layoutParams.marginEnd = CommonUtil.dip2px(context, marginHorizontal)
            mEyeProtectContent!!.layoutParams = layoutParams
        }
    }

    /**
     * All flags default to false, so callers name only the state they want, and a call with no
     * flags hides everything. mEyeEmpty and the no-data card share isNoData, while the container
     * is visible for any of the four content flags.
     */
    private fun controlViewVisible(
        isUnUsed: Boolean = false, isUnBadUsed: Boolean = false, hasWarn: Boolean = false,
        isNoData: Boolean = false, isNoOpen: Boolean = false
    ) {
        mEyeEmpty?.visibility = if (isNoData) View.VISIBLE else View.GONE
        mEyeProtectContent?.visibility =
            if (isUnUsed || isUnBadUsed || hasWarn || isNoOpen) View.VISIBLE else View.GONE
        mHealthProtectUnusedCardView?.visibility =
            if (isUnUsed) View.VISIBLE else View.GONE
        mHealthProtectUnBadUsedCardView?.visibility =
            if (isUnBadUsed) View.VISIBLE else View.GONE
        mHealthProtectWarnCardView?.visibility =
            if (hasWarn) View.VISIBLE else View.GONE
        mHealthProtectNoDataCardView?.visibility =
            if (isNoData) View.VISIBLE else View.GONE
        mHealthProtectUnOpenCardView?.visibility =
            if (isNoOpen) View.VISIBLE else View.GONE
    }

    /**
     * Created lazily and then reused. Old listeners are removed before the new one is added, so
     * repeated presses do not stack updaters, and the up animator is cancelled so the two do not
     * fight over alpha.
     */
    private fun doDown() {
        if (mAnimatorSetDown == null) {
            mAnimatorSetDown = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.3f)
        }
        mAnimatorSetDown!!.removeAllListeners()
        mAnimatorSetDown!!.removeAllUpdateListeners()
        mAnimatorSetDown!!.cancel()
        mAnimatorSetUp?.cancel()
        mAnimatorSetDown!!.addUpdateListener { animator ->
            mCurrentAnimNum = animator.animatedValue as Float
        }
        // Same cubic curve as doUp; the press fades alpha from 1 to 0.3 over 200 ms.
        mAnimatorSetDown!!.interpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f)
        mAnimatorSetDown!!.duration = 200
        mAnimatorSetDown!!.start()
    }

    /**
     * Replaces the container's click listener on each call. When isOpen is true, a tap ignores
     * fast double clicks and opens RemindRecordActivity with the warning count and request code
     * 50200. When it is false, the tap goes to the guard route.
     */
    private fun doOnClick(isOpen: Boolean, eyeProtectNum: Int) {
        FCLogUtil.d(TAG, "doOnClick isOpen = $isOpen, eyeProtectNum = $eyeProtectNum")
        mEyeProtectContent?.setOnClickListener {
            if (isOpen) {
                if (CommonUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                val intent = Intent(mContext, RemindRecordActivity::class.java)
                intent.putExtra("remind_record_type_exr", 0)
                intent.putExtra("remind_record_num", eyeProtectNum)
                CommonUtil.startActivityForResultWithAnim(
                    mContext as AppCompatActivity,
                    intent,
                    50200
                )
            } else { // 跳转至护眼守护页面
                val bundle = Bundle()
                bundle.putString("routePath", "eye_protect")
                navigateGuardFragment?.invoke(bundle)
            }
            // Both tap branches report the same home item click event, but a tap dropped as a fast
            // double click returns before this and is not reported.
            val collecter = DataCollector
            with(collecter) { reportHomeItemClickEvent("5") }

        }
        // Requires initView to have found the container; a null reference throws here.
        setTouchAnimation(mEyeProtectContent!!)
    }

    /**
     * Builds a new animator on each release, from the last recorded alpha back to 1 over 250 ms.
     * For example, releasing when the dim reached 0.6 animates from 0.6 to 1 rather than from 0.3.
     */
    private fun doUp() {
        if (mAnimatorSetDown != null && mAnimatorSetDown!!.isRunning) {
            mAnimatorSetDown!!.cancel()
        }
        mAnimatorSetUp = ObjectAnimator.ofFloat(this, ALPHA, mCurrentAnimNum, 1f)
        mAnimatorSetUp!!.removeAllListeners()
        mAnimatorSetUp!!.cancel()
        mAnimatorSetUp!!.addUpdateListener { animator ->
            mCurrentAnimNum = animator.animatedValue as Float
        }
        mAnimatorSetUp!!.interpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f)
        mAnimatorSetUp!!.duration = 250
        mAnimatorSetUp!!.start()
    }

    /**
     * Returns the card for a content type; NULL and any unknown value give null, which
     * showContentAnimator treats as nothing to animate.
     */
    private fun getView(viewType: Int): View? {
        var view: ConstraintLayout? = null
        when (viewType) {
            SHOW_VIEW_TYPE_NULL -> {}
            SHOW_VIEW_TYPE_UN_USED -> {
                view = mHealthProtectUnusedCardView
            }
            SHOW_VIEW_TYPE_CLOSE -> {
                view = mHealthProtectUnOpenCardView
            }
            SHOW_VIEW_TYPE_DO_REAL_GOOD -> {
                view = mHealthProtectUnBadUsedCardView
            }
            SHOW_VIEW_TYPE_DATA -> {
                view = mHealthProtectWarnCardView
            }
        }
        return view
    }

    /**
     * Hides only when the container is visible, so repeated no-data calls do not replay the hide
     * animation.
     */
    private fun hideContentAnimator() {
        if (mEyeProtectContent?.visibility == View.VISIBLE) {
            seHideAnimator(mEyeProtectContent!!, View.GONE)
        }
    }

    /**
     * Tap handler of the no-data layout: it navigates to the guard route and reports the same
     * click event as the content card.
     */
    private fun intentRemind() {
        FCLogUtil.d(TAG, "intentRemind")
        val bundle = Bundle()
        bundle.putString("routePath", "eye_protect")
        navigateGuardFragment?.invoke(bundle)
        val collecter = DataCollector
        with(collecter) { reportHomeItemClickEvent("5") }
    }


    /**
     * Removes listeners, cancels both animators and drops them; doDown recreates its animator
     * lazily on the next press.
     */
    private fun releaseAnimator() {
        if (mAnimatorSetDown != null) {
            mAnimatorSetDown!!.removeAllListeners()
            mAnimatorSetDown!!.cancel()
            mAnimatorSetDown = null
        }
        if (mAnimatorSetUp != null) {
            mAnimatorSetUp!!.removeAllListeners()
            mAnimatorSetUp!!.cancel()
            mAnimatorSetUp = null
        }
    }

    /**
     * Clears any running animation, loads the hide animation resource and passes the target
     * visibility to the listener object before starting.
     */
    private fun seHideAnimator(view: View?, visibility: Int) {
        FCLogUtil.d(TAG, "setHideAnimator")
        view?.clearAnimation()
        val animation: Animation = AnimationUtils.loadAnimation(
            mContext,
            R.anim.eye_protect_hide_alpha_scale_anim
        )
        animation.setAnimationListener(EyeProtectViewSeHideAnimatorClosure(view, visibility))
        view?.startAnimation(animation)
    }


    /**
     * Does nothing when the no-data layout is already gone; it requires initView to have found
     * mEyeEmpty.
     */
    private fun setNoDataHideAnimator() {
        if (mEyeEmpty!!.visibility == View.GONE) {
            return
        }
        seHideAnimator(mEyeEmpty!!, View.GONE)
    }

    /**
     * Does nothing when the no-data layout is already visible, so it only fades in after being
     * hidden.
     */
    private fun setNoDataShowAnimator() {
        if (mEyeEmpty!!.visibility == View.VISIBLE) {
            return
        }
        setShowAnimator(mEyeEmpty!!)
    }

    /**
     * Sets visibility directly, without animation, and makes the no-data layout tappable with the
     * same press-dim effect as the content card.
     */
    private fun setNoDataUI() {
        FCLogUtil.d(TAG, "setDefaultEmpty")
        controlViewVisible(isNoData = true)
        mEyeEmpty!!.setOnClickListener { intentRemind() }
        setTouchAnimation(mEyeEmpty!!)
        mEyeEmpty?.contentDescription = (
            resources.getString(R.string.health_guardian_title) + "," + resources.getString(R.string.no_data_talk_back)
            )
    }


    /**
     * The show counterpart of seHideAnimator: it clears the current animation and runs the show
     * animation resource with its own listener.
     */
    private fun setShowAnimator(view: View?) {
        FCLogUtil.d(TAG, "setShowAnimator")
        view?.clearAnimation()
        val animation: Animation = AnimationUtils.loadAnimation(
            mContext,
            R.anim.eye_protect_show_alpha_scale_anim
        )
        animation.setAnimationListener(EyeProtectViewSetShowAnimatorClosure(view))
        view?.startAnimation(animation)
    }

    // 按下时变暗,抬起或取消时恢复
    private fun setTouchAnimation(view: View) {
        // Returns false so the event still reaches the click listener; the dim and restore only
        // change alpha.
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
     * Fades the whole container in only when it is not already visible.
     */
    private fun showDataAnimator2() {
        if (mEyeProtectContent!!.visibility == View.VISIBLE) {
            return
        }
        setShowAnimator(mEyeProtectContent!!)
    }

    /**
     * If the container is visible and the type is unchanged, nothing animates. Otherwise the
     * previous card fades out if visible and the new one fades in if gone. For example, going from
     * UN_USED to DO_REAL_GOOD hides the unused card and shows the no-bad-habit card.
     */
    private fun showContentAnimator(lastViewType: Int, currentViewType: Int) {
        if (mEyeProtectContent?.visibility == View.VISIBLE) {
            if (lastViewType == currentViewType) {
                return
            }
            val lastDisplayView = getView(lastViewType)
            if (lastDisplayView != null && lastDisplayView.visibility == View.VISIBLE) {
                FCLogUtil.d(TAG, "lastDisplayView:$lastDisplayView")
                seHideAnimator(lastDisplayView, View.GONE)
            }
            val currentDisplayView = getView(currentViewType)
            if (currentDisplayView != null) {
                if (currentDisplayView.visibility == View.GONE) {
                    FCLogUtil.d(TAG, "currentDisplayView:$currentDisplayView")
                    setShowAnimator(currentDisplayView)
                }
            }
        } else {
            showDataAnimator2()
        }
    }

    /**
     * Inside a LinearLayout subclass, LayoutParams resolves to LinearLayout.LayoutParams; the
     * frame gets the given pixel size, centered.
     */
    fun adaptEyeProtectFrame(width: Int, height: Int) {
        val layoutParams = LayoutParams(0, 0)
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = Gravity.CENTER
        mEyeProtectFrame?.layoutParams = layoutParams
    }

    /**
     * Applies the scaled title size limited to gear four, then passes the same ratio to each of
     * the five cards.
     */
    fun eyeProtectGears(context: Context, ratio: Float) {
        FontSizeLimitUtils.resetFontsizeIfneeded(context, visionTitleText, FontSizeLimitUtils.FONT_GEARS_FOUR, titleSize * ratio)
        mHealthProtectWarnCardView?.eyeProtectGears(ratio)
        mHealthProtectUnBadUsedCardView?.eyeProtectGears(ratio)
        mHealthProtectUnusedCardView?.eyeProtectGears(ratio)
        mHealthProtectNoDataCardView?.eyeProtectGears(ratio)
        mHealthProtectUnOpenCardView?.eyeProtectGears(ratio)
    }

    /**
     * Only looks up views and creates nothing; each field stays null if its id is missing from the
     * inflated layout.
     */
    fun initView() {
        visionTitleText = findViewById(R.id.visionTitleText)
        mEyeProtectFrame = findViewById(R.id.mEyeProtectFrame)
        mEyeEmpty = findViewById(R.id.mEyeEmpty)
        mEyeProtectContent = findViewById(R.id.mEyeProtectContent)
        mHealthProtectUnusedCardView = findViewById(R.id.health_protect_un_used_card_view)
        mHealthProtectUnBadUsedCardView = findViewById(R.id.health_protect_un_bad_used_card_view)
        mHealthProtectWarnCardView = findViewById(R.id.health_protect_warn_card_view)
        mHealthProtectNoDataCardView = findViewById(R.id.health_protect_no_data_card_view)
        mHealthProtectUnOpenCardView = findViewById(R.id.health_protect_un_open_card_view)
    }

    /**
     * On a pad in portrait this is always true; in pad landscape and on phones it returns the
     * stored half-width flag.
     */
    fun isShowAttention(): Boolean {
        var showAttention = false
        if (DeviceUtil.isPad()) {
            context ?: return false
            showAttention = if (DeviceUtil.isPortrait(context)) {
                true
            } else {
                this.showAttention
            }
        } else {
            showAttention = this.showAttention
        }
        return showAttention
    }

    /**
     * On pads, applies 10 dp start and end margins to the content container; elsewhere it does
     * nothing.
     */
    fun landScapeInMultiWindowModeOneThird() {
        if (DeviceUtil.isPad()) {
            adapterEyeMargin(81f, 0f, 10f)
        }
    }

    /**
     * Reads the stored switch value, which defaults to false, into the record and replays the last
     * inputs. If mEyeProtect is null, the replay takes the no-data path.
     */
    fun lociChangSwitch(isHalfWidth: Boolean) {
        FCLogUtil.d(TAG, "lociChanSwitch")
        val booleanValue = PreferenceModel["vision_protect_switch", false] as Boolean
        mEyeProtect?.open = booleanValue
        setEyeProtectData(mEyeProtect, isHalfWidth, totalUseTime, mLastChild)
    }

    /**
     * Full parent width and a fixed height of 152 dp converted to px.
     */
    fun nexFold() {
        adaptEyeProtectFrame(
            ViewGroup.LayoutParams.MATCH_PARENT,
            CommonUtil.dip2px(context, 152F)
        )
    }

    /**
     * Releases both press animators when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FCLogUtil.d(TAG, "onDetachedFromWindow")
        releaseAnimator()
    }

    /**
     * 根据比例重新调整子控件的字体及尺寸
     *
     * @param ratio 缩放比例
     */
    fun resetViewSizeByRatio(ratio: Float) {
        // Scales the title from the base size of 12 and its top and start margins by the same
        // ratio.
        if (visionTitleText != null) {
            visionTitleText!!.setHomeWidgetTextSize(
                titleSize * ratio,
                FontSizeLimitUtils.FONT_GEARS_FOUR
            )
        }
        visionTitleText?.let { with(ViewRatioTool) { it.setMarginRes(R.dimen.layout_margin_14, R.dimen.layout_margin_14, 0, 0, ratio) } }
        mHealthProtectUnusedCardView?.resetViewSizeByRatio(ratio)
        // Restyles the no-bad-habit card before resizing it, using the pad-aware attention flag.
        mHealthProtectUnBadUsedCardView?.switchStyle(isShowAttention())
        mHealthProtectUnBadUsedCardView?.resetViewSizeByRatio(ratio)
        mHealthProtectWarnCardView?.resetViewSizeByRatio(ratio)
        // Refreshes the warn card's layout for the current attention flag after resizing.
        mHealthProtectWarnCardView?.updateUI(isShowAttention())
        mHealthProtectUnOpenCardView?.resetViewSizeByRatio(ratio)
        mHealthProtectNoDataCardView?.resetViewSizeByRatio(ratio)
    }

    /**
     * Passes the frame, the gear value 101 and the card background color to SystemFilletManager.
     */
    fun setFiletValue() {
        // 设置圆角值
        SystemFilletManager.setDifferentGear(
            mEyeProtectFrame,
            101,
            R.color.torviria_card_background_color
        )
    }

    /**
     * Stored only; no code in this class reads it.
     */
    fun setFragment(fragment: Fragment) {
        mFragment = fragment
    }

    fun setNavigateGuardFragment(navigateGuardFragment: (Bundle) -> Unit) {
        this.navigateGuardFragment = navigateGuardFragment
    }

    /**
     * On pads, applies the same 10 dp horizontal margins as landScapeInMultiWindowModeOneThird.
     */
    fun smallWindow() {
        if (DeviceUtil.isPad()) {
            adapterEyeMargin(81f, 11f, 10f)
        }
    }
}
