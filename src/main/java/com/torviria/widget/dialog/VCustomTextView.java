package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A dialog text that takes its text appearance from the customStyle attribute and tells its
 * listener whether its text runs onto several lines after each layout.
 */
public class VCustomTextView extends TextView {
    private OnTextViewChangeListener mListener;
    private int mLastLineCount = -1;

    public VCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextAppearance(context, VDialogUtils.getStyleResourceId(context, attrs, R.styleable.VCustomTextView, 0, 0));
    }

    public void setOnTextViewChangeListener(OnTextViewChangeListener listener) {
        mListener = listener;
        mLastLineCount = -1;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int lineCount = getLineCount();
        if (mListener != null && lineCount != mLastLineCount) {
            mLastLineCount = lineCount;
            mListener.onTextViewChange(lineCount, lineCount > 1);
        }
    }

    public interface OnTextViewChangeListener {
        void onTextViewChange(int lineCount, boolean isMultiLine);
    }
}
