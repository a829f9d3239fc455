package com.torviria.core.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VBlurUtils;

/**
 * A RelativeLayout bar over scrolling content: its blur (material) shows by the blur alpha, and
 * a divider along its bottom by the divider alpha.
 */
public class VBlurRelativeLayout extends RelativeLayout {
    private final Paint dividerPaint = new Paint();
    private float blurAlpha;
    private float dividerAlpha;

    public VBlurRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(0x1F000000);
        // RelativeLayout skips onDraw by default, so without this line the divider would never be
        // drawn.
        setWillNotDraw(false);
    }

    public void setBlurAlpha(float alpha) {
        blurAlpha = alpha;
        VBlurUtils.setMaterialAlpha(this, alpha);
        // setDividerAlpha clamps to 0..1 and invalidates, so every blur change also fades and
        // redraws the divider.
        setDividerAlpha(alpha);
    }

    public float getBlurAlpha() {
        return blurAlpha;
    }

    public void setDividerAlpha(float alpha) {
        dividerAlpha = Math.max(0F, Math.min(1F, alpha));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerAlpha > 0F) {
            // Scales the divider's 0x1F alpha. At dividerAlpha 0.5 the paint alpha is (int)(31 ×
            // 0.5) = 15.
            dividerPaint.setAlpha((int) (0x1F * dividerAlpha));
            // About 0.67 dp tall but never under 1 px. At density 1 it is 1 px; at density 3 it is
            // 2.01 px.
            float height = Math.max(1F, getResources().getDisplayMetrics().density * 0.67F);
            canvas.drawRect(0, getHeight() - height, getWidth(), getHeight(), dividerPaint);
        }
    }
}
