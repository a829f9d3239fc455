/*
 * Extension functions size views, margins and text from dimension resources. Each value is
 * multiplied by a ratio and then truncated to whole pixels. Layout changes edit the existing
 * LayoutParams and assign them back, so the view requests a new layout. An argument of 0 means the
 * current value is kept. The ConstraintLayout variant changes margins through a ConstraintSet
 * cloned from the parent.
 */
package com.vivo.usage_stats.utils

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

object ViewRatioTool {
    private const val TAG = "FC.ViewRatioTool"

    /**
     * Does nothing unless the view has a parent and an id. A zero argument leaves that margin
     * unchanged, and LayoutParams without margins make the function return silently.
     */
    fun View.updateMargin(
        startMargin: Int = 0,
        topMargin: Int = 0,
        endMargin: Int = 0,
        bottomMargin: Int = 0
    ) {
        if (this.parent != null) {
            if (this.id != View.NO_ID) {
                val lp = this.layoutParams
                val mp = if (lp is ViewGroup.MarginLayoutParams) lp else return
                if (topMargin != 0) mp.topMargin = topMargin
                if (bottomMargin != 0) mp.bottomMargin = bottomMargin
                if (startMargin != 0) mp.marginStart = startMargin
                if (endMargin != 0) mp.marginEnd = endMargin
                this.layoutParams = mp
            }
        }
    }

    fun View.setWHRes(widthRes: Int = 0, heightRes: Int = 0, ratio: Float = 1f) {
        val res = this.context.resources
        val lp = this.layoutParams ?: return
        // Example: a 20px dimension with ratio 1.5 gives 30. toInt truncates, so a 5px dimension
        // with ratio 1.5 gives 7.5, which becomes 7.
        val width = if (widthRes != 0) (res.getDimensionPixelSize(widthRes) * ratio).toInt() else lp.width
        val height = if (heightRes != 0) (res.getDimensionPixelSize(heightRes) * ratio).toInt() else lp.height
        lp.width = width
        lp.height = height
        this.layoutParams = lp
    }

    fun View.setMarginRes(leftRes: Int = 0, topRes: Int = 0, rightRes: Int = 0, bottomRes: Int = 0, ratio: Float = 1f) {
        val res = this.context.resources
        val lp = this.layoutParams
        // Without MarginLayoutParams the view is left untouched.
        val mp = if (lp is ViewGroup.MarginLayoutParams) lp else return
        val left = if (leftRes != 0) (res.getDimensionPixelSize(leftRes) * ratio).toInt() else mp.leftMargin
        val top = if (topRes != 0) (res.getDimensionPixelSize(topRes) * ratio).toInt() else mp.topMargin
        val right = if (rightRes != 0) (res.getDimensionPixelSize(rightRes) * ratio).toInt() else mp.rightMargin
        val bottom = if (bottomRes != 0) (res.getDimensionPixelSize(bottomRes) * ratio).toInt() else mp.bottomMargin
        // Writes absolute left and right margins, not start and end.
        mp.setMargins(left, top, right, bottom)
        this.layoutParams = mp
    }

    fun TextView.setTextSizeRes(textSizeRes: Int, ratio: Float = 1f) {
        val res = this.context.resources
        // getDimension keeps the fraction and has already applied any sp scaling. Passing the
        // value as pixels avoids scaling it a second time.
        val textSize = res.getDimension(textSizeRes) * ratio
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun TextView.updateTextSize(textSize: Float = 0f, ratio: Float = 1f) {
        // The value is treated as sp, so the system font scale applies on top of ratio.
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * ratio)
    }

    /**
     * Only used for constraint layout
     * */
    fun View.setConstrainMarginRes(
        startRes: Int = 0,
        topRes: Int = 0,
        endRes: Int = 0,
        bottomRes: Int = 0,
        ratio: Float = 1f,
        parent: ConstraintLayout? = null
    ) {
        // ConstraintSet addresses views by id, so a view without an id, or a null parent, makes
        // this a no-op.
        if (parent != null && this.id != View.NO_ID) {
            val res = this.context.resources
            val switchControlsGroupCS = ConstraintSet()
            // Cloning copies the current constraints of all the parent's children, so applyTo
            // keeps them and changes only the margins set here.
            switchControlsGroupCS.clone(parent)
            if (startRes != 0) {
                val start = (res.getDimensionPixelSize(startRes) * ratio).toInt()
                switchControlsGroupCS.setMargin(this.id, ConstraintSet.START, start)
            }
            if (topRes != 0) {
                val top = (res.getDimensionPixelSize(topRes) * ratio).toInt()
                switchControlsGroupCS.setMargin(this.id, ConstraintSet.TOP, top)
            }
            if (endRes != 0) {
                val end = (res.getDimensionPixelSize(endRes) * ratio).toInt()
                switchControlsGroupCS.setMargin(this.id, ConstraintSet.END, end)
            }
            if (bottomRes != 0) {
                val bottom = (res.getDimensionPixelSize(bottomRes) * ratio).toInt()
                switchControlsGroupCS.setMargin(this.id, ConstraintSet.BOTTOM, bottom)
            }
            switchControlsGroupCS.applyTo(parent)
        }
    }

    fun View.dpToPx(dp: Int): Int {
        // Example: 16dp at density 2.75 gives 44. 3dp at density 1.5 gives 4.5, which is truncated
        // to 4.
        return (dp * this.context.resources.displayMetrics.density).toInt()
    }
}
