/*
 * Holds the attribute ids for dividerColor and dividerHeight, which VDivider reads from XML.
 */
package com.torviria.widget.dividerline;

public final class R$attr {
    public final static int dividerColor = 2130969112;
    public final static int dividerHeight = 2130969113;

    private R$attr() {
    }
}
