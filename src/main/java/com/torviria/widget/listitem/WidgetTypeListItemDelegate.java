/*
 * Delegate overriding only setWidgetType, with an empty body, so it ignores the type and custom
 * view it receives.
 */
package com.torviria.widget.listitem;

import android.view.View;

public final class WidgetTypeListItemDelegate extends BaseListItemDelegate {

    @Override
    public final void setWidgetType(int type, View customView) {
    }
}
