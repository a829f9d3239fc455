package com.torviria.widget.dialog;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * Divider line between the items of a dialog's list. It keeps the colour
 * its layout gives it in night mode (app.shadow's compat helpers do the same for a given divider).
 */
public class VDialogItemDivider extends View {

    public VDialogItemDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogItemDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
    }
}
