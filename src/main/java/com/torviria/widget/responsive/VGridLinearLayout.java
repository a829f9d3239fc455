/*
 * Gives a LinearLayout a GridDelegate to answer GridHost calls. Constructors chain down to the
 * four-argument form, which creates the delegate with the same attributes and styles.
 * Configuration changes go to the delegate after LinearLayout handles them. Every measure pass
 * finishes by handing the delegate the view's width including margins, unless formattingEnabled is
 * on.
 */
package com.torviria.widget.responsive;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.dimen.GridContainer;
import app.dimen.GridDelegate;
import app.dimen.GridHost;

import breakpoint.BreakPointChangeListener;
import breakpoint.DefaultBreakPointChangeListener;

public class VGridLinearLayout extends LinearLayout implements GridHost {
    private GridDelegate mVGridDelegate;

    public VGridLinearLayout(Context context) {
        this(context, null);
    }

    public VGridLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VGridLinearLayout(Context context, AttributeSet attributeSet, int i2) {
        this(context, attributeSet, i2, 0);
    }

    public VGridLinearLayout(Context context, AttributeSet attributeSet, int i2, int i3) {
        super(context, attributeSet, i2, i3);
        // Created after super(), so overrides called during the LinearLayout constructor would
        // find it null.
        this.mVGridDelegate = new GridDelegate(this, context, attributeSet, i2, i3);
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        // Not cached: each call wraps this view in a new listener.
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

    @Override // android.widget.LinearLayout, android.view.View
    public void onMeasure(int i2, int i3) {
        super.onMeasure(i2, i3);
        // The width report is skipped while formattingEnabled is set.
        if (this.mVGridDelegate.formattingEnabled) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // The width counts both margins, e.g. 540 measured + 12 + 12 = 564; the cast needs
        // margin-capable params.
        this.mVGridDelegate.setUseViewIntent(true, getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin);
    }
}
