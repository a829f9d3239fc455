package com.torviria.widget.vlinearmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of the linear menu, whose shadow colours the shadow helpers set (app.shadow's
 * SpanShadowCompat).
 */
public class VLinearMenuMaxWidthLayout extends FrameLayout {

    public VLinearMenuMaxWidthLayout(Context context) {
        this(context, null);
    }

    public VLinearMenuMaxWidthLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VLinearMenuMaxWidthLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
