/*
 * Delegate overriding only showListItemSelector, with an empty body, so it behaves like the
 * defaults.
 */
package com.torviria.widget.listitem;

public final class SelectorListItemDelegate extends BaseListItemDelegate {

    @Override
    public final void showListItemSelector() {
    }
}
