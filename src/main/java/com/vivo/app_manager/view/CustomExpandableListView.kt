package com.vivo.app_manager.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView

/**
 * The expandable list of the app limit screens: apps grouped by category. Its adapters give their
 * rows through getRealChildView and getRealChildrenCount.
 */
class CustomExpandableListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.expandableListViewStyle
) : ExpandableListView(context, attrs, defStyleAttr) {

    /** Opens a group; the search list (fromSearch) opens it the same way. */
    fun expandGroupAnimated(groupPosition: Int, fromSearch: Boolean): Boolean = expandGroup(groupPosition)

    fun collapseGroupAnimated(groupPosition: Int): Boolean = collapseGroup(groupPosition)

    /** An adapter whose child rows come from getRealChildView and getRealChildrenCount. */
    abstract class AnimatedExpandableListAdapter : BaseExpandableListAdapter() {
        abstract fun getRealChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean,
                                      convertView: View?, parent: ViewGroup): View?

        abstract fun getRealChildrenCount(groupPosition: Int): Int

        final override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean,
                                        convertView: View?, parent: ViewGroup): View =
            getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent) ?: View(parent.context)

        final override fun getChildrenCount(groupPosition: Int): Int = getRealChildrenCount(groupPosition)
    }
}
