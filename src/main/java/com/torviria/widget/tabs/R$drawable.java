/*
 * Holds six drawable resource ids as constants in a final, non-instantiable class; their values
 * run without gaps from 2131231931 to 2131231936, in the order the names sort.
 */
package com.torviria.widget.tabs;

public final class R$drawable {
   public static final int torviria_vtablayout_background_rom13_0 = 2131231931;
   public static final int torviria_vtablayout_background_solid_rom13_0 = 2131231932;
   public static final int torviria_vtablayout_background_solid_vos5_0 = 2131231933;
   public static final int torviria_vtablayout_background_vos5_0 = 2131231934;
   public static final int torviria_vtablayout_default_indicator_rom13_0 = 2131231935;
   public static final int torviria_vtablayout_icon_mask_bg_rom13_0 = 2131231936;

   private R$drawable() {
   }
}
