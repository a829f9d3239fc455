/*
 * One named int constant in a class never instantiated.
 */
package com.torviria.core;

public final class R$raw {
    public static final int com_torviria_core_blur_keep = 2131689484;

    private R$raw() {
    }
}
