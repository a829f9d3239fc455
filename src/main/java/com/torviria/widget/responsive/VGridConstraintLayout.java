/*
 * Wraps a ConstraintLayout around a GridDelegate that does the grid work. The delegate is built
 * right after the superclass constructor. Each configuration change reaches the delegate after the
 * view has handled it. After each measure pass, the delegate gets the view's full horizontal
 * footprint unless its formattingEnabled flag is set.
 */
package com.torviria.widget.responsive;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dimen.GridContainer;
import app.dimen.GridDelegate;
import app.dimen.GridHost;

import breakpoint.BreakPointChangeListener;
import breakpoint.DefaultBreakPointChangeListener;

public class VGridConstraintLayout extends ConstraintLayout implements GridHost {
    public final GridDelegate gridDelegate;

    public VGridConstraintLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VGridConstraintLayout(Context context, AttributeSet attributeSet, int i2) {
        this(context, attributeSet, i2, 0);
    }

    public VGridConstraintLayout(Context context, AttributeSet attributeSet, int i2, int i3) {
        super(context, attributeSet, i2, 0);
        // Built after super(), so the delegate is still null while the superclass constructor
        // runs.
        this.gridDelegate = new GridDelegate(this, context, attributeSet, i2, 0);
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        // Returns a fresh listener bound to this view on every call.
        return new DefaultBreakPointChangeListener(this);
    }

    @Override // app.dimen.GridHost
    public GridContainer getGridContainer() {
        return this.gridDelegate;
    }

    @Override // android.view.View
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.gridDelegate.onConfigurationChanged(configuration);
    }

    @Override // androidx.constraintlayout.widget.ConstraintLayout, android.view.View
    public final void onMeasure(int i2, int i3) {
        super.onMeasure(i2, i3);
        GridDelegate gridDelegate = this.gridDelegate;
        if (gridDelegate.formattingEnabled) {
            return;
        }
        // The layout params must be MarginLayoutParams, or this cast throws ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Reports the width plus both side margins: a measured 1000 px with 24 px margins gives
        // 1048.
        gridDelegate.setUseViewIntent(true, getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin);
    }
}
