package com.torviria.widget.dialog;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * Divider line between a dialog's title or content and its buttons. It keeps the colour
 * its layout gives it in night mode (app.shadow's compat helpers do the same for a given divider).
 */
public class VDialogDivider extends View {

    public VDialogDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
    }
}
