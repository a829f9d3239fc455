/*
 * Draws and handles the second-level rows of the app tree. Each row shows the app name, an icon
 * loaded from iconUrl and a checkbox that mirrors isSelected. The checkbox is dimmed while
 * isLocked is set, which FirstProvider does when the parent is selected. A row click toggles the
 * selection unless the row is locked, adds or removes the app in SetAppLimitHelper, and refreshes
 * the list.
 */
package com.vivo.app_manager.adapter.provider

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.widget.selection.VCheckBox
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.adapter.node.SecondNode
import com.vivo.common.util.GlideApp

class SecondProvider(val mContext: Context) : BaseNodeProvider() {
    companion object {
        const val TAG = "FC.SecondProvider"
    }

    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.tree_second_layout

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val node = item as SecondNode

        helper.setText(R.id.app_name_tree_item, node.appInfo.appName)

        val icon = helper.getView<ImageView>(R.id.app_icon)
        val checkBox = helper.getView<VCheckBox>(R.id.selected_mark)
        checkBox.isChecked = node.appInfo.isSelected
        // Half opacity marks a child whose selection the parent controls; clicks on it are ignored
        // in onClick.
        checkBox.alpha = if (node.appInfo.isLocked) 0.5f else 1f

        val defaultOptions = DrawableTransitionOptions()
        defaultOptions.crossFade()
        val request = GlideApp.with(mContext)
            .load(node.appInfo.iconUrl)
            .placeholder(android.R.drawable.sym_def_app_icon)
        request.transition(defaultOptions)
        request.into(icon)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        super.convert(helper, item, payloads)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val node = data as SecondNode
        // 已锁定的应用不能更改选择
        if (node.appInfo.isLocked) return

        node.appInfo.isSelected = !node.appInfo.isSelected
        if (node.appInfo.isSelected) {
            SetAppLimitHelper.addChildToSet(node.appInfo)
        } else {
            SetAppLimitHelper.removeFromSet(node.appInfo)
        }
        // A full refresh also rebinds the parent row, whose selected-child count is worked out
        // from these same flags.
        getAdapter()?.notifyDataSetChanged()
    }
}
