/*
 * A TextView whose touch handling always returns false and skips the TextView logic, so touches
 * are never consumed here.
 */
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class NoTouchTextView extends TextView {

    public NoTouchTextView(Context context) {
        super(context);
    }

    public NoTouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unhandled events go back to the parent view.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
