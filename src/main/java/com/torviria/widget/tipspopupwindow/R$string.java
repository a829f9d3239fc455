/*
 * Holds the identifier of a single string resource.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$string {

    public static final int torviria_vtipspopupwindow_dismiss_action_rom14_0 = 2131755891;

    private R$string() {
    }
}
