/*
 * Binds each LimitInfo of a confirmation list to a row showing its name, its icon loaded through
 * Glide and a limit-state label, with the remove button always hidden. In card mode, convert also
 * picks rounded backgrounds and divider visibility from the row's place in the list. The
 * ListRefreshImp methods refreshAppItemBackground and refreshCornerRadius let the caller redraw
 * the corners of rows that are already bound after the list changes. Those two methods address
 * rows by positions 1 through data.size.
 */
package com.vivo.app_manager.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.app_manager.R
import com.vivo.app_manager.util.appTypeMap1
import com.vivo.app_manager.util.getMostTimeStr
import com.vivo.common.bean.LimitInfo
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.GlideRequestBuilder
import com.vivo.common.util.GlideRequestManager

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class AppLimitConfirmListAdapter(val mContext: Context) :
    BaseQuickAdapter<LimitInfo, BaseViewHolder>(if (CommonUtil.isCardEnable()) R.layout.app_detail_item_info_rom15_0 else R.layout.app_detail_item_info, null) , ListRefreshImp{
    /**
     * One cross-fade option object is shared by every icon request.
     */
    private val options : DrawableTransitionOptions =
        DrawableTransitionOptions().crossFade()

    override fun convert(holder: BaseViewHolder, item: LimitInfo) {
        // Types 0 and 1 use the item's own icon. Any other type takes the icon resource of its
        // appTypeMap1 entry, which is null when mAppTypeId has no entry there.
        val source = if (item.mType == 1 || item.mType == 0) item.mAppIcon else appTypeMap1[item.mAppTypeId]?.iconResId
        val itemPosition = holder.absoluteAdapterPosition
        val iconImageView = holder.getView<ImageView>(R.id.app_detail_icon)
        // Type 2 rows show the app-type name instead of mAppName. A missing map entry leaves a
        // null text.
        holder.setText(
            R.id.app_name_item,
            if (item.mType == 2) appTypeMap1[item.mAppTypeId]?.appName else item.mAppName
        )

        // The casts need Glide.with to return the project's GlideRequestManager. error() puts in
        // the default system app icon when the load fails.
        val requestBuilder = (Glide.with(mContext) as GlideRequestManager).asDrawable()
        requestBuilder.load(source)
        val request = (requestBuilder as GlideRequestBuilder<Drawable>).error(android.R.drawable.sym_def_app_icon)
        request.transition(options)
        request.into(iconImageView)

        // The remove button is gone for every row of this list.
        holder.setGone(R.id.remove_button, true)

        // Rows with state 0 or type 2 show no label. Otherwise state 1 shows the disabled text and
        // state 2 the always-allowed title. State 3 shows the time limit only when appStateDTO
        // exists with appLimitFlag above 0. For example, state 3 with appLimitFlag 0 gives an
        // empty label.
        if (item.limitState == 0 || item.mType == 2) {
            holder.setVisible(R.id.app_state, false)
        } else {
            holder.setVisible(R.id.app_state, true)
            val tempString = if (item.limitState == 1) {
                mContext.getString(R.string.disable_use_app)
            } else if (item.limitState == 2) {
                mContext.getString(R.string.always_allow_app_title)
            } else if (item.limitState == 3 && item.appStateDTO != null) {
                if (item.appStateDTO!!.appLimitFlag > 0)
                    getMostTimeStr(item.limitTime)
                else
                    ""
            } else
                ""
            holder.setText(R.id.app_state, tempString)
        }

        // Card mode: the first row gets top corners, the last row bottom corners and middle rows a
        // flat card color. A single row gets all corners and no divider. For example, with 3
        // items, position 0 is top, 1 is flat and 2 is bottom with no divider.
        if (CommonUtil.isCardEnable()){
            val divider = holder.getView<View>(R.id.divider)
            if (itemPosition == 0) {
                // 首项
                if (1 == data.size) {
                    holder.itemView.background = CommonUtil.getAllRadiusVListItemSelectorDrawable()
                    divider.visibility = View.GONE
                } else {
                    holder.itemView.background = CommonUtil.getTopRadiusVListItemSelectorDrawable()
                    divider.visibility = View.VISIBLE
                }
            } else if (itemPosition == data.size - 1) {
                // 末项
                holder.itemView.background = CommonUtil.getBottomRadiusVListItemSelectorDrawable()
                divider.visibility = View.GONE
            } else {
                // 中间项
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.torviria_card_background_color))
                divider.visibility = View.VISIBLE
            }
            // A left inset keeps the row content inside the card edge.
            holder.itemView.setPadding(mContext.resources.getDimensionPixelSize(R.dimen.torviria_card_inner_offset_rom15_0),0,0,0)
        }
    }

    override fun refreshAppItemBackground(holder: RecyclerView.ViewHolder) {
        // Positions count from 1 here, so data.size is the last row and 1 the first. Rows that
        // match neither keep their current background.
        if (holder.adapterPosition == data.size) {
            holder.itemView.background = CommonUtil.getBottomRadiusVListItemSelectorDrawable()
        } else if (holder.adapterPosition == 1) {
            holder.itemView.background = CommonUtil.getTopRadiusVListItemSelectorDrawable()
        }
    }

    override fun refreshCornerRadius() {
        // With one item, the row at layout position 1 gets all corners and a hidden divider. If
        // that row is not laid out yet, the null-safe calls skip it.
        if (data.size == 1) {
            // 1项
            val viewHolder = recyclerView.findViewHolderForLayoutPosition(1)
            val itemView = viewHolder?.itemView
            val divider = itemView?.findViewById<View>(R.id.divider)
            itemView?.background = CommonUtil.getAllRadiusVListItemSelectorDrawable()
            divider?.visibility = View.GONE
        } else {
            // 多余1项
            val viewHolder = recyclerView.findViewHolderForLayoutPosition(1)
            if (viewHolder != null) {
                viewHolder.itemView.background = CommonUtil.getTopRadiusVListItemSelectorDrawable()
            }
            val viewHolderLast = recyclerView.findViewHolderForLayoutPosition(data.size)
            if (viewHolderLast != null) {
                viewHolderLast.itemView.background = CommonUtil.getBottomRadiusVListItemSelectorDrawable()
            }
        }
    }
}
