/*
 * View-id resource constants grouped by name: six badge placement positions, keys paired with
 * those positions under a rom14 suffix, an anchor-parent id, and shape and direction names such as
 * cut, rounded, toInner and toOuter.
 */
package com.torviria.widget.vbadgedrawable;

public final class R$id {
        private R$id() {
        }

        /**
         * Six placement names: top, center vertical and bottom, each at start and at end;
         * CENTER_VERTIACAL keeps its spelling as declared.
         */
        public static final int BOTTOM_END = 0x7f090002;
        public static final int BOTTOM_START = 0x7f090003;
        public static final int CENTER_VERTIACAL_END = 0x7f090008;
        public static final int CENTER_VERTIACAL_START = 0x7f090009;
        public static final int TOP_END = 0x7f09001f;
        public static final int TOP_START = 0x7f090020;
        public static final int cut = 0x7f0901ad;
        public static final int torviria_vbadgedrawable_anchor_parent_rom14_0 = 0x7f0905de;
        public static final int torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14 = 0x7f0905df;
        /**
         * Seven gravity keys, one for each of the six placements plus noavaliable; from the
         * anchor-parent id above through the top-start key the values are consecutive.
         */
        public static final int torviria_vbadgedrawable_attach_anchorview_gravity_bottom_end_key_rom14 = 0x7f0905e0;
        public static final int torviria_vbadgedrawable_attach_anchorview_gravity_bottom_start_key_rom14 = 0x7f0905e1;
        public static final int torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_end_key_rom14 = 0x7f0905e2;
        public static final int torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_start__key_rom14 = 0x7f0905e3;
        public static final int torviria_vbadgedrawable_attach_anchorview_gravity_noavaliable_key_rom14 = 0x7f0905e4;
        public static final int torviria_vbadgedrawable_attach_anchorview_gravity_top_end_key_rom14 = 0x7f0905e5;
        public static final int torviria_vbadgedrawable_attach_anchorview_gravity_top_start_key_rom14 = 0x7f0905e6;
        public static final int rounded = 0x7f0906be;
        public static final int toInner = 0x7f0907da;
        public static final int toOuter = 0x7f0907db;
    }
