package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The dialog's list: keeps its top and bottom padding only on the sides that have no title or
 * button panel beside them.
 */
public class RecycleListView extends ListView {
    private final int mPaddingTopNoTitle;
    private final int mPaddingBottomNoButtons;

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaddingTopNoTitle = getPaddingTop();
        mPaddingBottomNoButtons = getPaddingBottom();
    }

    public void setHasDecor(boolean hasTitle, boolean hasButtons) {
        if (!hasButtons || !hasTitle) {
            setPadding(getPaddingLeft(), hasTitle ? getPaddingTop() : mPaddingTopNoTitle,
                    getPaddingRight(), hasButtons ? getPaddingBottom() : mPaddingBottomNoButtons);
        }
    }
}
