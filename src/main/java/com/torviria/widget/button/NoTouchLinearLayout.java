/*
 * A LinearLayout that takes no part in touch handling: it never intercepts its children's events
 * and never consumes any itself.
 */
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class NoTouchLinearLayout extends LinearLayout {

    public NoTouchLinearLayout(Context context) {
        super(context);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Returning false reports the event as unhandled, so it goes back to the parent.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
