/*
 * Shows a card with a thumbnail image and two text lines, and resizes or moves them when its owner
 * asks. The constructor inflates the layout and caches the child views. resetViewSizeByRatio
 * stores a scale ratio and applies it to the thumbnail, the text sizes, the spacer height and the
 * text margins. switchStyle picks the small or big thumbnail size and rebuilds the thumbnail's
 * constraints. Both paths go through updateSmallThumb, which reads the shared isHalf flag and
 * mCurrentRatio, so the thumbnail always combines the latest style with the latest ratio,
 * whichever call came last.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.utils.ViewRatioTool

class HealthProtectUnBadUsedCardView(private val mContext: Context, attrs: AttributeSet?) : ConstraintLayout(mContext, attrs) {
    companion object{
        private const val TAG = "FC.HealthProtectUnBadUsedCardView"
    }

    /**
     * Set by switchStyle: true selects smallSize for the thumbnail and false selects bigSize. It
     * starts false, so the big size is used until switchStyle runs.
     */
    private var isHalf = false
    private var smallSize = 0
    private var bigSize = 0
    private var tvTitleSize: Float
    private var tvSubTitleSize: Float
    /**
     * Holds the last ratio given to resetViewSizeByRatio, so switchStyle can resize the thumbnail
     * at the same scale.
     */
    private var mCurrentRatio = 1f

    private var rootLayout: ConstraintLayout? = null
    private var mSmallThumbIv: ImageView? = null
    private var doRealGoodTv: FcTextView? = null
    private var doRealGoodSubTitleTv: FcTextView? = null

    private var mSpace: Space? = null

    init {
        smallSize = resources.getDimensionPixelOffset(R.dimen.home_health_good_left_icon_size)
        bigSize = resources.getDimensionPixelOffset(R.dimen.home_health_good_right_icon_size)
        tvTitleSize = 14f
        tvSubTitleSize = 11f
        mCurrentRatio = 1f
        // Inflating with this as the parent attaches the layout's views to this card, which is why
        // the lookups below find them as children.
        val view = LayoutInflater.from(mContext).inflate(R.layout.health_protect_un_bad_used_card_view_layout, this)
        rootLayout = view.findViewById(R.id.root_layout)
        mSmallThumbIv = view.findViewById(R.id.small_thumb_iv)
        doRealGoodTv = view.findViewById(R.id.do_real_good_tv)
        doRealGoodSubTitleTv = view.findViewById(R.id.do_real_good_sub_title_tv)

        mSpace = view.findViewById<Space>(R.id.space)
    }

    private fun updateSmallThumb() {
        mSmallThumbIv?.let {
            val layoutParams: ViewGroup.LayoutParams = it.layoutParams
            // The pixel size is the chosen base size times the ratio, truncated; for example, a 40
            // px base at ratio 1.5 gives 60 px for both width and height.
            val size = ((if (isHalf) smallSize else bigSize) * mCurrentRatio).toInt()
            layoutParams.width = size
            layoutParams.height = size
            it.layoutParams = layoutParams
        }
    }

    /**
     * Looks each text view up by id from the root view and passes its base size times ratio, with
     * the FONT_GEARS_THREE gear, to FontSizeLimitUtils. It leaves mCurrentRatio unchanged, so the
     * thumbnail is not affected.
     */
    fun eyeProtectGears(ratio: Float) {
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context,
            getRootView().findViewById(R.id.do_real_good_tv),
            FontSizeLimitUtils.FONT_GEARS_THREE,
            tvTitleSize * ratio
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context,
            getRootView().findViewById(R.id.do_real_good_sub_title_tv),
            FontSizeLimitUtils.FONT_GEARS_THREE,
            tvSubTitleSize * ratio
        )
    }

    fun resetViewSizeByRatio(ratio: Float) {
        // Stored before updateSmallThumb runs, so the thumbnail uses the new ratio.
        mCurrentRatio = ratio
        updateSmallThumb()

        doRealGoodTv?.setHomeWidgetTextSize(tvTitleSize * mCurrentRatio, FontSizeLimitUtils.FONT_GEARS_THREE)
        doRealGoodSubTitleTv?.setHomeWidgetTextSize(tvSubTitleSize * mCurrentRatio, FontSizeLimitUtils.FONT_GEARS_THREE)
        mSpace?.let {
            // Scales the spacer's height from the space_height dimension, passing 0 as the width
            // argument.
            with(ViewRatioTool) { it.setWHRes(0, R.dimen.space_height, mCurrentRatio) }
        }

        doRealGoodTv?.let {
            with(ViewRatioTool) {
                // For both text views, the first and fourth margin arguments are dimension
                // resources, the middle two are 0, and all are scaled by the ratio within
                // rootLayout.
                it.setConstrainMarginRes(R.dimen.layout_margin_14, 0, 0,
                    R.dimen.layout_margin_10, mCurrentRatio, rootLayout)
            }
        }
        doRealGoodSubTitleTv?.let {
            with(ViewRatioTool) {
                it.setConstrainMarginRes(R.dimen.layout_margin_14, 0, 0,
                    R.dimen.common_margin_4, mCurrentRatio, rootLayout)
            }
        }
    }

    fun switchStyle(isHalfWidth: Boolean) {
        isHalf = isHalfWidth
        mSmallThumbIv?.visibility = View.VISIBLE
        updateSmallThumb()

        // Cloning the current constraints and clearing all four thumbnail anchors keeps the old
        // placement from lingering when the style flips.
        val set = ConstraintSet()
        set.clone(rootLayout)
        set.clear(R.id.small_thumb_iv, ConstraintSet.START)
        set.clear(R.id.small_thumb_iv, ConstraintSet.TOP)
        set.clear(R.id.small_thumb_iv, ConstraintSet.END)
        set.clear(R.id.small_thumb_iv, ConstraintSet.BOTTOM)

        // In full width, the thumbnail is pinned to the parent's end with a layout_margin_14 gap
        // and centred vertically between the parent's top and bottom.
        if (!isHalfWidth) {
            set.connect(
                R.id.small_thumb_iv, ConstraintSet.END, ConstraintSet.PARENT_ID,
                ConstraintSet.END, resources.getDimensionPixelOffset(R.dimen.layout_margin_14)
            )
            set.connect(R.id.small_thumb_iv, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(R.id.small_thumb_iv, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        } else {
            // In half width, the thumbnail is pinned to the parent's start, below the spacer and
            // above the subtitle with a common_margin_4 gap. These margins come straight from
            // resources and are not multiplied by mCurrentRatio.
            set.connect(
                R.id.small_thumb_iv, ConstraintSet.START, ConstraintSet.PARENT_ID,
                ConstraintSet.START, resources.getDimensionPixelOffset(R.dimen.layout_margin_14)
            )
            set.connect(R.id.small_thumb_iv, ConstraintSet.TOP, R.id.space, ConstraintSet.BOTTOM)
            set.connect(
                R.id.small_thumb_iv, ConstraintSet.BOTTOM, R.id.do_real_good_sub_title_tv, ConstraintSet.TOP,
                resources.getDimensionPixelOffset(R.dimen.common_margin_4)
            )
        }
        // Nothing moves until the edited set is applied back to rootLayout.
        set.applyTo(rootLayout)
    }
}
