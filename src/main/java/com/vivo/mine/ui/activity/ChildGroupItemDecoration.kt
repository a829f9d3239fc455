package com.vivo.mine.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the child group's avatars in their horizontal row: every avatar but the first is moved
 * away from the one before it.
 */
class ChildGroupItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = (ITEM_SPACING_DP * view.resources.displayMetrics.density).toInt()
        }
    }

    companion object {
        const val ITEM_SPACING_DP = 8
    }
}
