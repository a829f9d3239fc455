/*
 * Two style resource ids for badge drawables: an overall style and a text appearance.
 */
package com.torviria.widget.vbadgedrawable;

public final class R$style {
        private R$style() {
        }

        public static final int TorviRia_VBadgeDrawable_Style_Rom13_5 = 0x7f110141;
        public static final int TorviRia_VBadgeDrawable_TextApperance_Rom13_5 = 0x7f110142;
    }
