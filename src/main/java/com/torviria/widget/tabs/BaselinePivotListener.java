package com.torviria.widget.tabs;

import android.view.ViewTreeObserver;
import android.widget.TextView;

/** Moves the text view's vertical pivot onto its baseline once it is laid out. */
public final class BaselinePivotListener implements ViewTreeObserver.OnPreDrawListener {
    public final TextView textView;

    public BaselinePivotListener(TextView textView) {
        this.textView = textView;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        TextView textView = this.textView;
        int baseline = textView.getBaseline();
        // The baseline is 0 or less until layout gives a real value; the pivot is left unchanged
        // until then.
        if (baseline > 0) {
            textView.setPivotY(baseline);
            textView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
