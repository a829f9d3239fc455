package com.torviria.widget.vlinearmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torviria.core.utils.VBlurUtils;

/**
 * The menu bar at the bottom of a page: a row of menu buttons over a blurred background, with a
 * divider line along its top whose opacity follows the content scrolled under it.
 */
public class VLinearMenuView extends LinearLayout {
    /** The bar's blur follows the page's common layout (VCommonLayoutCoordinator). */
    public boolean usePageCommonLayoutBlur;
    /** 1: a menu of buttons whose background fades in as content slides under it. */
    public int linearMenuType;
    private final Paint dividerPaint = new Paint();
    private float dividerLineAlpha;

    public VLinearMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dividerPaint.setColor(0x1F000000);
        setWillNotDraw(false);
    }

    public int getLinearMenuType() {
        return linearMenuType;
    }

    public void setVLinearMenuViewBlureAlpha(float alpha) {
        VBlurUtils.setMaterialAlpha(this, alpha);
        setDividerLineAlpha(alpha);
    }

    /** The background shows by backgroundAlpha; the divider by dividerAlpha times it. */
    public void updateMenuAlpha(float backgroundAlpha, float dividerAlpha) {
        if (getBackground() != null) {
            getBackground().mutate().setAlpha((int) (255 * backgroundAlpha));
        }
        setDividerLineAlpha(backgroundAlpha * dividerAlpha);
    }

    public void setDividerLineAlpha(float alpha) {
        dividerLineAlpha = Math.max(0F, Math.min(1F, alpha));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerLineAlpha > 0F) {
            dividerPaint.setAlpha((int) (0x1F * dividerLineAlpha));
            canvas.drawRect(0, 0, getWidth(), Math.max(1F, getResources().getDisplayMetrics().density * 0.67F), dividerPaint);
        }
    }
}
