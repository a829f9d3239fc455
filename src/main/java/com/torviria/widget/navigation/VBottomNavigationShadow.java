/*
 * FrameLayout that paints a soft shadow as its own background. On a size change, when blur is not
 * adapted and no background has been recorded, it draws a transparent rectangle with a shadow
 * layer into a quarter-size bitmap and installs it. setBackground records every drawable it
 * receives, so later size changes reapply the recorded one instead of drawing again. A fixed top
 * padding leaves room for the shadow.
 */
package com.torviria.widget.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VBottomNavigationShadow extends FrameLayout {
    public final float shadowPadding;
    public final Paint shadowPaint;
    public final int shadowColor;
    public Drawable backgroundDrawable;

    public VBottomNavigationShadow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBottomNavigationShadow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The value 20 serves both as the top padding in pixels and, divided by 4, as the shadow
        // radius on the reduced bitmap.
        shadowPadding = 20;
        shadowColor = getResources().getColor(R.color.torviria_bottomnavigationview_divider_shadow_color_rom13_5);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        setPadding(0, (int) shadowPadding, 0, 0);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && !VBottomNavigationView.mIsAdapterBlur && backgroundDrawable == null) {

            float shadowRadius = shadowPadding;//阴影的扩散尺寸，值越大阴影范围越大
            int shadowColor = this.shadowColor; // 阴影颜色

            // Drawing at a quarter of the size keeps the bitmap small: a 1080 by 200 view gives a
            // 270 by 50 bitmap, radius 5 and a rectangle from (5, 5) to (265, 45), stretched back
            // to the view bounds as background.
            int desiredWidth = Math.max(1, w / 4);
            int desiredHeight = Math.max(1, h / 4);
            shadowRadius = shadowRadius / 4;

            Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);

            // 阴影区域
            RectF rectF = new RectF(shadowRadius, shadowRadius, desiredWidth - shadowRadius, desiredHeight - shadowRadius);

            // 透明填充，只绘制阴影
            shadowPaint.setColor(Color.TRANSPARENT);
            // In edit mode no shadow layer is set, so only the transparent fill is drawn.
            if (!isInEditMode()) {
                shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            }
            // 绘制阴影效果
            canvas.drawRoundRect(rectF, 0, 0, shadowPaint);
            setBackground(new BitmapDrawable(bitmap));
        } else if (backgroundDrawable != null) {
            setBackground(backgroundDrawable);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        backgroundDrawable = background;
    }
}
