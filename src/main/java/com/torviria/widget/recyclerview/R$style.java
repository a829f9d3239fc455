/*
 * Holds the resource ID of the GridLayout style; not instantiable.
 */
package com.torviria.widget.recyclerview;

public final class R$style {
    public static final int GridLayout = 2131820836;

    private R$style() {
    }
}
