/*
 * Binds LimitInfo rows for a LimitDetailFragment, loading icons and names as the confirm list does
 * but falling back to the package name. The flag isNotSupportMinor switches every row between two
 * modes. In one mode a remove button asks the fragment to drop that row, and in the other a
 * limit-state label is shown instead. Card backgrounds are chosen by positions counted from 1.
 * Bottom or all-round corners are applied, in convert and in both refresh methods, only when
 * isNotSupportMinor is true. Otherwise the last row keeps a top or flat background.
 */
package com.vivo.app_manager.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.widget.button.VButton
import com.vivo.app_manager.R
import com.vivo.app_manager.activity.LimitDetailFragment
import com.vivo.app_manager.util.appTypeMap1
import com.vivo.app_manager.util.getMostTimeStr
import com.vivo.common.bean.LimitInfo
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.GlideRequestBuilder
import com.vivo.common.util.GlideRequestManager

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class AppLimitDetailAdapter(val fragment: LimitDetailFragment,
    val isNotSupportMinor: Boolean = false) :
    BaseQuickAdapter<LimitInfo, BaseViewHolder>(
        if (CommonUtil.isCardEnable()) R.layout.app_detail_item_info_rom15_0 else R.layout.app_detail_item_info,
        null
    ), ListRefreshImp {

    private val options: DrawableTransitionOptions =
        DrawableTransitionOptions().crossFade()

    override fun convert(holder: BaseViewHolder, item: LimitInfo) {
        val source = if (item.mType == 1 || item.mType == 0) item.mAppIcon else appTypeMap1[item.mAppTypeId]?.iconResId
        // The card branch below treats adapter position 1 as the first row.
        val itemPosition = holder.adapterPosition
        val iconImageView = holder.getView<ImageView>(R.id.app_detail_icon)
        // Type 2 shows the app-type name. Other types show mAppName, or mPkgName when mAppName is
        // null.
        holder.setText(
            R.id.app_name_item,
            if (item.mType == 2) appTypeMap1[item.mAppTypeId]?.appName else (item.mAppName ?: item.mPkgName)
        )

        // Binding Glide to the fragment ties the requests to its lifecycle. The casts need
        // Glide.with to return the project's GlideRequestManager.
        val requestBuilder = (Glide.with(fragment) as GlideRequestManager).asDrawable()
        requestBuilder.load(source)
        val request = (requestBuilder as GlideRequestBuilder<Drawable>).error(android.R.drawable.sym_def_app_icon)
        request.transition(options)
        request.into(iconImageView)

        if (isNotSupportMinor) {
            // setGone with false shows the button. The click reads absoluteAdapterPosition at tap
            // time rather than the position at bind time, and isFastDoubleClick drops rapid repeat
            // taps.
            holder.setGone(R.id.remove_button, false)
            holder.getView<VButton>(R.id.remove_button).setOnClickListener { view: View ->
                if (!CommonUtil.isFastDoubleClick()) {
                    fragment.removeAppFormList(holder.absoluteAdapterPosition)
                }
            }
        } else {
            holder.setGone(R.id.remove_button, true)
            // Unlike the confirm list, state 3 shows the time string without checking appStateDTO.
            // Any state outside 1 to 3 shows an empty label.
            if (item.limitState == 0 || item.mType == 2) {
                holder.setVisible(R.id.app_state, false)
            } else {
                holder.setVisible(R.id.app_state, true)
                val tempString = if (item.limitState == 1) {
                    fragment.getString(R.string.disable_use_app)
                } else if (item.limitState == 2) {
                    fragment.getString(R.string.always_allow_app_title)
                } else if (item.limitState == 3) {
                    getMostTimeStr(item.limitTime)
                } else {
                    ""
                }
                holder.setText(R.id.app_state, tempString!!)
            }
        }

        if (CommonUtil.isCardEnable()){
            val divider = holder.getView<View>(R.id.divider)
            // Row 1 gets all corners only when it is also the last row and isNotSupportMinor
            // holds. For example, with one item in read-only mode it gets top corners and a
            // visible divider.
            if (itemPosition == 1) {
                // 首项
                if (itemPosition == data.size && isNotSupportMinor) {
                    holder.itemView.background = CommonUtil.getAllRadiusVListItemSelectorDrawable()
                    divider.visibility = View.GONE
                } else {
                    holder.itemView.background = CommonUtil.getTopRadiusVListItemSelectorDrawable()
                    divider.visibility = View.VISIBLE
                }
            } else if (itemPosition == data.size && isNotSupportMinor) {
                // 末项
                holder.itemView.background = CommonUtil.getBottomRadiusVListItemSelectorDrawable()
                divider.visibility = View.GONE
            } else {
                // 中间项
                holder.itemView.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.torviria_card_background_color))
                // This also covers the last row when isNotSupportMinor is false, so that row shows
                // a divider.
                divider.visibility = View.VISIBLE
            }
            // A left inset keeps the row content inside the card edge.
            holder.itemView.setPadding(fragment.requireContext().resources.getDimensionPixelSize(R.dimen.torviria_card_inner_offset_rom15_0),0,0,0)
        }
    }

    override fun refreshAppItemBackground(holder: RecyclerView.ViewHolder) {
        // Bottom corners need isNotSupportMinor. Without it, only row 1 is redrawn, and it gets
        // top corners.
        if (holder.adapterPosition == data.size && isNotSupportMinor) {
            holder.itemView.background = CommonUtil.getBottomRadiusVListItemSelectorDrawable()
        } else if (holder.adapterPosition == 1) {
            holder.itemView.background = CommonUtil.getTopRadiusVListItemSelectorDrawable()
        }
    }

    override fun refreshCornerRadius() {
        // The single-item all-corner case also needs isNotSupportMinor. Without it, a lone row
        // gets top corners from the else branch.
        if (data.size == 1 && isNotSupportMinor) {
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
            // The last row is given bottom corners only in the isNotSupportMinor mode, as convert
            // does.
            if (viewHolderLast != null && isNotSupportMinor) {
                viewHolderLast.itemView.background = CommonUtil.getBottomRadiusVListItemSelectorDrawable()
            }
        }
    }

}
