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
    private boolean mNeedSpecialMeasure = false;

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaddingTopNoTitle = getPaddingTop();
        mPaddingBottomNoButtons = getPaddingBottom();
    }

    /** Inside a scrolling panel the list measures all its rows instead of one screen's worth. */
    public void setNeedSpecialMeasure(boolean needSpecialMeasure) {
        mNeedSpecialMeasure = needSpecialMeasure;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mNeedSpecialMeasure) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHasDecor(boolean hasTitle, boolean hasButtons) {
        setPadding(getPaddingLeft(), hasTitle ? 0 : mPaddingTopNoTitle,
                getPaddingRight(), hasButtons ? 0 : mPaddingBottomNoButtons);
    }
}
