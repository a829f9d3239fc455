/*
 * A blurred strip at the bottom of the screen that sets its own height to the navigation bar
 * inset. The blur is set up in the constructor and set again on every configuration change with
 * the same arguments, both times through VBlurUtils with blurParams as the shared config.
 * onApplyWindowInsets records the bar rectangle in navigationBarRect, which getNavigationBarHeight
 * then reads.
 */
package com.torviria.vmapview.gaode.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VViewUtils;

import app.blur.BlurEffectConfig;

import infowindow.BlurResultCallback;

public class VBottomBlurFrakeView extends View {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Starts as (-1,-1,-1,-1), whose height is 0, so getNavigationBarHeight returns 0 before any
     * insets arrive.
     */
    public final Rect navigationBarRect = new Rect(-1, -1, -1, -1);
    public final BlurEffectConfig blurParams = new BlurEffectConfig();

    public VBottomBlurFrakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public VBottomBlurFrakeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, DEFAULT_FLAGS);
        VBlurUtils.setBlurEffect(this, 4, blurParams,  false, true, false, false, 0, new BlurResultCallback(this));
    }

    public int getNavigationBarHeight() {
        return navigationBarRect.height();
    }
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        final WindowInsets result = super.onApplyWindowInsets(insets);
        final StringBuffer sb = new StringBuffer();
        sb.append("SDK_INT  = ").append(Build.VERSION.SDK_INT).append(";");
        sb.append("curRect  = ").append(navigationBarRect).append(";");
        Rect toRect = new Rect();
        // On R and above only the navigation-bar insets are used. Older versions fall back to the
        // system-window insets with the top inset (status bar) left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final Insets navigationInsets = result.getInsets(WindowInsets.Type.navigationBars());
            toRect.set(navigationInsets.left, navigationInsets.top, navigationInsets.right, navigationInsets.bottom);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final Insets navigationInsets = result.getSystemWindowInsets();
            toRect.set(navigationInsets.left, 0, navigationInsets.right, navigationInsets.bottom);
        } else {
            toRect.set(result.getSystemWindowInsetLeft(), 0, result.getSystemWindowInsetRight(), result.getSystemWindowInsetBottom());
        }
        sb.append("toRect  = " + toRect + ";");
        android.util.Log.d("VBottomBlurFrakeView", "onApplyWindowInsets: sb = " + sb);
        // Gesture modes 1 and 2 empty the rectangle, so no bar height is reserved. Every other
        // mode keeps the measured insets.
        int gestureMode = VNavigationBarUtils.getGestureMode(mContext);
        if (gestureMode == 1 || gestureMode == 2) {
            navigationBarRect.setEmpty();
        } else {
            navigationBarRect.set(toRect);
        }
        // Height never goes below 1 pixel: an empty rectangle gives 1. A rectangle with top 0 and
        // bottom 126 gives 126.
        VViewUtils.setHeight(this, navigationBarRect.height() == 0 ? 1 : navigationBarRect.height());
        return result;
    }

    /**
     * Stores the alpha in the shared blurParams, which later setBlurEffect calls receive, and
     * pushes it to the view's material at once.
     */
    public void setBlureAlpha(float value) {
        final BlurEffectConfig blurParams = getBlurParams();
        blurParams.setAlpha(value);
        VBlurUtils.setMaterialAlpha(this, value);
    }

    public BlurEffectConfig getBlurParams() {
        return blurParams;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BlurResultCallback blurResultCallback = new BlurResultCallback(this);
        VBlurUtils.setBlurEffect(this, 4, blurParams, false, true, false, false, 0, blurResultCallback);
    }
}
