/*
 * Holds one integer resource identifier, for a long motion duration.
 */
package com.torviria.widget.navigation;

public final class R$integer {
    public static final int material_motion_duration_long_1 = 2131361816;

    private R$integer() {
    }
}
