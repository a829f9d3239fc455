/*
 * Shows a list of protection records as rows, each with a warning-type icon, a content text and a
 * time text. Every bind re-applies the row layout from two adapter-wide settings: mIsHalfWith
 * picks a compact or full variant, and mRatio scales the padding, icon and text sizes. Callers set
 * mData, mIsHalfWith and the ratio, then ask the adapter to refresh. Changes reach a row only when
 * it is bound again.
 */
package com.vivo.usage_stats.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.torviria.core.utils.VPixelUtils
import com.vivo.common.CommonOperation
import com.vivo.common.bean.ProtectRecord
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.widget.FcTextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.utils.RemindUtils
import com.vivo.usage_stats.utils.ViewRatioTool

class HealthProtectWarnAdapter : RecyclerView.Adapter<HealthProtectWarnAdapter.HealthProtectWarnViewHolder>() {
    /**
     * A null list gives zero rows. Rows are read by position, so the list must not shrink without
     * a refresh.
     */
    var mData: MutableList<ProtectRecord>? = null
    /**
     * True selects the compact variant: smaller text, a time column only as wide as its text, and
     * a small bottom padding.
     */
    var mIsHalfWith = false
    /**
     * Scale factor shared by the padding, the icon size and both text sizes.
     */
    var mRatio: Float = 1.0f

    companion object{
        private const val TAG = "HealthProtectWarnAdapter"
    }

    /**
     * Each view reference is nullable, and any step whose view is missing is skipped.
     */
    class HealthProtectWarnViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var mWarnTypeIcon: ImageView? = view.findViewById(R.id.warn_type_icon)
        var mWarnContentTv: FcTextView? = view.findViewById<FcTextView>(R.id.warn_content_tv)
        var mWarnTimeTv: FcTextView? = view.findViewById<FcTextView>(R.id.warn_time_tv)
        var mRootConstraintLayout: ConstraintLayout? = view.findViewById<ConstraintLayout>(R.id.cl_health_protect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HealthProtectWarnAdapter.HealthProtectWarnViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.health_protect_warn_item_view_layout,parent,false)
        return HealthProtectWarnViewHolder(view)
    }

    override fun onBindViewHolder(holder: HealthProtectWarnAdapter.HealthProtectWarnViewHolder, position: Int) {
        // If mData is null the record stays null: the layout is still adjusted, but the icon and
        // texts keep what the row last showed.
        var protectRecord: ProtectRecord? = null
        mData?.let {
            protectRecord = it[position]
        }
        if (holder.mRootConstraintLayout != null) {

            //padding 空白
            val mPaddingBottom = if (mIsHalfWith) {
                // The bottom padding grows with the ratio but is capped at 3dp. A ratio of 0.5
                // gives 1.5dp, and a ratio of 2 gives 3dp.
                CommonUtil.dip2px(CommonOperation.getApplicationContext(), Math.min(3f, mRatio * 3f)
                        .toFloat())
            } else {
                CommonUtil.dip2px(CommonOperation.getApplicationContext(), 0f)
            }
            // Only the bottom padding changes; the start, top and end padding are kept.
            holder.mRootConstraintLayout!!.setPadding(holder.mRootConstraintLayout!!.paddingStart, holder.mRootConstraintLayout!!.paddingTop, holder.mRootConstraintLayout!!.paddingEnd, mPaddingBottom)


            val set = ConstraintSet()
            // Cloning the current constraints means only the ones edited below change. Both
            // branches set the same constraints, so a row always matches the current mode,
            // whatever it showed before.
            set.clone(holder.mRootConstraintLayout!!)
            val endGap: Int
            val warnMargin: Int
            var marginStart: Int
            if (mIsHalfWith) {
                endGap = R.id.warn_time_tv
                // The time takes its natural width and sits flush with the parent's end. The
                // content ends 6dp before it.
                set.constrainWidth(endGap, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                warnMargin = R.id.warn_content_tv
                marginStart = CommonUtil.dip2px(CommonOperation.getApplicationContext(),6f)
                set.connect(warnMargin,ConstraintSet.END,endGap,ConstraintSet.START,marginStart)
                marginStart = CommonUtil.dip2px(CommonOperation.getApplicationContext(), 0f)
                set.connect(endGap,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END,marginStart)
            } else {
                endGap = R.id.warn_time_tv
                // A width of 0 lets the constraints size the time view, with 4dp gaps before and
                // after it.
                set.constrainWidth(endGap, 0)
                warnMargin = R.id.warn_content_tv
                marginStart = CommonUtil.dip2px(CommonOperation.getApplicationContext(),4f)
                set.connect(warnMargin,ConstraintSet.END,endGap,ConstraintSet.START,marginStart)
                marginStart = CommonUtil.dip2px(CommonOperation.getApplicationContext(), 4f)
                set.connect(endGap,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END,marginStart)
            }
            // Nothing edited in the set takes effect until it is applied back to the layout.
            set.applyTo(holder.mRootConstraintLayout!!)
        }

        protectRecord?.let {
            FCLogUtil.d(TAG, "onBindViewHolder protectRecord:$it")
            //svg 设置
            val drawable = RemindUtils.getRemindTypeSymbolDrawable(
                it.protectInfo,
                VPixelUtils.sp2px(CommonOperation.getApplicationContext(), 14f),
                400,
                RemindUtils.getHomeRemindSymbolToken(it.protectInfo))
            // A null drawable clears the image a recycled row last showed.
            holder.mWarnTypeIcon?.setImageDrawable(drawable)

            //内容
            holder.mWarnContentTv?.text = it.protectType

            //时间
            holder.mWarnTimeTv?.text= it.protectTime
        }

        holder.mWarnTypeIcon?.let {
            // Width and height come from the same dimension, so the icon stays square at any
            // ratio.
            with(ViewRatioTool) { it.setWHRes(R.dimen.full_screen_warn_type_icon_size, R.dimen.full_screen_warn_type_icon_size, mRatio) }
        }

        holder.mWarnContentTv?.apply {
            //字体设置
            val textSize = if (mIsHalfWith) {
                // With ratio 1.2, the content size is 13.2 in compact mode and 15.6 in full mode.
                11 * mRatio
            } else {
                13 * mRatio
            }
            this.setHomeWidgetTextSize(textSize,FontSizeLimitUtils.FONT_GEARS_THREE)
        }

        holder.mWarnTimeTv?.apply {
            //字体设置
            val textSize = if (mIsHalfWith) {
                10 * mRatio
            } else {
                11 * mRatio
            }
            this.setHomeWidgetTextSize(textSize,FontSizeLimitUtils.FONT_GEARS_THREE)
        }
    }

    override fun getItemCount(): Int {
        // Returns 0 while no list is set.
        return mData?.let { it.size } ?: return 0
    }

    /**
     * No refresh is triggered here, so rows already on screen keep the old scale until they are
     * bound again.
     */
    fun setRatio(ratio: Float) {
        mRatio = ratio
    }


}
