/*
 * Binds a list of path points into timeline rows that show the address and formatted time, with
 * connector lines set by each row's position. mSelectItem marks one row, which gets a brighter
 * circle, a highlight background and a fade-in, while the other rows are dimmed. update() moves
 * the selection and rebinds either every row or only the old and new rows. After each bind, a
 * posted runnable sizes the down line from the row's measured height.
 */
package com.vivo.location.adapter

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.location.R
import com.vivo.location.path.dto.ChildPathPointDTO

class ChildPathAdapter(private val mContext: Context) :
    BaseQuickAdapter<ChildPathPointDTO, BaseViewHolder>(R.layout.child_path_address_item) {

    /**
     * Starts at 0, so the first point is highlighted until update() is called. An index outside
     * 0..data.size-1 leaves every row's circle and background as they were.
     */
    private var mSelectItem = 0

    override fun convert(holder: BaseViewHolder, item: ChildPathPointDTO) {
        TalkBackUtils.viewWhetherNeedTalkBackClickable(holder.itemView, false)
        // The description reads the point's own address and time, so the row is filled first.
        setNormalView(holder, item)
        TalkBackUtils.setSelectedListContentDescription(
            holder.itemView, context, holder.bindingAdapterPosition == mSelectItem,
            holder.getView<TextView>(R.id.mAddressName).text.toString()
                    + ", " + holder.getView<TextView>(R.id.mAddressTime).text.toString()
        )

        val divider = holder.getView<View>(R.id.divider)
        // Dividers appear only when cards are enabled, and never under the last row; with 3 rows,
        // only positions 0 and 1 get one.
        divider.visibility =
            if (CommonUtil.isCardEnable() && holder.adapterPosition != data.size - 1) View.VISIBLE else View.GONE
    }

    private fun setBgAnimator(selectCard: View) {
        // Fades the selected background from 10% to full opacity over 1000 ms.
        val anim = AlphaAnimation(0.1f.toDouble().toFloat(), 1.0f)
        anim.duration = 1000
        selectCard.animation = anim
    }

    private fun setNormalView(holder: BaseViewHolder, item: ChildPathPointDTO) {
        holder.getView<TextView>(R.id.mAddressName).text = item.address
        holder.getView<TextView>(R.id.mAddressTime).text = CommonUtil.formatTime(item.timestamp)
        val l = holder.getView<LinearLayout>(R.id.mAddressPathContent)
        val upLine = holder.getView<View>(R.id.mUpLine)
        val downLine = holder.getView<View>(R.id.mDownLine)
        // A single row has no lines, the first row only a down line, the last row only an up line,
        // and middle rows both; with 4 rows, rows 1 and 2 show both. INVISIBLE keeps the space, so
        // circles stay aligned.
        if (data.size == 1) {
            upLine.visibility = View.INVISIBLE
            downLine.visibility = View.INVISIBLE
        } else if (holder.bindingAdapterPosition == 0) {
            upLine.visibility = View.INVISIBLE
            downLine.visibility = View.VISIBLE
        } else if (holder.bindingAdapterPosition == data.size - 1) {
            upLine.visibility = View.VISIBLE
            downLine.visibility = View.INVISIBLE
        } else {
            upLine.visibility = View.VISIBLE
            downLine.visibility = View.VISIBLE
        }
        val selectBg = holder.getView<View>(R.id.selectBg)
        val circle = holder.getView<View>(R.id.mCircle)
        // Holders are rebound, so each row in range is set to either the selected look or the
        // unselected look to clear a previous highlight.
        if (mSelectItem >= 0 && mSelectItem <= data.size - 1) {
            if (holder.bindingAdapterPosition == mSelectItem) {
                circle.alpha = 0.9f
                circle.background =
                    ContextCompat.getDrawable(mContext, R.drawable.vertical_line_circle_bg)
                selectBg.setBackgroundColor(
                    mContext.resources.getColor(
                        R.color.child_path_select_top_light_bg
                    )
                )
                setBgAnimator(selectBg)
            } else {
                circle.alpha = 0.12f
                circle.background =
                    ContextCompat.getDrawable(mContext, R.drawable.vertical_line_circle_unselect_bg)
                selectBg.background = null
            }
        }

        // Posted so the content layout has been measured before its height is read.
        l.post { adjustDownLineHeight(l, this, downLine) }
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    private fun adjustDownLineHeight(l: LinearLayout, adapter: ChildPathAdapter, view: View) {
        // Line height is the content height minus two dimens; for example, 200px content with 20px
        // and 24px dimens gives 156px. The line's params must be RelativeLayout.LayoutParams, or
        // the cast throws.
        val downLineHeight =
            l.height - adapter.mContext.resources.getDimensionPixelOffset(R.dimen.child_path_line_add_hight) -
                    adapter.mContext.resources.getDimensionPixelOffset(R.dimen.circle_width)
        val params = view.layoutParams as RelativeLayout.LayoutParams
        params.height = downLineHeight
        view.layoutParams = params
    }

    /**
     * With TalkBack on, every row is rebound so its selected-state description is rewritten.
     * Otherwise only the previous and new rows are notified, and only once when they are the same.
     */
    fun update(select: Int) {
        val formerSelectItem = mSelectItem
        mSelectItem = select
        if (TalkBackUtils.isTalkBackModel(context)) {
            notifyDataSetChanged()
        } else {
            if (mSelectItem != formerSelectItem) {
                notifyItemChanged(formerSelectItem)
            }
            notifyItemChanged(mSelectItem)
        }
    }
}
