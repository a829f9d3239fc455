package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dialog's first and second message texts.
 */
public class VDialogContentMessageTextView extends VCustomTextView {
    public VDialogContentMessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
