package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row (or column) that holds the dialog's buttons.
 */
public class VDialogButtonPanel extends LinearLayout {
    public VDialogButtonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A full-screen dialog is wide enough to put its buttons side by side. */
    public void setFullScreenStyle(boolean fullScreenStyle) {
        setOrientation(fullScreenStyle ? HORIZONTAL : VERTICAL);
    }
}
