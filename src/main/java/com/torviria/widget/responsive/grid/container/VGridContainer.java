/*
 * Exposes a GridDelegate as the grid container of a FrameLayout and forwards each configuration
 * change to it after the frame's own handling. Unlike the other grid layouts, it does not report
 * its width to the delegate after measuring.
 */
package com.torviria.widget.responsive.grid.container;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.dimen.GridContainer;
import app.dimen.GridDelegate;
import app.dimen.GridHost;

import breakpoint.BreakPointChangeListener;
import breakpoint.DefaultBreakPointChangeListener;

public class VGridContainer extends FrameLayout implements GridHost {
    public final GridDelegate gridDelegate;

    public VGridContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VGridContainer(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2, 0);
        // Built from the same attributes and style attribute as the frame, with the default style
        // resource fixed at 0.
        this.gridDelegate = new GridDelegate(this, context, attributeSet, i2, 0);
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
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
}
