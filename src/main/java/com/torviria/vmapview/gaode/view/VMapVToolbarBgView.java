/*
 * Sizes and paints a gradient strip behind a map toolbar, whose height is a fixed dimension plus
 * the top inset held in windowInsetRect. onApplyWindowInsets fills that rect only when an ancestor
 * VToolbar fits the system bar height by window insets, and empties it otherwise.
 * onAttachedToWindow paints the gradient and applies the same height formula. The gradient colours
 * come from the fragment given to setMapFragment, which is read at attach and again when night
 * mode flips, so a fragment set after attach only shows on the next night-mode change.
 */
package com.torviria.vmapview.gaode.view;

import com.torviria.vmapview.gaode.R;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowInsets;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vmapview.gaode.VAMapFragment;
import com.torviria.widget.toolbar.VToolbar;

import app.map.ui.MapUtils;

public class VMapVToolbarBgView extends View {
    /**
     * Holds the last captured inset, of which only top feeds the height; top stays 0 until insets
     * arrive through a fitting toolbar.
     */
    public final Rect windowInsetRect = new Rect();
    public final int bgHeightRes = R.dimen.torviria_vmapviewgaode_toolbar_bg_height_rom16_0;
    public VAMapFragment mapFragment;
    public VToolbar toolbar;
    public int uiMode;

    public VMapVToolbarBgView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VMapVToolbarBgView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i, 0);
        // Only the night-mode bits are kept, so other uiMode changes do not trigger a background
        // refresh.
        uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        WindowInsets onApplyWindowInsets = super.onApplyWindowInsets(windowInsets);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("SDK_INT  = " + Build.VERSION.SDK_INT + ";");
        VToolbar toolbar2 = getVToolbar();
        Rect rect = windowInsetRect;
        // When any check fails the rect is emptied but the height is left as last set, so a
        // toolbar that stops fitting keeps the old inset height until the next attach recomputes
        // it with top 0.
        if (toolbar2 == null || !getVToolbar().isVToolbarFitSystemBarHeight() || getVToolbar() == null || !getVToolbar().isFitsSystemHeightByWindowInsets() || onApplyWindowInsets == null) {
            rect.setEmpty();
            VLogUtils.i("VMapVToolbarBgView", "refreshHeightByWindowInsets: sb = " + stringBuffer);
        } else {
            // API 30 and later take the status bar insets only, while older levels take the whole
            // system window insets, of which only top is used below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Insets insets = onApplyWindowInsets.getInsets(WindowInsets.Type.statusBars());
                rect.set(insets.left, insets.top, insets.right, insets.bottom);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Insets systemWindowInsets = onApplyWindowInsets.getSystemWindowInsets();
                rect.set(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
            } else {
                rect.set(onApplyWindowInsets.getSystemWindowInsetLeft(), onApplyWindowInsets.getSystemWindowInsetTop(), onApplyWindowInsets.getSystemWindowInsetRight(), onApplyWindowInsets.getSystemWindowInsetBottom());
            }
            VLogUtils.i("VMapVToolbarBgView", "refreshHeightByWindowInsets: sb = " + stringBuffer.append("mWindowInsetRect  = " + rect + ";"));
            // For example, a dimension of 56 px and a top inset of 80 px give a height of 136 px.
            VViewUtils.setHeight(this, VResUtils.getDimensionPixelSize(mContext, bgHeightRes) + windowInsetRect.top);
        }
        return onApplyWindowInsets;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MapUtils.setGradientBackground(this, MapUtils.getToolbarGradientColors(mContext, mapFragment));
        // Covers insets that were applied before attach; with no insets yet, top is 0 and the
        // height is the dimension alone.
        VViewUtils.setHeight(this, VResUtils.getDimensionPixelSize(mContext, bgHeightRes) + windowInsetRect.top);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int i = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode != i) {
            uiMode = i;
            MapUtils.setGradientBackground(this, MapUtils.getToolbarGradientColors(mContext, mapFragment));
        }
    }

    public void setMapFragment(VAMapFragment vAMapFragment) {
        mapFragment = vAMapFragment;
    }

    // Looks for the toolbar in up to three ancestor levels.
    private VToolbar getVToolbar() {
        VToolbar vToolbar = toolbar;
        if (vToolbar != null) {
            return vToolbar;
        }
        ViewParent parent = getParent();
        int i = 0;
        // The search starts at the direct parent; a VToolbar that is found is cached in toolbar,
        // while a miss leaves it null, so every later call searches again.
        while (i < 3 && (parent instanceof View)) {
            View findViewById = VViewUtils.findViewById((View) parent, R.id.toolbar);
            if (findViewById instanceof VToolbar) {
                toolbar = (VToolbar) findViewById;
                return toolbar;
            }
            i++;
            parent = parent.getParent();
        }
        return toolbar;
    }
}
