/*
 * Serves an expandable list that casts each top-level entry of data to a FirstNode group and each
 * entry of its childNode list to a SecondNode row. Every row is a CheckBox made or reused by
 * checkRow. Its toggle handler updates the node's appInfo and SetAppLimitHelper, then redraws the
 * list before reporting to resultListener.
 */
package lib.modules.appmanager.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import com.chad.library.adapter.base.entity.node.BaseNode
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.adapter.node.FirstNode
import com.vivo.app_manager.adapter.node.SecondNode

/**
 * The app tree of the app-limit screen (app types, each with its apps) with a check box a row.
 * Checking an app adds it to SetAppLimitHelper's selection; checking a type selects and locks all
 * its apps. The tree shown is the one set by setData, or the search results set by updateData.
 * resultListener hears, after each check, whether the selection is empty.
 */
class AppListAdapter(private val context: Context, data: List<BaseNode>?) : BaseExpandableListAdapter() {

    var resultListener: ((Boolean) -> Unit)? = null
    var filteredData: List<BaseNode>? = null
    var searchText: String? = null
    private var data: List<BaseNode> = data ?: emptyList()

    fun setData(list: List<BaseNode>?) {
        data = list ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Also keeps the list in filteredData; setData alone leaves filteredData as it was.
     */
    fun updateData(list: List<BaseNode>) {
        filteredData = list
        setData(list)
    }

    /**
     * The cast is unchecked, so a top-level entry that isn't a FirstNode throws ClassCastException
     * in each method that reads a group.
     */
    private fun group(position: Int) = data[position] as FirstNode

    override fun getGroupCount() = data.size

    /**
     * A null childNode counts as zero rows, so the list never asks getChild for one and its !!
     * holds.
     */
    override fun getChildrenCount(groupPosition: Int) = group(groupPosition).childNode?.size ?: 0

    override fun getGroup(groupPosition: Int): Any = group(groupPosition)

    override fun getChild(groupPosition: Int, childPosition: Int): Any =
        group(groupPosition).childNode!![childPosition]

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val node = group(groupPosition)
        // Group rows stay enabled. Unchecking a group also clears the selected and locked flags of
        // all its children.
        return checkRow(convertView, node.appInfo.appName, node.appInfo.isSelected, true) { checked ->
            node.appInfo.isSelected = checked
            node.childNode?.forEach {
                (it as SecondNode).appInfo.isSelected = checked
                it.appInfo.isLocked = checked
            }
            if (checked) SetAppLimitHelper.addParentToSet(node.appInfo) else SetAppLimitHelper.removeFromSet(node.appInfo)
        }
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val node = getChild(groupPosition, childPosition) as SecondNode
        // A locked child row is disabled, so it stays selected until its group is unchecked.
        return checkRow(convertView, node.appInfo.appName, node.appInfo.isSelected, !node.appInfo.isLocked) { checked ->
            node.appInfo.isSelected = checked
            if (checked) SetAppLimitHelper.addChildToSet(node.appInfo) else SetAppLimitHelper.removeFromSet(node.appInfo)
        }
    }

    private fun checkRow(convertView: View?, name: String, checked: Boolean, enabled: Boolean, onCheck: (Boolean) -> Unit): View {
        val box = convertView as? CheckBox ?: CheckBox(context)
        // A reused box still holds the previous row's listener. Removing it first keeps the
        // isChecked assignment below from toggling that other row's node.
        box.setOnCheckedChangeListener(null)
        box.text = name
        box.isChecked = checked
        box.isEnabled = enabled
        box.setOnCheckedChangeListener { _, isChecked ->
            onCheck(isChecked)
            // The redraw rebinds the visible rows, so a toggled group's children show their new
            // checked and enabled state at once.
            notifyDataSetChanged()
            resultListener?.invoke(SetAppLimitHelper.hasModifiedAppList.isEmpty())
        }
        return box
    }
}
