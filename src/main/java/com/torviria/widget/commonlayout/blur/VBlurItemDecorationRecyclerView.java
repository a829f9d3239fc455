/*
 * Adds extra vertical space before the first line and after the last line of a RecyclerView, as a
 * BlurSpacingDecoration whose two spacings callers set. getItemOffsets finds the item's adapter
 * position, asks BlurSpacingDecoration whether that position lies in the first or last line, and
 * grows the top or bottom of the offset rect, swapping the sides when CommonLayoutUtils reports a
 * reversed layout.
 */
package com.torviria.widget.commonlayout.blur;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import commonlayout.CommonLayoutUtils;
import decoration.BlurSpacingDecoration;

public class VBlurItemDecorationRecyclerView extends RecyclerView.ItemDecoration implements BlurSpacingDecoration {
    /**
     * Extra space in pixels for the first line; zero or a negative value adds nothing, because
     * both spacings are applied only when above 0.
     */
    public int startSpacing = 0;
    public int endSpacing = 0;

    @Override // decoration.BlurSpacingDecoration
    public final void setEndSpacing(int endSpacing) {
        this.endSpacing = endSpacing;
    }

    @Override // decoration.BlurSpacingDecoration
    public final int getStartSpacing() {
        return this.startSpacing;
    }

    @Override // decoration.BlurSpacingDecoration
    public final void setStartSpacing(int startSpacing) {
        this.startSpacing = startSpacing;
    }

    @Override // decoration.BlurSpacingDecoration
    public final int getEndSpacing() {
        return this.endSpacing;
    }

    /**
     * The offsets add to whatever the base class already wrote into rect. For example, a
     * startSpacing of 24 gives a first-line item rect.top += 24 in a normal layout, or rect.bottom
     * += 24 when reversed.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        layoutManager.getItemCount();
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Items with no adapter position, such as ones being removed, get no extra spacing.
        if (childAdapterPosition < 0) {
            return;
        }
        boolean isReverseLayout = CommonLayoutUtils.isReverseLayout(recyclerView);
        boolean isFirstLine = BlurSpacingDecoration.isFirstLine(layoutManager, childAdapterPosition);
        boolean isLastLine = BlurSpacingDecoration.isLastLine(layoutManager, childAdapterPosition);
        // In a reversed layout the start spacing goes to the bottom and the end spacing to the top
        if (isReverseLayout) {
            // In the reversed branch the end spacing is keyed to isLastLine, so every item of the
            // last line gets it.
            if (isFirstLine && this.startSpacing > 0) {
                rect.bottom += this.startSpacing;
            }
            if (isLastLine && this.endSpacing > 0) {
                rect.top += this.endSpacing;
                return;
            }
            return;
        }
        // In normal order the start spacing goes above the first line and the end spacing below
        // the last, so an item that is in both lines gets both.
        if (isFirstLine && this.startSpacing > 0) {
            rect.top += this.startSpacing;
        }
        if (isLastLine && this.endSpacing > 0) {
            rect.bottom += this.endSpacing;
        }
    }
}
