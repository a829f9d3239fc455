/*
 * Shows a scrolling help page of step texts and step images in one of two modes, picked once from
 * the launch intent's "type" extra. initView binds every view, wires the toolbar, fills the texts
 * and images for the mode and sizes the images. Later, the responsive-state listener re-runs the
 * image sizing and configuration changes re-run the base layout adaptation. Image size and arrow
 * margin shrink with window width against a 360dp baseline but never grow past their dp base
 * values. The portrait and landscape callbacks change only the side margins of the three text
 * views.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torviria.core.utils.VPixelUtils
import com.vivo.common.BaseActivity
import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.BreakPointUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.widget.FcTextView
import com.vivo.mine.R
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import app.dimen.ResponsiveState

@Route(path = "/mine/HowToLoginOrGuardActivity")
class HowToLoginOrGuardActivity : BaseActivity() {

    /**
     * View references, each bound once in initView by id; they stay null if the layout lacks the
     * id, and most uses go through safe calls.
     */
    private var mHowToLoginBack: FCToolbar? = null
    private var mHowTologinNestedView: NestedScrollView? = null
    private var mHowNetScrollLayout: NestedScrollLayout? = null
    private var mHowToLoginTv1: FcTextView? = null
    private var mHowToLoginIv1: ImageView? = null
    private var mHowToLoginIv1Layout: RelativeLayout? = null
    private var mHowToLoginIv2: ImageView? = null
    private var mHowToLoginTv2: FcTextView? = null
    private var mHowToLoginIv2Layout: RelativeLayout? = null
    private var mHowToLoginLayout: RelativeLayout? = null
    private var mHowToLoginIv4: ImageView? = null
    private var mHowToLoginIv5: ImageView? = null
    private var mHowToLoginIv6: ImageView? = null
    private var mHowToLoginIv7: ImageView? = null
    private var mHowToLoginTv3: FcTextView? = null
    private var mHowShape1: ImageView? = null
    private var mHowShape2: ImageView? = null
    private var mHowShape3: ImageView? = null
    /**
     * Page mode: 0 means the login steps, and any other value, including null when the intent has
     * no extras, means the guard steps.
     */
    private var type: Int? = 0

    companion object {
        /**
         * Base sizes in dp; scaled step images and arrow margins are capped at these values.
         */
        private const val ARROW_MARGIN = 23f
        private const val TIP_IMAGE_WIDTH = 97f
        private const val TIP_IMAGE_HEIGHT = 209f

        /** The title's click. */
        @JvmStatic fun handleClick(activity: HowToLoginOrGuardActivity, v: View) = activity.scrollToTopOnClick(activity, v)
    }

    override val mTag: String get() {
        return "FC.HowToLoginOrGuardActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.how_to_login_activity)
        initView()
        // Re-runs the width-based image and arrow sizing on each responsive state change.
        addResponsiveStateListener(object : ResponsiveStateListener {
            override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
               adapterImageViewLayout()
            }

        })
    }

    /**
     * Uses 24dp start and end margins on the three step texts; landscape widens them to 172dp.
     */
    override fun portTrait(){
        super.portTrait()
        shapeViewMargin(mHowToLoginTv1,24f,24f)
        shapeViewMargin(mHowToLoginTv2,24f,24f)
        shapeViewMargin(mHowToLoginTv3,24f,24f)
    }

    override fun landScape() {
        super.landScape()
        shapeViewMargin(mHowToLoginTv1,172f,172f)
        shapeViewMargin(mHowToLoginTv2,172f,172f)
        shapeViewMargin(mHowToLoginTv3,172f,172f)

    }


    override fun getResponsiveSubject(): Activity? {
        return null
    }

    override fun setActivity(activity: Activity?) {
    }

    /**
     * Re-runs the base class layout adaptation, which initView also calls once before the content
     * is filled.
     */
    override fun onConfigurationChanged( newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adaptLayout()
    }

    private fun adapterImageViewLayout() {
        FCLogUtil.d(mTag, "adapterImageViewLayout")
        // Ratio of window width to a 360dp baseline, for example 288dp gives 0.8 and 720dp gives
        // 2; a zero width would give 0, so it falls back to 1 rather than collapsing the images.
        var desStandardRatio = BreakPointUtils.getWindowWidthDp().toFloat() / 360;
        desStandardRatio = if (desStandardRatio == 0f) 1f else desStandardRatio;
        updateImageViewLayoutParams(arrayOf(mHowToLoginIv1, mHowToLoginIv2,mHowToLoginIv4,mHowToLoginIv5,mHowToLoginIv6,mHowToLoginIv7), desStandardRatio);
        updateArrowLayoutParams(arrayOf(mHowShape1, mHowShape2,mHowShape3), desStandardRatio);
    }

    /**
     * Sets each non-null image to the base size times ratio, capped at the base: at density 3 the
     * 97x209dp base is 291x627px, so ratio 0.8 gives 232x501px and ratio 2 keeps 291x627px.
     */
    private fun updateImageViewLayoutParams(overseasImages: Array<ImageView?>, ratio: Float) {
        FCLogUtil.d(mTag, "updateImageViewLayoutParams")
        val minWidth = VPixelUtils.dp2Px(this, TIP_IMAGE_WIDTH)
        val minHeight = VPixelUtils.dp2Px(this, TIP_IMAGE_HEIGHT)
        for (i in overseasImages.indices) {
            val view: ImageView? = overseasImages[i]
            if (view != null) {
                val layoutParams = view.layoutParams
                layoutParams.width = Math.min(ratio * minWidth, minWidth.toFloat()).toInt()
                layoutParams.height = Math.min(ratio * minHeight, minHeight.toFloat()).toInt()
                view.layoutParams = layoutParams
            }
        }
    }

    /**
     * Computes one margin for all arrows: 23dp is 69px at density 3, ratio 0.8 gives 55px, and
     * ratios above 1 keep 69px; start and end margins get the same value.
     */
    private fun updateArrowLayoutParams(overseasImages: Array<ImageView?>, ratio: Float) {
        FCLogUtil.d(mTag, "updateArrowLayoutParams")
        val minMargin = VPixelUtils.dp2Px(this, ARROW_MARGIN)
        val finalMargin = Math.min(ratio * minMargin, minMargin.toFloat()).toInt()
        for (i in overseasImages.indices) {
            val view: ImageView? = overseasImages[i]
            if (view != null) {
                // Each arrow's parent must supply margin layout params, or this cast throws.
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = finalMargin
                layoutParams.marginEnd = finalMargin
                view.layoutParams = layoutParams
            }
        }
    }

    private fun initView() {

        mHowToLoginLayout = findViewById(R.id.mHowToLoginLayout)
        mHowToLoginBack = findViewById(R.id.mHowToLoginBack)
        mHowNetScrollLayout = findViewById(R.id.mHowNetScrollLayout)
        mHowTologinNestedView = findViewById(R.id.mHowTologinNestedView)
        mHowToLoginTv1 = findViewById(R.id.mHowToLoginTv1)
        mHowToLoginIv1Layout = findViewById(R.id.mHowToLoginIv1Layout)
        mHowToLoginIv1 = findViewById(R.id.mHowToLoginIv1)
        mHowShape1 = findViewById(R.id.mHowShape1)
        mHowToLoginIv2 = findViewById(R.id.mHowToLoginIv2)
        mHowToLoginTv2 = findViewById(R.id.mHowToLoginTv2)
        mHowToLoginIv2Layout = findViewById(R.id.mHowToLoginIv2Layout)
        mHowToLoginIv4 = findViewById(R.id.mHowToLoginIv4)

        mHowShape2 = findViewById(R.id.mHowShape2)
        mHowToLoginIv5 = findViewById(R.id.mHowToLoginIv5)
        mHowToLoginTv3 = findViewById(R.id.mHowToLoginTv3)
        mHowToLoginIv6 = findViewById(R.id.mHowToLoginIv6)

        mHowShape3 = findViewById(R.id.mHowShape3)
        mHowToLoginIv7 = findViewById(R.id.mHowToLoginIv7)



        adaptLayout()
        initTitleView()
        // Read after the views are bound; a missing key defaults to 0, but missing extras
        // altogether leave null.
        type = this.intent.extras?.getInt("type", 0)
        // At font levels 4 and up, adds 18px of extra spacing between lines, keeping the line
        // height multiplier at 1.
        if (FontSizeLimitUtils.getCurFontLevel(this) >= 4) {
            mHowToLoginTv1?.setLineSpacing(18f, 1f)
            mHowToLoginTv2?.setLineSpacing(18f, 1f)
            mHowToLoginTv3?.setLineSpacing(18f, 1f)
        }

        // A null type fails this check, so an intent without extras shows the guard steps.
        if (type == 0) {
            showHowLoginView()
        } else {
            showHowScanView()
        }
        // Sizes the images once at start, before any responsive change arrives.
        adapterImageViewLayout()
    }

    /**
     * Login mode shows six images; it makes the seventh image and third arrow visible again
     * because guard mode hides them, and it reuses the first two guard drawables for the third and
     * fourth images.
     */
    private fun showHowLoginView() {
        mHowToLoginBack?.setTitle(getString(R.string.title_login_device))
        mHowToLoginTv1?.setText(getString(R.string.how_login_scan_device_one_text))
        mHowToLoginTv2?.setText(getString(R.string.how_login_scan_device_two_text))
        mHowToLoginTv3?.setText(getString(R.string.third_text_how_login_login_device))
        mHowShape3?.setVisibility(View.VISIBLE)
        mHowToLoginIv7?.setVisibility(View.VISIBLE)

        mHowToLoginIv1?.setImageResource(R.drawable.how_to_login_step1)
        mHowToLoginIv2?.setImageResource(R.drawable.how_to_login_step2)
        mHowToLoginIv4?.setImageResource(R.drawable.help_guard_step1)
        mHowToLoginIv5?.setImageResource(R.drawable.help_guard_step2)
        mHowToLoginIv6?.setImageResource(R.drawable.how_to_login_step3)
        mHowToLoginIv7?.setImageResource(R.drawable.how_to_login_step4)
    }

    /**
     * Guard mode shows five steps: the seventh image and third arrow are gone, and the seventh
     * image is given no drawable.
     */
    private fun showHowScanView() {
        mHowToLoginBack?.setTitle(getString(R.string.how_to_protect_child))
        mHowToLoginTv1?.setText(getString(R.string.how_login_device_one_text))
        mHowToLoginTv2?.setText(getString(R.string.how_login_device_two_text))
        mHowToLoginTv3?.setText(getString(R.string.how_login_device_three_text))
        mHowShape3?.setVisibility(View.GONE)
        mHowToLoginIv7?.setVisibility(View.GONE)

        mHowToLoginIv1?.setImageResource(R.drawable.help_guard_step1)
        mHowToLoginIv2?.setImageResource(R.drawable.help_guard_step2)
        mHowToLoginIv4?.setImageResource(R.drawable.help_guard_step3)
        mHowToLoginIv5?.setImageResource(R.drawable.help_guard_step4)
        mHowToLoginIv6?.setImageResource(R.drawable.help_guard_step5)

    }

    private fun shapeViewMargin(view: View?, startMargin: Float, endMargin: Float) {
        // The view must be non-null and a child of a RelativeLayout, or this cast throws; the
        // margins are converted from dp to px.
        val layoutParams = view?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.marginStart = CommonUtil.dip2px(this, startMargin)
        layoutParams.marginEnd = CommonUtil.dip2px(this, endMargin)
        view?.layoutParams = layoutParams
    }

    /**
     * init title view
     */
    private fun initTitleView() {
        // Title clicks scroll the content to the top and the navigation button closes the page;
        // bringToFront keeps the toolbar drawn above its sibling views.
        if (null != mHowToLoginBack) {
            mHowToLoginBack?.setOnTitleClickListener { v -> scrollToTopOnClick(this, v) };
            mHowToLoginBack?.setNavigationOnClickListener { v -> finishOnClick(this, v) };
            mHowToLoginBack?.bringToFront()
        }
        //setUp Blur
        BlurUtils.setTitleViewBlur(
            this,
            mHowToLoginBack,
            mHowNetScrollLayout,
            mHowTologinNestedView,
            CommonUtil.dip2px(this, 22f)
        );

    }


    private fun scrollToTopOnClick(activity: HowToLoginOrGuardActivity, v: View) {
        // Scrolls the inner NestedScrollView back to its top; the clicked view is not used.
        activity.mHowTologinNestedView?.smoothScrollTo(0, 0)
    }

    private fun finishOnClick(activity: HowToLoginOrGuardActivity, v: View) {
        activity.finish()
    }
}
