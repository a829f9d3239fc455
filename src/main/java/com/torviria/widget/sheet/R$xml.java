/*
 * Holds one int identifier, assigned in the static block rather than inline.
 */
package com.torviria.widget.sheet;

public final class R$xml {
    public static final int resmap_isolate_sheet;

    static {
        resmap_isolate_sheet = 0x7f13000a;
    }

    private R$xml() {
    }
}
