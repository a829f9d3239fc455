/*
 * Holds the integer identifier of one XML resource.
 */
package com.torviria.widget.components.indexbar;

public final class R$xml {
    public static final int global_theme_color_index_bar = 2131951617;

    private R$xml() {
    }
}
