/*
 * Holds one integer resource id, for the badge's maximum character count.
 */
package com.torviria.widget.vbadgedrawable;

public final class R$integer {
        private R$integer() {
        }

        public static final int torviria_vbadge_max_character_count_rom13_5 = 0x7f0a0030;
    }
