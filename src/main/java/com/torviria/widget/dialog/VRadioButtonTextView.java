package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * A dialog list row's text with its checked radio button mark.
 */
public class VRadioButtonTextView extends CheckedTextView {
    public VRadioButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
