/*
 * Holds the single int constant for the resmap_isolate_vblank XML entry.
 */
package com.torviria.widget.blank;

public final class R$xml {
    public static final int resmap_isolate_vblank = 2131951627;

    private R$xml() {
    }
}
