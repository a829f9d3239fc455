/*
 * A card that shows attention time in one of three states: a "not open" panel, a reminder panel
 * with a chart and a total, or a reminder panel with a no-data text. setAttentionData is the entry
 * point: it binds the child views through initView, stores its arguments, and picks a state, while
 * lociChangSwitch replays it when the stored detection switch no longer matches isSwitchState.
 * Panels swap with paired scale-and-fade animations. The click target gets either a record-screen
 * launch or the navigation callback, plus a press fade whose alpha is tracked in mCurrentAnimNum.
 * The sizing methods multiply fixed base sizes by a caller ratio.
 */
package com.vivo.usage_stats.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.torviria.vbaseres.token.SymbolType
import com.vivo.common.bean.ConcentrationTime
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.util.SymbolUtils
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.remindrecord.RemindRecordActivity
import com.vivo.usage_stats.utils.TimeManagerDateUtils
import com.vivo.usage_stats.utils.ViewRatioTool

/**
 * The two-argument constructor fits inflation from layout XML, and the children looked up in
 * initView must already be inside this layout before setAttentionData or the sizing methods run.
 */
class AttentivenessTimeView(private val mContext: Context, attrs: AttributeSet?) :
    LinearLayout(mContext, attrs) {
    private var attentionTitleText: FcTextView? = null
    /**
     * Last data given to setAttentionData; lociChangSwitch overwrites its open flag and renders it
     * again.
     */
    private var concentration: ConcentrationTime? = null
    private var ivRightIcon: ImageView? = null

    /**
     * Despite the names, both are single ObjectAnimators on this view's alpha. The down one is
     * built once and reused, while doUp builds a new up one on every release.
     */
    private var mAnimatorSetDown: ObjectAnimator? = null
    private var mAnimatorSetUp: ObjectAnimator? = null
    private var mAttentionEmpty: RelativeLayout? = null
    private var mAttentionReminder: ConstraintLayout? = null
    private var mAttentionTimechart: TimeManagerUsageAreaChart? = null
    private var mAttentivenessCaption: FcTextView? = null
    private var mAttentivenessChartBottomTv1: FcTextView? = null
    private var mAttentivenessChartBottomTv2: FcTextView? = null
    private var mAttentivenessTime: FrameLayout? = null
    private var mAttentivenessUseTimeLayout: DigitalTimeView? = null
    /**
     * Alpha last reported by either fade, so a release that interrupts the press fade continues
     * from where it stopped instead of jumping.
     */
    private var mCurrentAnimNum = 0f
    private var mTvAttentionNotice: FcTextView? = null
    /**
     * Receives a Bundle carrying routePath when the closed-state card is tapped; while it is null,
     * that tap only reports the click.
     */
    private var navigateGuardFragment: ((Bundle) -> Unit)? = null
    private var noDataTv: FcTextView? = null
    private var timeContainer: ConstraintLayout? = null
    /**
     * Kept with concentration so that lociChangSwitch can call setAttentionData again with the
     * same total.
     */
    private var totalUseTime: Long = 0
    /**
     * Base sizes set in init; every sizing method multiplies them by its ratio, so a ratio of 1.2
     * turns timeSize 30f into 36f.
     */
    private var rightIconSize: Int
    private var noOpenTitleSize: Float
    private var noOpenSubTitleSize: Float
    private var timeSize: Float
    private var timeUnitSize: Float
    private var minTimeSize: Float

    init {
        rightIconSize =
            resources.getDimensionPixelOffset(R.dimen.home_gaze_not_open_right_icon_size)
        noOpenTitleSize = 14f
        noOpenSubTitleSize = 11f
        timeSize = 30f
        timeUnitSize = 12f
        minTimeSize = 10f
        TalkBackUtils.viewWhetherNeedTalkBackClickable(this, true)
    }

    /**
     * Shows the reminder panel without a chart update. When isDataNull is true, the no-data text
     * and its background are shown and the click listener is left as it was; when false, a zero
     * time is shown and the record-screen click is installed.
     */
    private fun setNoData(isDataNull: Boolean) {
        FCLogUtil.d(TAG, "setNoData--isDataNull == " + isDataNull)
        // Each transition runs only when the panel is not already in its target state, so repeated
        // calls do not replay the animation.
        if (mAttentionEmpty?.visibility != View.GONE) {
            dissmisViewAnimator(mAttentionEmpty!!)
        }
        if (mAttentionReminder?.visibility != View.VISIBLE) {
            showViewAnimator(mAttentionReminder!!)
        }
        if (isDataNull) {
            mAttentivenessUseTimeLayout?.visibility = View.GONE
            noDataTv?.visibility = View.VISIBLE
            mAttentionTimechart?.background =
                ContextCompat.getDrawable(context, R.drawable.icon_attention_data_null_reminder_char_bg)
        } else {
            mAttentivenessUseTimeLayout?.visibility = View.VISIBLE
            noDataTv?.visibility = View.GONE
            mAttentionTimechart?.background =
                ContextCompat.getDrawable(context, R.drawable.icon_attention_reminder_char_bg)
            mAttentivenessUseTimeLayout?.setTimeShow(TimeManagerDateUtils.timeFormatOnlyDeal(0), 0)
            doOnClick(true)
        }
    }

    /**
     * True after the card last rendered an open state and false after a closed one; a null
     * concentration leaves it unchanged.
     */
    private var isSwitchState = false

    /**
     * Both flags default to false. The card re-renders only when pad access is granted and the
     * detection switch differs from isSwitchState: a card shown closed (false) with the switch now
     * true gets open set to true, is rendered open, and is marked true.
     */
    fun lociChangSwitch() {
        val def = false
        val hasPadDeviceAccess = SharedPrefsUtilsV2.get("has_pad_device_access" + ChildDataModel.getInstance().childAccount, def) as Boolean
        val devoteDetectionSwitch = PreferenceModel.get("devote_detection_switch", def) as Boolean
        if (hasPadDeviceAccess && isSwitchState != devoteDetectionSwitch) {
            concentration?.open = devoteDetectionSwitch
            setAttentionData(concentration, totalUseTime)
            // Set after setAttentionData, so the stored switch value wins over whatever that call
            // assigned.
            isSwitchState = devoteDetectionSwitch
        }
    }

    /**
     * Chooses the state: null data shows no-data; open false shows the empty panel with the
     * guard-navigation click; open with totalUseTime <= 0 shows a zero time; otherwise the chart
     * and concentration.total are shown. totalUseTime only picks the case, and the figure shown
     * comes from concentration.total.
     */
    fun setAttentionData(concentration: ConcentrationTime?, totalUseTime: Long) {
        // Runs on every call, so the fields are bound even when this is the first method used, and
        // the notice drawable is rebuilt each time.
        initView()
        this.concentration = concentration
        this.totalUseTime = totalUseTime
        FCLogUtil.d(TAG, "setAttentionData")
        if (concentration == null) {
            FCLogUtil.d(TAG, "setAttentionData concentration is null")
            setNoData(true)
            return
        }
        FCLogUtil.d(TAG, "setAttentionData concentration open : " + concentration.open + " + totalUseTime : " + totalUseTime)
        if (!concentration.open || totalUseTime <= 0) {
            isSwitchState = false
            if (!concentration.open) {
                if (mAttentionEmpty?.visibility != View.VISIBLE) {
                    showViewAnimator(mAttentionEmpty!!)
                }
                if (mAttentionReminder?.visibility == View.VISIBLE) {
                    dissmisViewAnimator(mAttentionReminder!!)
                }
                // Joins three strings with a full-width comma into one text that TalkBack reads
                // for the closed card.
                contentDescription =
                    context.getString(R.string.app_gaze_intensity_new) + "，" + context.getString(R.string.attentiveness_caption) + "，" + context.getString(
                        R.string.open_gaze_detection
                    )
                doOnClick(false)
            } else {
                isSwitchState = true
                setNoData(false)
            }
        } else {
            isSwitchState = true
            if (mAttentionEmpty?.visibility != View.GONE) {
                dissmisViewAnimator(mAttentionEmpty!!)
            }
            if (mAttentionReminder?.visibility != View.VISIBLE) {
                showViewAnimator(mAttentionReminder!!)
            }
            mAttentionTimechart?.background =
                ContextCompat.getDrawable(context, R.drawable.icon_attention_reminder_char_bg)
            mAttentivenessUseTimeLayout?.visibility = View.VISIBLE
            noDataTv?.visibility = View.GONE
            doOnClick(true)
            // The chart receives the time sections, and the digital view receives
            // concentration.total both as formatted text and as the raw value.
            mAttentionTimechart?.updateData(concentration.timeSection)
            mAttentivenessUseTimeLayout?.setTimeShow(
                TimeManagerDateUtils.timeFormatOnlyDeal(
                    concentration.total
                ), concentration.total
            )
            // Spoken description uses an hour-and-minute form of the same total.
            contentDescription = context.getString(R.string.app_gaze_intensity_new) + context.getString(R.string.app_gaze_intensity_info,
                    TimeManagerDateUtils.timeFormatForHourAndMinute(concentration.total, context)
                )
        }
    }

    /**
     * Fades the view to alpha 0 and shrinks it to 0.6 scale over 300 ms. Any visibility change
     * after the fade is left to the listener attached here.
     */
    private fun dissmisViewAnimator(view: View) {
        val animatorSet = AnimatorSet().apply {
            val animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            val animYScale = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.6f)
            val animXScale = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.6f)
            // Set on the AnimatorSet, so it applies to all three child animations.
            interpolator = PathInterpolator(0.39f, 0.21f, 0.2f, 1f)
            addListener(AttentivenessTimeViewDissmisViewAnimatorClosure(view))
            duration = 300
            play(animYScale).with(animXScale).with(animatorAlpha)
        }
        animatorSet.start()
    }

    /**
     * Press fade to 0.3 alpha over 200 ms. The listeners are cleared, so the update listener must
     * be added again each time, and any running release fade is cancelled so the two do not fight
     * over alpha.
     */
    private fun doDown() {
        if (mAnimatorSetDown == null) {
            mAnimatorSetDown = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.3f)
        }
        val animator = mAnimatorSetDown
        animator!!.removeAllListeners()
        animator.removeAllUpdateListeners()
        animator.cancel()
        mAnimatorSetUp?.cancel()
        animator.addUpdateListener { handleAnimationUpdate(this, it) }
        animator.interpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1f)
        animator.duration = 200
        animator.start()
    }

    /**
     * Replaces the click listener on mAttentivenessTime. Open launches RemindRecordActivity with
     * type extra 1, and quick double taps are ignored; closed passes a bundle with routePath
     * "concentration" to the callback. Both report the same home click event, and the press-fade
     * touch listener is installed again.
     */
    private fun doOnClick(isOpen: Boolean) {
        if (isOpen) {
            mAttentivenessTime?.setOnClickListener {
                if (CommonUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                val intent = Intent(mContext, RemindRecordActivity::class.java)
                intent.putExtra("remind_record_type_exr", 1)
                CommonUtil.startActivityWithAnim(mContext, intent)
                with(DataCollector) { reportHomeItemClickEvent("7") }
            }
        } else {
            // The callback field is read when the tap happens, so setNavigateGuardFragment may be
            // called before or after this listener is set.
            mAttentivenessTime?.setOnClickListener {
                val becouseFragmentsArgs = Bundle()
                becouseFragmentsArgs.putString("routePath", "concentration")
                navigateGuardFragment?.invoke(becouseFragmentsArgs)
                with(DataCollector) { reportHomeItemClickEvent("7") }
            }
        }
        setTouchAnimation(mAttentivenessTime!!)
    }

    /**
     * Release fade from mCurrentAnimNum to 1 over 250 ms. Releasing at alpha 0.6 fades 0.6→1
     * instead of starting from 0.3.
     */
    private fun doUp() {
        if (mAnimatorSetDown != null && mAnimatorSetDown!!.isRunning) {
            mAnimatorSetDown!!.cancel()
        }
        mAnimatorSetUp = ObjectAnimator.ofFloat(this, View.ALPHA, mCurrentAnimNum, 1f)
        val animator = mAnimatorSetUp
        animator!!.removeAllListeners()
        animator.cancel()
        animator.addUpdateListener { handleAnimationUpdate(this, it) }
        animator.interpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1f)
        animator.duration = 250
        animator.start()
    }

    /**
     * Called on detach; after it, the next press builds doDown's animator again.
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
     * Returning false lets the event continue to click handling. Down starts the press fade, and
     * up or cancel starts the release fade.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchAnimation(view: View) {
        view.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                doDown()
            } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                doUp()
            }
            false
        }
    }

    /**
     * Reverse of dissmisViewAnimator with a 150 ms delay, so when both run in the same call the
     * shown panel begins halfway through the other's 300 ms fade-out.
     */
    private fun showViewAnimator(view: View) {
        val animatorSet = AnimatorSet().apply {
            val animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            val animYScale = ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1f)
            val animXScale = ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1f)
            interpolator = PathInterpolator(0.39f, 0.21f, 0.2f, 1f)
            addListener(AttentivenessTimeViewShowViewAnimatorClosure(view))
            duration = 300
            startDelay = 150L
            play(animYScale).with(animXScale).with(animatorAlpha)
        }
        animatorSet.start()
    }

    /**
     * Applies font size limits per gear to the same base-times-ratio values as
     * resetViewSizeByRatio, except noDataTv, which is sized here from timeSize (ratio 1.5 gives
     * 45f).
     */
    fun attenTivenssGares(context: Context, ratio: Float) {
        FontSizeLimitUtils.resetFontsizeIfneeded(context, attentionTitleText, FontSizeLimitUtils.FONT_GEARS_FOUR, timeUnitSize * ratio)
        FontSizeLimitUtils.resetFontsizeIfneeded(context, mTvAttentionNotice, FontSizeLimitUtils.FONT_GEARS_THREE, noOpenTitleSize * ratio)
        mAttentivenessUseTimeLayout?.resetFontSizeIfNeeded(ratio)
        FontSizeLimitUtils.resetFontsizeIfneeded(context, mAttentivenessChartBottomTv1, FontSizeLimitUtils.FONT_GEARS_THREE, minTimeSize * ratio)
        FontSizeLimitUtils.resetFontsizeIfneeded(context, mAttentivenessChartBottomTv2, FontSizeLimitUtils.FONT_GEARS_THREE, minTimeSize * ratio)
        FontSizeLimitUtils.resetFontsizeIfneeded(context, noDataTv, FontSizeLimitUtils.FONT_GEARS_THREE, timeSize * ratio)
        FontSizeLimitUtils.resetFontsizeIfneeded(context, mAttentivenessCaption, FontSizeLimitUtils.FONT_GEARS_THREE, noOpenSubTitleSize * ratio)
    }

    /**
     * Can be called many times; each lookup simply rebinds the field, and a missing id leaves it
     * null.
     */
    fun initView() {
        mAttentionReminder = findViewById(R.id.mAttentionReminder)
        mAttentionTimechart = findViewById(R.id.mAttentionTimechart)
        mAttentionEmpty = findViewById(R.id.mAttentionEmpty)
        mTvAttentionNotice = findViewById(R.id.mTvAttentionNotice)
        attentionTitleText = findViewById(R.id.attentionTitleText)
        mAttentivenessTime = findViewById(R.id.mAttentivenessTime)
        mAttentivenessUseTimeLayout = findViewById(R.id.mAttentivenessUseTimeLayout)
        mAttentivenessChartBottomTv1 = findViewById(R.id.mAttentivenessChartBottomTv1)
        mAttentivenessChartBottomTv2 = findViewById(R.id.mAttentivenessChartBottomTv2)
        noDataTv = findViewById(R.id.no_data_tv)
        mAttentivenessCaption = findViewById(R.id.mAttentivenessCaption)
        ivRightIcon = findViewById(R.id.mIvNoAttention)
        timeContainer = findViewById(R.id.time_container)


        SymbolUtils.getSymbolDrawable(
            context, SymbolType.VTABLAYOUT_SUBTITLE_ICON,
            1062184,
            true,
            true,
            false,
            false,
            R.drawable.set_avaliable_time_arrow,
            R.color.text_color_set_avaliable_time,
            0,
            FontSizeLimitUtils.FONT_GEARS_THREE
        )?.let {
            // Puts the symbol drawable at its own size in the right slot of the notice text.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            mTvAttentionNotice?.setCompoundDrawablesWithIntrinsicBounds(null,null, it, null)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FCLogUtil.d(TAG, "onDetachedFromWindow")
        releaseAnimator()
    }

    /**
     * The icon becomes a square of rightIconSize times ratio, truncated (48 px at 1.25 gives 60
     * px). The cast requires the icon's parent to be a RelativeLayout.
     */
    fun resetViewSizeByRatio(ratio: Float) {
        ivRightIcon?.let {
            val param = it.layoutParams as RelativeLayout.LayoutParams
            param.width = (rightIconSize * ratio).toInt()
            param.height = (rightIconSize * ratio).toInt()
            it.layoutParams = param
        }
        mTvAttentionNotice?.setHomeWidgetTextSize(noOpenTitleSize * ratio, FontSizeLimitUtils.FONT_GEARS_THREE)
        mAttentivenessCaption?.setHomeWidgetTextSize(noOpenSubTitleSize * ratio, FontSizeLimitUtils.FONT_GEARS_THREE)
        mAttentivenessUseTimeLayout?.resetViewSizeByRatio(ratio)
        attentionTitleText?.setHomeWidgetTextSize(timeUnitSize * ratio, FontSizeLimitUtils.FONT_GEARS_FOUR)
        mAttentivenessChartBottomTv2?.setHomeWidgetTextSize(minTimeSize * ratio, FontSizeLimitUtils.FONT_GEARS_THREE)
        mAttentivenessChartBottomTv1?.setHomeWidgetTextSize(minTimeSize * ratio, FontSizeLimitUtils.FONT_GEARS_THREE)

        // Chart and no-data text heights come from dimension resources scaled by the same ratio,
        // and the title margins are scaled the same way.
        mAttentionTimechart?.let { with(ViewRatioTool) { it.setWHRes(0, R.dimen.home_attentiveness_time_view_height, ratio) } }
        noDataTv?.let { with(ViewRatioTool) { it.setWHRes(0, R.dimen.attentiveness_use_time_text_height, ratio) } }
        attentionTitleText?.let { with(ViewRatioTool) { it.setMarginRes(R.dimen.home_item_title_height, R.dimen.home_item_title_height, 0, 0, ratio) } }
    }

    /**
     * Hands the click target and the card background colour to SystemFilletManager.
     */
    fun setFiletValue() {
        SystemFilletManager.setDifferentGear(mAttentivenessTime, 101, R.color.torviria_card_background_color)
    }

    fun setNavigateGuardFragment(navigateGuardFragment: (Bundle) -> Unit) {
        this.navigateGuardFragment = navigateGuardFragment
    }

    /**
     * Has no effect until initView has bound the title view.
     */
    fun setTitle(title: String) {
        attentionTitleText?.text = title
    }

    companion object {
        private const val TAG = "FC.AttentivenessTimeView"

        // Records the press or release fade's current alpha.
        @JvmStatic fun handleAnimationUpdate(view: AttentivenessTimeView, animator: ValueAnimator) {
            // The cast holds because both fades are float ObjectAnimators.
            view.mCurrentAnimNum = animator.animatedValue as Float
        }
    }
}
