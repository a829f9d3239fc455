/*
 * Draws and handles the top-level rows of the app tree. Each row shows a name, an icon, an expand
 * arrow and either a checkbox or a count of selected children. A row click expands or collapses
 * the row's children and updates the arrow. A checkbox click selects or clears the parent and all
 * its children, locks or unlocks those children, and records the parent in SetAppLimitHelper. The
 * selection flags live on the shared appInfo objects, and SecondProvider reads the same flags, so
 * a change made here shows in the child rows after the list is refreshed.
 */
package com.vivo.app_manager.adapter.provider

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.adapter.node.FirstNode
import com.vivo.app_manager.adapter.node.SecondNode
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GlideApp

class FirstProvider(val mContext: Context) : BaseNodeProvider() {
    companion object {
        const val TAG = "FC.FirstProvider"
    }

    init {
        // Registering the checkbox id sends clicks on it to onChildClick, not to onClick.
        addChildClickViewIds(R.id.selected_mark)
    }

    override val layoutId: Int
        get() = R.layout.tree_first_layout

    override val itemViewType: Int
        get() = 1

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val arrow = helper.getView<ImageView>(R.id.arrow)
        val firstNode = data as FirstNode
        // This runs before expandOrCollapse, while isExpanded still holds the old state, so
        // updateArrow is given isClick = true to show the state the row is about to take.
        updateArrow(helper, view, data, true)
        // Toggles this node's children in the adapter; after this call firstNode.isExpanded holds
        // the new state.
        getAdapter()?.expandOrCollapse(position, true, true, 100)
        // Sets the arrow again from the state after the toggle; unlike updateArrow, this does not
        // check whether the node has children.
        arrow.setImageDrawable(
            ContextCompat.getDrawable(
                mContext,
                if (firstNode.isExpanded) R.drawable.ic_arrow_down
                else R.drawable.ic_arrow_right
            )
        )
        FCLogUtil.d(TAG, "this root node has " + firstNode.childNode?.size + " child nodes")
        // 类型为 111 且有子节点时，展开后滑动到第一个子节点
        if (firstNode.appInfo.appTypeId == 111
            && !firstNode.childNode.isNullOrEmpty()
            && firstNode.isExpanded
        ) {
            // The first child sits right after its parent, so position + 1 brings it into view.
            getAdapter()?.recyclerView?.smoothScrollToPosition(position + 1)
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (view.id == R.id.selected_mark) {
            val ownSelected = (data as FirstNode)
            // Toggles the parent first, because the children copy its new value below.
            ownSelected.appInfo.isSelected = !ownSelected.appInfo.isSelected
            if (ownSelected.childNode != null) {
                for (node in ownSelected.childNode) {
                    (node as SecondNode).appInfo.isSelected = ownSelected.appInfo.isSelected
                    // Selecting a parent locks every child in the selected state, and
                    // SecondProvider ignores clicks on locked children; clearing the parent
                    // unlocks and clears them all.
                    node.appInfo.isLocked = ownSelected.appInfo.isSelected
                }
                // Refreshes the whole list so the child rows show their new checked and dimmed
                // state.
                getAdapter()?.notifyDataSetChanged()
            }

            if (ownSelected.appInfo.isSelected) {
                SetAppLimitHelper.addParentToSet(ownSelected.appInfo)
            } else {
                SetAppLimitHelper.removeFromSet(ownSelected.appInfo)
            }
        }
    }

    /**
     * Binds one top-level row from its FirstNode; the count label and the checkbox visibility both
     * depend on how many children are selected.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val node = item as FirstNode
        helper.setText(R.id.app_name_tree_root, node.appInfo.appName)

        val icon = helper.getView<ImageView>(R.id.app_icon)
        updateArrow(helper, icon, item, false)

        val checkedCount = helper.getView<TextView>(R.id.checked_app_count)
        val checkBox = helper.getView<CheckBox>(R.id.selected_mark)

        // 刷新勾选状态
        checkBox.isChecked = node.appInfo.isSelected

        val selectedAppCount = getAppSelectedCount(node)
        // The total number of children, or 0 when there are none, is compared with the selected
        // count to decide whether every child is selected.
        val lastConfiguredCount = if (node.childNode.isNullOrEmpty()) 0 else node.childNode.size
        // 根节点未选中且没有选中任何子应用时，隐藏选中数量
        if (selectedAppCount == 0 && !node.appInfo.isSelected) {
            checkedCount.visibility = View.GONE
            checkBox.visibility = View.VISIBLE
        } else {
            var checkedCountText = ""
            // Example: a selected parent with 3 of 3 children selected shows the all-selected
            // text, and so does a selected parent with no children (0 equals 0). An unselected
            // parent with 2 of 3 selected hides the checkbox and shows the count 2.
            if (node.appInfo.isSelected && selectedAppCount == lastConfiguredCount) {
                // 全部选中
                checkedCount.visibility = View.VISIBLE
                checkBox.visibility = View.VISIBLE
                checkedCountText = mContext.getString(R.string.all_selected_app)
            } else {
                // 展示出选中的数量
                checkedCount.visibility = View.VISIBLE
                checkBox.visibility = View.GONE
                checkedCountText = mContext.getString(R.string.checked_app_count, selectedAppCount)
            }
            checkedCount.text = checkedCountText
        }

        // The icon fades in over a placeholder shape and is loaded from a resource id, while
        // SecondProvider loads from a URL.
        val defaultOptions = DrawableTransitionOptions()
        defaultOptions.crossFade()
        val request = GlideApp.with(mContext)
            .load(node.appInfo.iconResId)
            .placeholder(R.drawable.round_image_background)
        request.transition(defaultOptions)
        request.into(icon)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        // Payload updates get no special handling and go straight to the base class.
        super.convert(helper, item, payloads);
    }

    /**
     * Counts the children whose appInfo is selected, returning 0 when childNode is null; every
     * child must be a SecondNode, or the cast throws.
     */
    private fun getAppSelectedCount(firstNode: FirstNode): Int {
        /**
         * 计算勾选应用数量
         */
        var checkedSize = 0
        if (firstNode.childNode == null) return 0
        for (child in firstNode.childNode) {
            if ((child as SecondNode).appInfo.isSelected) {
                checkedSize++
            }
        }
        return checkedSize
    }

    /**
     * Shows a down or right arrow only for expandable nodes with at least one child, and clears
     * the arrow otherwise.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateArrow(helper: BaseViewHolder, view: View, data: BaseNode, isClick: Boolean) {
        val arrow = helper.getView<ImageView>(R.id.arrow)
        // 有子项时，才更新箭头图标
        if (data is BaseExpandNode
            && data.childNode != null
            && (data.childNode)!!.size > 0
        ) {
            val expanded: Boolean = data.isExpanded
            // With isClick the state is inverted, because the click has not yet been applied to
            // the node; for example, a collapsed node shows the down arrow.
            val updateExpand = if (isClick) !expanded else expanded
            arrow.setImageDrawable(
                view.resources.getDrawable(
                    if (updateExpand) R.drawable.ic_arrow_down
                    else R.drawable.ic_arrow_right,
                    null
                )
            )
        } else {
            arrow.setImageDrawable(null)
        }
    }

}
