/*
 * Holds eight named int constants for durations, title line limits and maximum item counts.
 */
package com.torviria.widget.vlinearmenu;

public final class R$integer {
    /**
     * Each field's value is the int shown, such as 2131361847 here, not a duration or count, and
     * the eight values run one apart up to 2131361854.
     */
    public static final int torviria_vlinearmenu_down_duration_rom13_5 = 2131361847;
    public static final int torviria_vlinearmenu_item_title_maxline_rom13_5 = 2131361848;
    public static final int torviria_vlinearmenu_item_title_maxline_vos5_0 = 2131361849;
    public static final int torviria_vlinearmenu_max_itemcount_rom13_5 = 2131361850;
    public static final int torviria_vlinearmenu_medium_max_itemcount_rom16_0 = 2131361851;
    public static final int torviria_vlinearmenu_tabletpad_max_itemcount_rom13 = 2131361852;
    public static final int torviria_vlinearmenu_tabletpad_max_itemcount_rom13_5 = 2131361853;
    public static final int torviria_vlinearmenu_up_duration_rom13_5 = 2131361854;

    private R$integer() {
    }
}
