package util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ExpandableListView

/**
 * The plain look of the app limit lists: no dividers, no group indicator and no pressed
 * highlight of its own (the rows draw their own); with fadeEdges the top and bottom edges fade.
 */
object DataMasker {
    @JvmStatic
    fun applyListStyle(context: Context?, listView: ExpandableListView?, fadeEdges: Boolean) {
        listView ?: return
        listView.divider = null
        listView.setChildDivider(null)
        listView.dividerHeight = 0
        listView.setGroupIndicator(null)
        listView.selector = ColorDrawable(Color.TRANSPARENT)
        listView.isVerticalFadingEdgeEnabled = fadeEdges
    }
}
