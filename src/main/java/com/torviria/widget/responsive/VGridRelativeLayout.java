/*
 * Lets a RelativeLayout act as a grid host by delegating to a GridDelegate. All constructors end
 * in the four-argument one, which passes the same attributes and styles to the delegate. Each
 * configuration change is forwarded after RelativeLayout's own handling. Each measure pass reports
 * the outer width to the delegate unless formattingEnabled is set.
 */
package com.torviria.widget.responsive;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.dimen.GridContainer;
import app.dimen.GridDelegate;
import app.dimen.GridHost;

import breakpoint.BreakPointChangeListener;
import breakpoint.DefaultBreakPointChangeListener;

public class VGridRelativeLayout extends RelativeLayout implements GridHost {
    private GridDelegate mVGridDelegate;

    public VGridRelativeLayout(Context context) {
        this(context, null);
    }

    public VGridRelativeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VGridRelativeLayout(Context context, AttributeSet attributeSet, int i2) {
        this(context, attributeSet, i2, 0);
    }

    public VGridRelativeLayout(Context context, AttributeSet attributeSet, int i2, int i3) {
        super(context, attributeSet, i2, i3);
        // Assigned after super(), so code run by the RelativeLayout constructor sees this field as
        // null.
        this.mVGridDelegate = new GridDelegate(this, context, attributeSet, i2, i3);
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        // Each call returns a new listener bound to this view.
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

    @Override // android.widget.RelativeLayout, android.view.View
    public void onMeasure(int i2, int i3) {
        super.onMeasure(i2, i3);
        // Measuring ends here while formattingEnabled is set.
        if (this.mVGridDelegate.formattingEnabled) {
            return;
        }
        // Throws ClassCastException unless the params carry margins.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Sends the measured width plus the left and right margins: 600 + 20 + 20 = 640.
        this.mVGridDelegate.setUseViewIntent(true, getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin);
    }
}
