package com.torviria.widget.pageindicator;

/**
 * Holds the single layout resource identifier, for the numeric page indicator.
 */
public final class R$layout {
    public static final int torviria_page_indicator_number = 2131493208;

    private R$layout() {
    }
}
