package com.vivo.widget.hover.util;

import android.view.View;

/** Helpers on the views a hover handler serves. */
public final class HoverViewUtils {
    private HoverViewUtils() {
    }

    /** Marks the view as hovered or not, as the framework does for a pointer over it. */
    public static void setHoverState(View view, boolean hovered) {
        if (view != null) {
            view.setHovered(hovered);
        }
    }
}
