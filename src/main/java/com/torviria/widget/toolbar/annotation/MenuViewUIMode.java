/*
 * Empty marker annotation with no members, retention or IntDef, so it constrains no value.
 */
package com.torviria.widget.toolbar.annotation;

public @interface MenuViewUIMode {
}
