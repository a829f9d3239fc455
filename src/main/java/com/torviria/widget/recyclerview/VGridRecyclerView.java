/*
 * VRecyclerView for grids that rebuilds its item decoration and keeps per-breakpoint column counts
 * for horizontal grids. Spacing chosen through setColumnSpacingType is stored in dp and takes
 * effect the next time updateGridDecoration runs. Until a valid spacing type is set, both spacing
 * fields stay -1 and the decoration uses the spacing passed in by the caller.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.torviria.core.utils.VPixelUtils;

import breakpoint.BreakPointChange;
import debug.DebugLog;
import listhelper.GridItemDecoration;

public class VGridRecyclerView extends VRecyclerView {
    public int itemSpacingEnd = -1;
    public int itemSpacingStart = -1;
    /**
     * Column counts for horizontal grids at breakpoint levels 2, 4 and 8, in that order.
     */
    public int[] horizontalColumns = new int[3];

    /**
     * Maps type 1, 2 and 3 to 8, 12 and 16 dp on both sides; any other value returns early and
     * keeps the previous spacing.
     */
    public void setColumnSpacingType(int columnSpacingType) {
        int padding = 8;
        if (columnSpacingType != 1) {
            if (columnSpacingType == 2) {
                padding = 12;
            } else if (columnSpacingType != 3) {
                return;
            } else {
                padding = 16;
            }
        }
        this.itemSpacingStart = padding;
        this.itemSpacingEnd = padding;
    }

    public VGridRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VGridRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setHorizontalColumn(int[] iArr) {
        this.horizontalColumns = iArr;
    }

    @Override
    public final void updateGridDecoration(int i, int i2) {
        // Every existing decoration is removed first so that repeated calls don't stack their
        // offsets.
        while (getItemDecorationCount() > 0) {
            removeItemDecorationAt(0);
        }
        // With both fields still -1, i2 is used for start and end; otherwise the stored dp values
        // are converted to pixels.
        if (this.itemSpacingStart == -1 && this.itemSpacingEnd == -1) {
            addItemDecoration(new GridItemDecoration(i, VPixelUtils.dp2Px(0.0f), VPixelUtils.dp2Px(0.0f), i2, i2));
        } else {
            addItemDecoration(new GridItemDecoration(i, VPixelUtils.dp2Px(0.0f), VPixelUtils.dp2Px(0.0f), VPixelUtils.dp2Px((float) this.itemSpacingStart), VPixelUtils.dp2Px((float) this.itemSpacingEnd)));
        }
    }

    public void setStaggeredGridPadding(int i) {
        float f = (float) i;
        // Negative half of the spacing goes on the left and right: for example, 16 dp at density 2
        // gives 32 px and padding of -16 px on each side.
        setPadding(-VPixelUtils.dp2Px(f) / 2, 0, (-VPixelUtils.dp2Px(f)) / 2, 0);
    }

    @Override
    public final void onBreakPointChange(BreakPointChange breakPointChange) {
        super.onBreakPointChange(breakPointChange);
        // Orientation 0 is GridLayoutManager's horizontal orientation; levels 2, 4 and 8 select
        // entries 0, 1 and 2 of horizontalColumns.
        if ((getLayoutManager() instanceof GridLayoutManager) && ((GridLayoutManager) getLayoutManager()).getOrientation() == 0) {
            DebugLog.appendAndLog(new StringBuilder("onBreakPointChange: level:"), breakPointChange.breakPoint.level, "VGridRecyclerView");
            int i = breakPointChange.breakPoint.level;
            // The column count for the level is read but not applied
            if (i != 2) {
                if (i != 4) {
                    if (i == 8) {
                        int columns = this.horizontalColumns[2];
                    }
                } else {
                    int columns = this.horizontalColumns[1];
                }
            } else {
                int columns = this.horizontalColumns[0];
            }
        }
    }
}
