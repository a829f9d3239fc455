/*
 * Holds resource IDs for two indent styles used by the scrollbar.
 */
package com.torviria.widget.scrollbar;

public final class R$style {
    public static final int Torviria_VScrollbar_Indent = 2131820892;
    public static final int Torviria_VScrollbar_VGridView_Indent = 2131820893;

    private R$style() {
    }
}
