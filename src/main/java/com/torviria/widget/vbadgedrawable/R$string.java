/*
 * One string resource id, named as the suffix for a maximum badge number.
 */
package com.torviria.widget.vbadgedrawable;

public final class R$string {
        private R$string() {
        }

        public static final int torviria_vbadgedrawable_max_number_suffix_rom14_0 = 0x7f100366;
    }
