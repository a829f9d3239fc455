/*
 * Holds the resource ID of a single XML resource.
 */
package com.torviria.widget.scrollbar;

public final class R$xml {
    public static final int resmap_scroller_isolate = 2131951628;

    private R$xml() {
    }
}
