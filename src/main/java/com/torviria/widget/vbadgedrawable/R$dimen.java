/*
 * Dimension resource ids for badge geometry: edge offsets, long-text padding and corner radii,
 * each in five variants named 16dp, 18dp, default, important and normal, plus two offsets for
 * toolbar action menu items. The same five variant names label the drawable configurations in
 * R$xml. The thirty-seven values are consecutive, each one greater than the one before, in the
 * order listed.
 */
package com.torviria.widget.vbadgedrawable;

public final class R$dimen {
        private R$dimen() {
        }

        /**
         * Edge offsets come in pairs, a plain one and one ending in _text, for each variant, so
         * picking a horizontal offset takes both a variant and whether the badge shows text; for
         * example the 18dp variant with text selects
         * torviria_vbadge_edge_horizontal_offset_18dp_text_rom13_5.
         */
        public static final int torviria_vbadge_edge_horizontal_offset_16dp_rom13_5 = 0x7f070762;
        public static final int torviria_vbadge_edge_horizontal_offset_16dp_text_rom13_5 = 0x7f070763;
        public static final int torviria_vbadge_edge_horizontal_offset_18dp_rom13_5 = 0x7f070764;
        public static final int torviria_vbadge_edge_horizontal_offset_18dp_text_rom13_5 = 0x7f070765;
        public static final int torviria_vbadge_edge_horizontal_offset_default_rom13_5 = 0x7f070766;
        public static final int torviria_vbadge_edge_horizontal_offset_default_text_rom13_5 = 0x7f070767;
        public static final int torviria_vbadge_edge_horizontal_offset_important_rom13_5 = 0x7f070768;
        public static final int torviria_vbadge_edge_horizontal_offset_important_text_rom13_5 = 0x7f070769;
        public static final int torviria_vbadge_edge_horizontal_offset_normal_rom13_5 = 0x7f07076a;
        public static final int torviria_vbadge_edge_horizontal_offset_normal_text_rom13_5 = 0x7f07076b;
        /**
         * The vertical group mirrors the horizontal one entry for entry, ten ids keyed the same
         * way, with the names spelled vertiacal as they stand.
         */
        public static final int torviria_vbadge_edge_vertiacal_offset_16dp_rom13_5 = 0x7f07076c;
        public static final int torviria_vbadge_edge_vertiacal_offset_16dp_text_rom13_5 = 0x7f07076d;
        public static final int torviria_vbadge_edge_vertiacal_offset_18dp_rom13_5 = 0x7f07076e;
        public static final int torviria_vbadge_edge_vertiacal_offset_18dp_text_rom13_5 = 0x7f07076f;
        public static final int torviria_vbadge_edge_vertiacal_offset_default_rom13_5 = 0x7f070770;
        public static final int torviria_vbadge_edge_vertiacal_offset_default_text_rom13_5 = 0x7f070771;
        public static final int torviria_vbadge_edge_vertiacal_offset_important_rom13_5 = 0x7f070772;
        public static final int torviria_vbadge_edge_vertiacal_offset_important_text_rom13_5 = 0x7f070773;
        public static final int torviria_vbadge_edge_vertiacal_offset_normal_rom13_5 = 0x7f070774;
        public static final int torviria_vbadge_edge_vertiacal_offset_normal_text_rom13_5 = 0x7f070775;
        /**
         * One long-text horizontal padding per variant, with no _text pairing.
         */
        public static final int torviria_vbadge_long_text_horizontal_padding_16dp_rom13_5 = 0x7f070776;
        public static final int torviria_vbadge_long_text_horizontal_padding_18dp_rom13_5 = 0x7f070777;
        public static final int torviria_vbadge_long_text_horizontal_padding_default_rom13_5 = 0x7f070778;
        public static final int torviria_vbadge_long_text_horizontal_padding_important_rom13_5 = 0x7f070779;
        public static final int torviria_vbadge_long_text_horizontal_padding_normal_rom13_5 = 0x7f07077a;
        /**
         * Plain radii per variant; the with_text ids further down give the matching radius when
         * the badge shows text.
         */
        public static final int torviria_vbadge_radius_16dp_rom13_5 = 0x7f07077b;
        public static final int torviria_vbadge_radius_18dp_rom13_5 = 0x7f07077c;
        public static final int torviria_vbadge_radius_default_rom13_5 = 0x7f07077d;
        public static final int torviria_vbadge_radius_important_rom13_5 = 0x7f07077e;
        public static final int torviria_vbadge_radius_normal_rom13_5 = 0x7f07077f;
        /**
         * These two offsets belong to no variant; their names tie them to toolbar action menu
         * items.
         */
        public static final int torviria_vbadge_toolbar_action_menu_item_horizontal_offset_rom13_5 = 0x7f070780;
        public static final int torviria_vbadge_toolbar_action_menu_item_vertical_offset_rom13_5 = 0x7f070781;
        /**
         * One with-text radius per variant; the 16dp entry is named
         * torviria_vbadge_with_text_16dp_rom13_5, while the other four include the word radius.
         */
        public static final int torviria_vbadge_with_text_16dp_rom13_5 = 0x7f070782;
        public static final int torviria_vbadge_with_text_radius_18dp_rom13_5 = 0x7f070783;
        public static final int torviria_vbadge_with_text_radius_default_rom13_5 = 0x7f070784;
        public static final int torviria_vbadge_with_text_radius_important_rom13_5 = 0x7f070785;
        public static final int torviria_vbadge_with_text_radius_normal_rom13_5 = 0x7f070786;
    }
