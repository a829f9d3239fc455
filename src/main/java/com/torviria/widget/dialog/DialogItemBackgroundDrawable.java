package com.torviria.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A dialog list row's background: the given colour (a light grey by default) while the row is
 * pressed or selected, clear otherwise.
 */
public class DialogItemBackgroundDrawable extends StateListDrawable {
    private static final int DEFAULT_PRESSED_COLOR = 0x14000000;

    public DialogItemBackgroundDrawable(Context context) {
        this(context, DEFAULT_PRESSED_COLOR);
    }

    public DialogItemBackgroundDrawable(Context context, int pressedColor) {
        addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(pressedColor));
        addState(new int[0], new ColorDrawable(0));
    }
}
