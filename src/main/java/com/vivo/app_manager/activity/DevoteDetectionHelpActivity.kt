/*
 * Shows a help screen with a Lottie tutorial and a small clock whose minutes count up. Views are
 * bound once in onCreate. Each onResume replays the Lottie animation and builds a fresh
 * ValueAnimator, whose update listener writes the hour and minute text; onDestroy cancels both
 * animations. The orientation callbacks from BaseActivity move the tutorial and the time block by
 * setting their ConstraintLayout top margins, given in dp and converted to pixels.
 */
package com.vivo.app_manager.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.vivo.app_manager.R
import com.vivo.common.BaseActivity
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.widget.FcTextView

class DevoteDetectionHelpActivity : BaseActivity() {
    override val mTag = "FC.DevoteDetectionHelpActivity"

    private var mDevoteHelpBack: FCToolbar? = null
    private var mDevoteHelpTv2: FcTextView? = null

    private var tutorialAnim: LottieAnimationView? = null
    private var mTimeZone: LinearLayout? = null

    private var mDevoteHelp: RelativeLayout? = null

    private var mHourTimeNum: FcTextView? = null
    private var mHourTimeTv: FcTextView? = null
    private var mHourMinNum: FcTextView? = null
    private var mHourMinTv: FcTextView? = null
    private var mTimeHour = 1
    /**
     * mTimeMin holds the running count plus one, not the displayed minute: past 59 it goes on
     * through 60..85 while the text shows 00..25.
     */
    private var mTimeMin = 1

