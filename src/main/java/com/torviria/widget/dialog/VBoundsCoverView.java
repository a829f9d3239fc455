package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The line over the edge of the dialog's scrolling content, shown while that content scrolls.
 */
public class VBoundsCoverView extends View {
    public VBoundsCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void showCoverView(boolean show) {
        setVisibility(show ? VISIBLE : INVISIBLE);
    }
}
