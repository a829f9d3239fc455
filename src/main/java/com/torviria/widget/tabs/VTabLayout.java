package com.torviria.widget.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/**
 * The kit's tab strip: the tabs of VTabLayoutInternal over a divider line whose opacity follows
 * the blur of the bar it sits in.
 */
public class VTabLayout extends VTabLayoutInternal {
    private final Paint dividerPaint = new Paint();
    private float dividerAlpha;

    public VTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public VTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        dividerPaint.setColor(0x1F000000);
        setWillNotDraw(false);
    }

    /** 0 hides the divider under the tabs, 1 shows it fully. */
    public void setDividerAlpha(float alpha) {
        dividerAlpha = Math.max(0F, Math.min(1F, alpha));
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (dividerAlpha > 0F) {
            dividerPaint.setAlpha((int) (0x1F * dividerAlpha));
            float height = Math.max(1F, getResources().getDisplayMetrics().density * 0.67F);
            canvas.drawRect(getScrollX(), getHeight() - height, getScrollX() + getWidth(), getHeight(), dividerPaint);
        }
    }
}
