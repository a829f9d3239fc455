/*
 * Delegate contract whose three hooks default to empty bodies, so implementers override only the
 * ones they need.
 */
package com.torviria.widget.listitem;

import android.view.View;

public interface ListItemDelegate {

    default void setWidgetType(int type, View customView) {
    }

    default void showListItemSelector() {
    }

    default void showCardListItemSelector() {
    }
}
