/*
 * Supplies the shared bottom area of the minor-guide step pages: a step progress bar, a next-step
 * button and the blurred layout that holds the button. onViewCreated looks these views up in
 * mRootView, so they stay null unless a subclass has set mRootView before then. They are visible
 * only while MinorGuideManager reports the minor guide, and the bar's step is picked from the
 * concrete subclass. Button taps go through a debounced static handler to the subclass's nextStep.
 * The orientation and fold callbacks recompute the blurred layout's bottom margin from dimension
 * resources, pad status and the navigation bar height.
 */
package com.vivo.app_manager.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.torviria.core.blur.VBlurLinearLayout
import com.torviria.widget.button.VButton
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.manager.MinorGuideManager
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.view.widget.MinorGuideProgressBar

abstract class GuideBaseFragment(
    layoutId: Int? = null, contentLayoutId: Int
) : AbstractGuardChildFragment(
    layoutId, contentLayoutId
) {
    private var TAG= "FC.GuideBaseFragment"
    val ALWAYS_ALLOW_CLICKED = "ALWAYS_ALLOW_CLICKED"
    var stepBar: MinorGuideProgressBar? = null
    var mRootView: View? = null
    var nextStep: VButton? = null
    lateinit var minorGuideManager: MinorGuideManager
    /**
     * There are five guide steps, and each listed subclass gets its 1-based position out of 5; for
     * example, AlwaysAllowFragment shows step 3. Any other subclass leaves the bar as inflated.
     */
    fun initProgressBar() {
        when (this) {
            is ChildBirthdayFragment -> {
                setProgressBar(5, 1)
            }

            is DeviceLimitTimeFragment -> {
                setProgressBar(5, 2)
            }

            is AlwaysAllowFragment -> {
                setProgressBar(5, 3)
            }

            is AppTimeLimitOutFragment -> {
                setProgressBar(5, 4)
            }

            is VisionProtectFragment -> {
                setProgressBar(5, 5)
            }
        }
    }

    fun setProgressBar(max: Int, progress: Int) {
        stepBar?.setProgressMax(max)
        stepBar?.progress = progress
    }

    fun setNextStepClickListener() {
        // The lambda passes this fragment so the shared static handler can call this fragment's
        // nextStep.
        nextStep?.setOnClickListener { v -> onNextStepClick(this, v) }
    }

    /**
     * Takes a View visibility constant and applies it to all three guide views at once; any view
     * that was not found is skipped.
     */
    fun setGuideViewVisible(visible: Int) {
        stepBar?.visibility = visible
        nextStep?.visibility = visible
        blurLinearLayout?.visibility = visible
    }

    var blurLinearLayout: VBlurLinearLayout? = null

    abstract fun nextStep()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // minorGuideManager is lateinit and first assigned here; onViewCreated reads it, which
        // works because a fragment's onCreate runs before its view is created.
        minorGuideManager = MinorGuideManager.getInstance()
    }

    override fun onResume() {
        super.onResume()
        // SetAppLimitHelper is cleared when any visible guide page resumes, except
        // AppTimeLimitOutFragment.
        if (isVisible && this !is AppTimeLimitOutFragment) {
            SetAppLimitHelper.clearSet()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adaptLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every lookup goes through mRootView, so if it is still null, all guide views stay null
        // and the calls that follow do nothing.
        stepBar = mRootView?.findViewById(R.id.minor_guide_seekbar)
        nextStep = mRootView?.findViewById(R.id.next_step)
        adaptGrid(nextStep)
        blurLinearLayout = mRootView?.findViewById(R.id.next_blur_layout)
        // The background colour of the blurred button area depends on CommonUtil.isCardEnable.
        val color = if (CommonUtil.isCardEnable()) R.color.torviria_theme_background_color_white_rom15_0 else R.color.torviria_theme_background_color_white
        blurLinearLayout?.setBackgroundColor(ContextCompat.getColor(requireContext(), color))
        // Outside the minor guide, the bar, button and blur layout are GONE, so they take up no
        // space.
        val visible = if (minorGuideManager.isMinorGuide()) View.VISIBLE else View.GONE
        setGuideViewVisible(visible)
        initProgressBar()
        setNextStepClickListener()
        adaptLayout()
    }

    fun adapterNextButton(){
        // The grid adaptation is removed and then reapplied, the same pair of calls used at view
        // creation (adaptGrid) and at destruction (removeGrid).
        removeGrid(nextStep)
        adaptGrid(nextStep)
    }

    override fun onDestroy() {
        super.onDestroy()
        removeGrid(nextStep)
    }

    override fun foldWindow() {
        super.foldWindow()
        // Folded windows use the default bottom margin, or, when the system navigation bar is
        // shown, the card bottom offset minus the bar height. Unlike portTrait and landScape,
        // there is no pad case here.
        var marginBottom: Int = resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
        if(CommonUtil.isSystemNavBarOpen()){
            // Without an attached context, the default margin is kept.
            context?.let {
                val navHeight = CommonUtil.getNavigationBarHeight(it)
                marginBottom = resources.getDimensionPixelSize(R.dimen.torviria_card_bottom_offset)-navHeight
            }
        }
        adapterButtonMarginBottom(marginBottom)
    }

    override fun portTrait() {
        super.portTrait()
        var marginBottom: Int = resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
        if (DeviceUtil.isPad()) {
            // On pads the base dimension depends on the card flag, and 60 dp is added in portrait
            // (44 dp in landscape); the navigation bar is not considered on pads.
            marginBottom = resources.getDimensionPixelSize(if (CommonUtil.isCardEnable()) R.dimen.button_margin_bottom_rom15_0 else R.dimen.button_margin_bottom)
            marginBottom += CommonUtil.dip2px(requireContext(), 60F)
        } else {
            if(CommonUtil.isSystemNavBarOpen()){
                context?.let {
                    val navHeight = CommonUtil.getNavigationBarHeight(it)
                    // For example, a 100 px card bottom offset with a 40 px navigation bar gives a
                    // 60 px bottom margin.
                    marginBottom = resources.getDimensionPixelSize(R.dimen.torviria_card_bottom_offset)-navHeight
                }
            }
        }
        adapterButtonMarginBottom(marginBottom)
    }

    override fun landScape() {
        super.landScape()
        var marginBottom: Int = resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
        if (DeviceUtil.isPad()) {
            marginBottom = resources.getDimensionPixelSize(if (CommonUtil.isCardEnable()) R.dimen.button_margin_bottom_rom15_0 else R.dimen.button_margin_bottom)
            marginBottom += CommonUtil.dip2px(requireContext(), 44F)

        } else {
            if(CommonUtil.isSystemNavBarOpen()){
                context?.let {
                    val navHeight = CommonUtil.getNavigationBarHeight(it)
                    marginBottom = resources.getDimensionPixelSize(R.dimen.torviria_card_bottom_offset)-navHeight
                }
            }
        }
        adapterButtonMarginBottom(marginBottom)
    }

    /**
     * The blur layout's params are cast to RelativeLayout.LayoutParams without a check, so its
     * parent must be a RelativeLayout; nothing happens when the layout was not found.
     */
    private fun adapterButtonMarginBottom(bottomHeight: Int) {
        blurLinearLayout?.let { bll ->
            val layoutParams = bll.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = bottomHeight
            bll.layoutParams = layoutParams
        }
    }

    override val mTag: String get() {
        return TAG
    }

    companion object {
        @JvmStatic
        fun onNextStepClick(fragment: GuideBaseFragment, view: View?) {
            // A click that CommonUtil.isFastDoubleClick flags is dropped without calling nextStep.
            if (CommonUtil.isFastDoubleClick()) {
                return
            }
            fragment.nextStep()
        }
    }

}
