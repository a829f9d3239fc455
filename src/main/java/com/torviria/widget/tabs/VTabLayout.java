package com.torviria.widget.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torviria.core.utils.VTextWeightUtils;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/**
 * The kit's tab strip: the tabs of VTabLayoutInternal over a divider line whose opacity follows
 * the blur of the bar it sits in.
 */
public class VTabLayout extends VTabLayoutInternal {
    /** TextView's hidden setEnableFLayout, looked up once by the start-over tab items. */
    public static java.lang.reflect.Method setEnableFLayoutMethod;

    private final Paint dividerPaint = new Paint();
    private final Paint indicatorPaint = new Paint();
    private float dividerLineAlpha;

    public VTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public VTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        dividerPaint.setColor(0x1F000000);
        indicatorPaint.setColor(0xFF456FFF);
        setWillNotDraw(false);
    }

    public float getDividerAlpha() {
        return dividerLineAlpha;
    }

    /** The colour of the indicator under the selected tab, which each tab item draws. */
    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        for (Tab tab : tabs) {
            tab.tabView.item.setIndicatorColor(color);
        }
    }

    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        tab.tabView.item.setIndicatorColor(indicatorPaint.getColor());
        return tab;
    }

    public void setBackgroundColorResId(int colorResId) {
        setBackgroundColor(getResources().getColor(colorResId, getContext().getTheme()));
    }

    public void setTabText(Tab tab, CharSequence text) {
        tab.setText(text);
    }

    /** The tab text's weight (medium). */
    public void setTextWeightAndFontScaleLevel(TextView textView) {
        VTextWeightUtils.setTextWeight60(textView);
    }

    /** 0 hides the divider under the tabs, 1 shows it fully. */
    public void setDividerAlpha(float alpha) {
        dividerLineAlpha = Math.max(0F, Math.min(1F, alpha));
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (dividerLineAlpha > 0F) {
            dividerPaint.setAlpha((int) (0x1F * dividerLineAlpha));
            float height = Math.max(1F, getResources().getDisplayMetrics().density * 0.67F);
            canvas.drawRect(getScrollX(), getHeight() - height, getScrollX() + getWidth(), getHeight(), dividerPaint);
        }
    }
}