    private var mTimeAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.devote_detection_help_activity)
        mDevoteHelpBack = findViewById(R.id.mDevoteHelpBack)
        mDevoteHelpTv2 = findViewById(R.id.mDevoteHelpTv2)
        mHourTimeNum = findViewById(R.id.mHourTimeNum)
        mHourTimeTv = findViewById(R.id.mHourTimeTv)
        mHourMinNum = findViewById(R.id.mHourMinNum)
        mHourMinTv = findViewById(R.id.mHourMinTv)
        tutorialAnim = findViewById(R.id.tutorialAnim)
        mDevoteHelp = findViewById(R.id.mHelp)
        mTimeZone = findViewById(R.id.mTimeZone)

        mDevoteHelpBack?.setViewBlurEnabled(false)
        mDevoteHelpBack?.setNavigationOnClickListener{
            finish()
        }
        mDevoteHelpBack?.setNavigationIcon(R.drawable.ic_cancel_icon)

        // At font level 4 or above, the second help text gets 18 extra pixels between lines; the
        // multiplier of 1 leaves the normal spacing otherwise unchanged.
        var curLevel: Int = FontSizeLimitUtils.getCurFontLevel(this)

        if (curLevel >= 4) {
            mDevoteHelpTv2?.setLineSpacing(18F, 1F)
        }

        // The two clock numbers and their two unit labels all go through the same font-size
        // limiter.
        FontSizeLimitUtils.getFivethGearText(this, mHourTimeNum)
        FontSizeLimitUtils.getFivethGearText(this, mHourTimeTv)
        FontSizeLimitUtils.getFivethGearText(this, mHourMinNum)
        FontSizeLimitUtils.getFivethGearText(this, mHourMinTv)
    }

    override fun setActivity(activity: Activity?) {
    }

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both animations are stopped so neither keeps updating the views of a finished activity;
        // the value animator is cancelled only when isRunning reports true.
        tutorialAnim?.cancelAnimation()
        if (mTimeAnimator?.isRunning == true) {
            mTimeAnimator?.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume")
        // Because this runs on every resume, coming back to the screen replays the tutorial and
        // restarts the clock from the beginning.
        showTutorialAnim()
    }

    /**
     * Both margins arrive in dp and are converted with CommonUtil.dip2px; reassigning layoutParams
     * makes the views lay out again with the new margins. In both callers the time block sits 31
     * dp below the tutorial's margin (104/135 and 54/85).
     */
    private fun adapterTutorialAnimAndTimeZone(tutorialMargin:Float, tutorialMarginAfter:Float){
        val layoutParamsTuto = tutorialAnim?.layoutParams as ConstraintLayout.LayoutParams?
        val layoutParamsTimeZone = mTimeZone?.layoutParams as ConstraintLayout.LayoutParams?
        layoutParamsTuto?.topMargin = this@DevoteDetectionHelpActivity.let { CommonUtil.dip2px(it, tutorialMargin) }
        layoutParamsTimeZone?.topMargin = this@DevoteDetectionHelpActivity.let { CommonUtil.dip2px(it, tutorialMarginAfter) }
        tutorialAnim?.layoutParams = layoutParamsTuto
        mTimeZone?.layoutParams = layoutParamsTimeZone
    }

    override fun landScape() {
        super.landScape()
        // Only this device and OS combination gets the 54/85 dp landscape margins; elsewhere the
        // margins stay as they were, either the layout's values or the last portrait ones.
        if(DeviceUtil.isProjectDPD2106() && DeviceUtil.isOS2_0()){
            adapterTutorialAnimAndTimeZone(54F,85F)
        }
    }

    override fun portTrait() {
        super.portTrait()
        adapterTutorialAnimAndTimeZone(104F,135F)
    }

    private fun showTutorialAnim() {
        FCLogUtil.d(mTag, "showTutorialAnim")
        tutorialAnim?.playAnimation()
        showTimeFleAnim()
    }

    private fun showTimeFleAnim() {
        FCLogUtil.d(mTag, "showTimeFleAnim")
        // The earlier animator is cancelled before it is replaced, so an old one does not keep
        // writing the clock; the new one waits 500 ms and then runs for 2 s.
        mTimeAnimator?.cancel()
        mTimeAnimator = ValueAnimator.ofFloat(0f, 1f)
        mTimeAnimator?.duration = 2000
        mTimeAnimator?.interpolator = AccelerateDecelerateInterpolator()
        mTimeAnimator?.startDelay = 500
        mTimeAnimator?.addUpdateListener(mTimeUpdateListener)
        mTimeAnimator?.start()
    }

    // Counts the shown time up from 1:01 to 2:25 as the animation runs.
    private val mTimeUpdateListener: ValueAnimator.AnimatorUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        try {
            // Progress runs from 0 to 1 along the accelerate-decelerate curve, so the count moves
            // slowly at both ends; the cast relies on the float animator built in showTimeFleAnim.
            val progress = animation.animatedValue as Float
            // The animation covers 84 minutes of counting: totalMins goes from 0 to 84, so
            // mTimeMin goes from 1 to 85.
            var totalMins = (84 * progress).toInt()
            mTimeMin = totalMins+1
            mTimeHour = 1
            val timeStr: String
            // Minutes below 10 are zero-padded; for example, progress 0 gives totalMins 0,
            // mTimeMin 1 and the text "01".
            if (mTimeMin < 10) {
                timeStr = "0${mTimeMin}"
            } else {
                // From mTimeMin 60 onward the hour becomes 2 and the shown minute is totalMins -
                // 59, which equals mTimeMin - 60. For example, progress 0.71 gives totalMins 59
                // and mTimeMin 60, shown as 2:00, and mTimeMin 69 shows 2:09.
                if (mTimeMin in 60..69) {
                    mTimeHour = 2
                    totalMins -= 59
                    timeStr = "0${totalMins}"
                } else if (mTimeMin >= 70) {
                    mTimeHour = 2
                    totalMins -= 59
                    timeStr = totalMins.toString()
                } else {
                    timeStr = mTimeMin.toString()
                }
            }
            mHourTimeNum?.text = mTimeHour.toString()
            mHourMinNum?.text = timeStr
        } catch (e: Exception) {
            FCLogUtil.d(mTag, "mTimeUpdateListener error: " + e.message)
        }
    }

}
