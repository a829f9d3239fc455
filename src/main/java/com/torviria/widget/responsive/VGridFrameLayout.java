/*
 * Hosts a GridDelegate inside a FrameLayout. Every constructor funnels into the four-argument one,
 * which builds the delegate from the same attributes and styles as the frame. Configuration
 * changes are passed on after the frame handles them, and each measure pass ends by reporting the
 * view's outer width to the delegate.
 */
package com.torviria.widget.responsive;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.dimen.GridContainer;
import app.dimen.GridDelegate;
import app.dimen.GridHost;

import breakpoint.BreakPointChangeListener;
import breakpoint.DefaultBreakPointChangeListener;

public class VGridFrameLayout extends FrameLayout implements GridHost {
    private GridDelegate mVGridDelegate;

    public VGridFrameLayout(Context context) {
        this(context, null);
    }

    public VGridFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VGridFrameLayout(Context context, AttributeSet attributeSet, int i2) {
        this(context, attributeSet, i2, 0);
    }

    public VGridFrameLayout(Context context, AttributeSet attributeSet, int i2, int i3) {
        super(context, attributeSet, i2, i3);
        this.mVGridDelegate = new GridDelegate(this, context, attributeSet, i2, i3);
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        // A new listener wrapping this view is created each time.
        return new DefaultBreakPointChangeListener(this);
    }

    @Override // app.dimen.GridHost
    public GridContainer getGridContainer() {
        return this.mVGridDelegate;
    }

    @Override // android.view.View
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.mVGridDelegate.onConfigurationChanged(configuration);
    }

    @Override // android.widget.FrameLayout, android.view.View
    public void onMeasure(int i2, int i3) {
        super.onMeasure(i2, i3);
        // While formattingEnabled is set, the width is not reported.
        if (this.mVGridDelegate.formattingEnabled) {
            return;
        }
        // Throws ClassCastException if the parent supplied params without margins.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Reports the measured width plus the left and right margins, e.g. 720 + 16 + 16 = 752.
        this.mVGridDelegate.setUseViewIntent(true, getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin);
    }
}
