/*
 * Abstract base delegate that adds nothing, so subclasses inherit every ListItemDelegate default.
 */
package com.torviria.widget.listitem;

public abstract class BaseListItemDelegate implements ListItemDelegate {
}
