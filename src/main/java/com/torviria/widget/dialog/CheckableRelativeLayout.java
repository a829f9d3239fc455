/*
 * Lets a RelativeLayout row act as Checkable by handing its checked state to one child.
 * onViewAdded records a child that has the id android.R.id.text1 and is a VRadioButtonTextView,
 * and setChecked, isChecked and toggle all forward to that child. With no such child, the row
 * reads as unchecked and the setters do nothing.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    /**
     * Set only from onViewAdded; if several matching children are added, the last one added wins.
     */
    public VRadioButtonTextView textView;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onViewAdded(View child) {
        super.onViewAdded(child);
        // Both the id and the type must match; a text1 child of any other type is ignored.
        if (child.getId() == android.R.id.text1 && (child instanceof VRadioButtonTextView)) {
            textView = (VRadioButtonTextView) child;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (textView != null) {
            textView.setChecked(checked);
        }
    }

    @Override
    public final boolean isChecked() {
        return textView != null && textView.isChecked();
    }

    @Override
    public final void toggle() {
        if (textView != null) {
            // Goes through setChecked rather than the child, so an override of setChecked (it is
            // not final) also sees toggles.
            setChecked(!textView.isChecked());
        }
    }
}
