/*
 * Color resource ids for badge drawables: a blue and a red color, each under a rom13_5 and a
 * rom15_0 name, plus one text color under rom13_5 only.
 */
package com.torviria.widget.vbadgedrawable;

public final class R$color {
        private R$color() {
        }

        public static final int torviria_badgedrawable_colortype_blue_rom13_5 = 0x7f0602f2;
        public static final int torviria_badgedrawable_colortype_blue_rom15_0 = 0x7f0602f3;
        public static final int torviria_badgedrawable_colortype_red_rom13_5 = 0x7f0602f4;
        public static final int torviria_badgedrawable_colortype_red_rom15_0 = 0x7f0602f5;
        public static final int torviria_badgedrawable_textcolor_rom13_5 = 0x7f0602f7;
    }
