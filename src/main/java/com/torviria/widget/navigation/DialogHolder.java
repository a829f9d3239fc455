package com.torviria.widget.navigation;

import android.view.ViewGroup;

/**
 * What the bottom bar's hover helper holds of the bar's menu view: the layout whose children are
 * the items that take hover targets (HoverHandler reads it). Written from its callers.
 */
public interface DialogHolder {
    ViewGroup getMenuLayout();
}
