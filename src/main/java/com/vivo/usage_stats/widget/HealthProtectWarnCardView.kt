/*
 * Shows a warning count with a unit label and a two-column grid of at most three or four protect
 * records. The init block inflates the layout and connects the adapter to a GridLayoutManager. Its
 * span lookup reads the adapter's mIsHalfWith flag on each layout pass. The four-argument updateUI
 * is the entry point for data: it stores the records in mWarnList, updates the count and gives the
 * adapter a capped slice. The one-argument updateUI only re-slices mWarnList for a new width.
 * mLastNum holds the count last shown; it is both the skip check and the animation start.
 * resetViewSizeByRatio and eyeProtectGears scale text and margins by a ratio.
 */
package com.vivo.usage_stats.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.common.bean.ProtectRecord
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.adapter.HealthProtectWarnAdapter
import com.vivo.usage_stats.utils.ViewRatioTool

class HealthProtectWarnCardView(
    private val mContext: Context,
    attrs: AttributeSet?
) : ConstraintLayout(mContext, attrs) {
    /**
     * Base text sizes that are multiplied by the caller's ratio, e.g. a ratio of 1.2 gives 36 for
     * the count and 14.4 for the unit.
     */
    private var warnCountSize = 30.0f
    private var warnCountUnit = 12.0f
    /**
     * Records from the last non-empty update; the one-argument updateUI slices from this list.
     */
    private var mWarnList: MutableList<ProtectRecord> = ArrayList()
    private var rootConstraintLayout: ConstraintLayout? = null
    private var mSpaceView: Space? = null
    private var mWarnRv: VRecyclerView? = null
    private var mWarnCountTv: FcTextView? = null
    private var mWarnCountUnit: FcTextView? = null
    private var mWarnAdapter: HealthProtectWarnAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    /**
     * Written by updateUI only after setNumAnimator returns, so during setNumAnimator it still
     * holds the previous count.
     */
    private var mLastNum = 0

    init {
        val layoutInflater = LayoutInflater.from(mContext)
        val view = layoutInflater.inflate(R.layout.health_protect_warn_card_view_layout, this)
        rootConstraintLayout = view.findViewById(R.id.warn_card_view_parent)
        mSpaceView = view.findViewById(R.id.space)
        mWarnRv = view.findViewById(R.id.warn_rv)
        mWarnCountTv = view.findViewById(R.id.warn_count_tv)
        mWarnCountUnit = view.findViewById(R.id.warn_count_unit_tv)
        mWarnAdapter = HealthProtectWarnAdapter()
        mWarnRv?.setAdapter(mWarnAdapter)
        layoutManager = GridLayoutManager(mContext, SPACE_COUNT)
        // With two spans, half-width mode gives every item span 2, so there is one record per row;
        // otherwise there are two records per row.
        layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mWarnAdapter!!.mIsHalfWith) {
                    2
                } else {
                    1
                }
            }
        }
        mWarnRv?.setLayoutManager(layoutManager)
    }

    /**
     * An unchanged value returns at once, so the unit text is not refreshed either. The unit is
     * plural only above 1, so 0 and 1 both use the singular string.
     */
    private fun setNumAnimator(value: Int, isAnima: Boolean) {
        FCLogUtil.d("FC.EyeProtectView", "setNumAnimator $value")
        if (value == mLastNum) {
            return
        }
        if (!isAnima) {
            if (value > 1) {
                mWarnCountUnit?.setText(mContext.getString(R.string.home_second_unit_plural))
            } else {
                mWarnCountUnit?.setText(mContext.getString(R.string.home_second_unit_singular))
            }
            mWarnCountTv?.setText("$value")
            FCLogUtil.d(TAG, "setNumAnimator value $value")
            return
        }
        // Counts from the previous value to the new one over 1000 ms, e.g. 3 to 7 passes through
        // 4, 5 and 6. Each frame sets the text through handleAnimationUpdate.
        val valueAnimator = ValueAnimator.ofInt(mLastNum, value)
        valueAnimator.duration = 1000
        val aPathInterpolator = PathInterpolator(0.4f, 0f, 0.2f, 0.96f)
        valueAnimator.interpolator = aPathInterpolator
        valueAnimator.addUpdateListener { animation -> handleAnimationUpdate(this, animation) }
        valueAnimator.start()
    }

    /**
     * Caps the record count at 3 in half width and 4 otherwise, e.g. 5 stored records in half
     * width show 3. The adapter gets a subList view that is backed by mWarnList.
     */
    fun updateUI(isHalfWidth: Boolean) {
        val isHalf = filterPortraitPad(isHalfWidth)
        mWarnAdapter?.mIsHalfWith = isHalf
        var warnRecordCount = if (isHalf) {
            if (mWarnList.size <= 3) mWarnList.size else 3
        } else {
            if (mWarnList.size <= 4) mWarnList.size else 4
        }
        mWarnAdapter?.mData = mWarnList.subList(0, warnRecordCount)
        mWarnAdapter?.notifyDataSetChanged()
    }

    fun updateUI(
        isHalfWidth: Boolean,
        fragmentVisible: Boolean,
        warnCount: Int,
        data: List<ProtectRecord>?
    ) {
        // Null or empty data leaves the stored list, the count and the adapter as they were.
        if (data == null || data.isEmpty()) {
            return
        }
        mWarnList.clear()
        mWarnList.addAll(data)
        // The fragment's visibility decides whether the count animates or is set directly.
        setNumAnimator(warnCount, fragmentVisible)
        mLastNum = warnCount
        val isHalf = filterPortraitPad(isHalfWidth)
        mWarnAdapter?.mIsHalfWith = isHalf
        var warnRecordCount = if (isHalf) {
            if (data.size <= 3) data.size else 3
        } else {
            if (data.size <= 4) data.size else 4
        }
        // Here the adapter receives a copy of the caller's first records, not mWarnList.
        mWarnAdapter?.mData = data.subList(0, warnRecordCount).toMutableList()
        mWarnAdapter?.notifyDataSetChanged()
    }

    // A tablet in portrait always uses the half-width layout.
    private fun filterPortraitPad(isHalfWidth: Boolean): Boolean {
        var isHalf: Boolean = isHalfWidth
        val viewContext = context
        // The context is checked for null before it is passed to DeviceUtil.isPortrait.
        if (viewContext != null && DeviceUtil.isPad() && DeviceUtil.isPortrait(viewContext)) {
            isHalf = true
        }
        return isHalf
    }

    /**
     * Resizes both labels through FontSizeLimitUtils at gear three, using the same base sizes as
     * resetViewSizeByRatio.
     */
    fun eyeProtectGears(ratio: Float) {
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context,
            mWarnCountTv,
            FontSizeLimitUtils.FONT_GEARS_THREE,
            warnCountSize * ratio
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context,
            mWarnCountUnit,
            FontSizeLimitUtils.FONT_GEARS_THREE,
            warnCountUnit * ratio
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Rebinds all items so they are redrawn under the new configuration.
        mWarnAdapter?.notifyDataSetChanged()
    }

    /**
     * Returning true sends every touch to this view, so the grid and its items never receive
     * touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * Scales the space height, both text sizes and the recycler margins, then passes the ratio on
     * to the adapter. The count's start margin is common_margin_14 times the ratio, truncated by
     * toInt.
     */
    fun resetViewSizeByRatio(ratio: Float) {
        mSpaceView?.let { with(ViewRatioTool) { it.setWHRes(0, R.dimen.space_height, ratio) } }
        mWarnCountTv?.let {
            it.setHomeWidgetTextSize(
                warnCountSize * ratio,
                FontSizeLimitUtils.FONT_GEARS_THREE
            )
            val layoutParams: ViewGroup.MarginLayoutParams =
                it.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = (it.getResources()
                .getDimensionPixelSize(R.dimen.common_margin_14) * ratio).toInt()
            it.layoutParams = layoutParams
        }
        mWarnCountUnit?.setHomeWidgetTextSize(
            warnCountUnit * ratio,
            FontSizeLimitUtils.FONT_GEARS_THREE
        )
        mWarnRv?.let {
            with(ViewRatioTool) {
                it.setConstrainMarginRes(
                    R.dimen.layout_margin_14,
                    R.dimen.common_margin_4,
                    R.dimen.layout_margin_14,
                    0,
                    ratio,
                    rootConstraintLayout
                )
            }
        }
        mWarnAdapter?.setRatio(ratio)
    }

    companion object {
        private const val SPACE_COUNT = 2
        private const val TAG = "FC.HealthProtectWarnCardView"

        // Shows the counting number and its singular or plural unit.
        @JvmStatic fun handleAnimationUpdate(view: HealthProtectWarnCardView, animation: ValueAnimator) {
            view.run {
                // The animator is created with ValueAnimator.ofInt, so animatedValue can be cast
                // to Int.
                if (animation.animatedValue as Int > 1) {
                    mWarnCountUnit?.setText(mContext.getString(R.string.home_second_unit_plural))
                } else {
                    mWarnCountUnit?.setText(mContext.getString(R.string.home_second_unit_singular))
                }
                mWarnCountTv?.setText((animation.animatedValue as Int).toString())
            }
        }
    }
}
