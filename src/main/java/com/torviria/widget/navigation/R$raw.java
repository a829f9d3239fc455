/*
 * Holds the identifier of a single raw resource. The class has no other members.
 */
package com.torviria.widget.navigation;

public final class R$raw {
    public static final int com_torviria_widget_vnavigationbar_keep = 2131689493;

    private R$raw() {
    }
}
