/*
 * XML resource ids for five badge drawable configurations, default, icon_num_16dp, icon_num_18dp,
 * important and normal, whose names follow the variant names used for the dimensions in R$dimen.
 */
package com.torviria.widget.vbadgedrawable;

public final class R$xml {
        private R$xml() {
        }

        public static final int torviria_vbadage_drawable_default_rom13_5 = 0x7f130003;
        public static final int torviria_vbadage_drawable_type_icon_num_16dp_rom13_5 = 0x7f130004;
        public static final int torviria_vbadage_drawable_type_icon_num_18dp_rom13_5 = 0x7f130005;
        public static final int torviria_vbadage_drawable_type_important_rom13_5 = 0x7f130006;
        public static final int torviria_vbadage_drawable_type_normal_rom13_5 = 0x7f130007;
    }
