package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * A dialog list row's text with its checked check box mark.
 */
public class VCheckBoxTextView extends CheckedTextView {
    public VCheckBoxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
