/*
 * Holds integer resource IDs for two attributes, used in place of their names.
 */
package com.torviria.widget.scrollbar;

public final class R$attr {
    public static final int vIntentStyle = 2130970233;
    public static final int vIsGridIndent = 2130970240;

    private R$attr() {
    }
}
