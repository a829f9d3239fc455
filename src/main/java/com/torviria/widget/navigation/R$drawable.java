/*
 * Holds the single drawable resource identifier for the navigation bar item background.
 */
package com.torviria.widget.navigation;

public final class R$drawable {
    public static final int mtrl_navigation_bar_item_background = 2131231721;

    private R$drawable() {
    }
}
