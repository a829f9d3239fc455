/*
 * Inflates a no-data card with two placeholder layouts, one for full width and one for half width,
 * plus a no-data text and a spacer, and looks each one up once in init. updateUI chooses which
 * placeholder is shown. eyeProtectGears and resetViewSizeByRatio size the text and the spacer from
 * a scale ratio. The lookups are nullable, so updateUI and resetViewSizeByRatio skip any view the
 * layout lacks.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.utils.ViewRatioTool

class HealthProtectNoDataCardView(private val mContext: Context, attrs: AttributeSet?) : ConstraintLayout(
    mContext, attrs
) {
    private var noDataTvSize = 30f

    private var mPlaceHolderFullScreenLL: LinearLayout? = null
    private var mPlaceHolderHalfScreenLL: LinearLayout? = null
    private var mNoDataTv: FcTextView? = null
    private var mSpace: Space? = null

    init {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.health_protect_no_data_card_view_layout, this)

        mPlaceHolderFullScreenLL = view.findViewById(R.id.place_holder_full_screen_ll)
        mPlaceHolderHalfScreenLL = view.findViewById(R.id.place_holder_half_screen_ll)
        mNoDataTv = view.findViewById(R.id.no_data_tv)
        mSpace = view.findViewById(R.id.space)
    }

    /**
     * For example, ratio 1.2 passes 36 (30 * 1.2) at FONT_GEARS_THREE.
     */
    fun eyeProtectGears(ratio: Float) {
        FontSizeLimitUtils.resetFontsizeIfneeded(context, mNoDataTv,
            FontSizeLimitUtils.FONT_GEARS_THREE, noDataTvSize*ratio)
    }

    fun resetViewSizeByRatio(ratio: Float) {
        mNoDataTv?.apply {
            // The text gets the unscaled base size here; ratio is applied only to the spacer
            // below.
            setHomeWidgetTextSize(noDataTvSize, FontSizeLimitUtils.FONT_GEARS_THREE)
        }
        mSpace?.apply {
            // with makes ViewRatioTool the receiver, so its setWHRes member extension can be
            // called on the Space. The call passes 0, the space_height dimension and the ratio.
            with(ViewRatioTool) { setWHRes(0, R.dimen.space_height, ratio) }
        }
    }

    /**
     * Exactly one placeholder is VISIBLE; the other is GONE, so it takes no room in the layout.
     */
    fun updateUI(isHalfWidth: Boolean) {
        if (isHalfWidth) {
            mPlaceHolderFullScreenLL?.let {
                it.visibility = View.GONE
            }
            mPlaceHolderHalfScreenLL?.let {
                it.visibility = View.VISIBLE
            }
        } else {
            mPlaceHolderFullScreenLL?.let {
                it.visibility = View.VISIBLE
            }
            mPlaceHolderHalfScreenLL?.let {
                it.visibility = View.GONE
            }
        }
    }
}
