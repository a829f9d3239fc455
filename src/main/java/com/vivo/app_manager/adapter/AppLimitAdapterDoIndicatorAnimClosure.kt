/*
 * Runs when the arrow-indicator animation of an AppLimitAdapter row ends. It swaps the arrow to a
 * down or right image and uses the card-style variants when card mode is on. It then resets the
 * rotation and adds or removes the row's position in the adapter's expandPositionList, so the
 * adapter can tell which rows are open.
 */
package com.vivo.app_manager.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView

import com.vivo.app_manager.R
import com.vivo.common.util.CommonUtil

class AppLimitAdapterDoIndicatorAnimClosure(
    private val isExpend: Boolean,
    private val indicator: ImageView?,
    private val adapter: AppLimitAdapter,
    private val position: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (isExpend) {
            if (CommonUtil.isCardEnable()) {
                if (indicator != null) {
                    indicator.setImageResource(R.drawable.ic_arrow_down_rom15_0)
                }
            } else if (indicator != null) {
                indicator.setImageResource(R.drawable.ic_arrow_down)
            }
        } else {
            if (CommonUtil.isCardEnable()) {
                if (indicator != null) {
                    indicator.setImageResource(R.drawable.ic_arrow_right_rom15_0)
                }
            } else if (indicator != null) {
                indicator.setImageResource(R.drawable.ic_arrow_right)
            }
        }
        // Rotation returns to 0 so the swapped image alone shows the final direction.
        indicator?.rotation = 0.0f
        if (isExpend) {
            // The contains check keeps each position in the list at most once.
            if (!adapter.expandPositionList.contains(position)) {
                adapter.expandPositionList.add(position)
            }
        } else if (adapter.expandPositionList.contains(position)) {
            adapter.expandPositionList.remove(position)
        }
    }
}
