/*
 * Attribute array for VRecyclerView plus the index of each attribute within it. The index
 * constants must match the array order: VRecyclerView_vVFastScrollerEnable is 2 because
 * vVFastScrollerEnable is the third entry, and reordering either side would read the wrong
 * attribute.
 */
package com.torviria.widget.recyclerview;

public final class R$styleable {
    public static final int VRecyclerView_vScrollClickable = 0;
    public static final int VRecyclerView_vStatusBarScrollTopBack = 1;
    public static final int VRecyclerView_vVFastScrollerEnable = 2;
    public static final int VRecyclerView_vVFastScrollerPaddingBottom = 3;
    public static final int VRecyclerView_vVFastScrollerPaddingEnd = 4;
    public static final int VRecyclerView_vVFastScrollerPaddingStart = 5;
    public static final int VRecyclerView_vVFastScrollerPaddingTop = 6;
    public static final int[] VRecyclerView = {R$attr.vScrollClickable, R$attr.vStatusBarScrollTopBack, R$attr.vVFastScrollerEnable, R$attr.vVFastScrollerPaddingBottom, R$attr.vVFastScrollerPaddingEnd, R$attr.vVFastScrollerPaddingStart, R$attr.vVFastScrollerPaddingTop};

    private R$styleable() {
    }
}
