/*
 * Holds one XML resource id, set once in the static initializer.
 */
package com.torviria.widget.search;

public final class R$xml {
    public static final int resmap_isolate_search;

    private R$xml() {
    }

    static {
        resmap_isolate_search = 2131951625;
    }
}
