/*
 * A LinearLayout subclass that adds no behaviour; the two-argument constructor delegates to the
 * three-argument one with defStyleAttr 0.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VTipsParentLinearLayout extends LinearLayout {
    public VTipsParentLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public VTipsParentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
