/*
 * Holds six int ids for boolean resources as constants in a final, non-instantiable class; their
 * values run without gaps from 2131034132 to 2131034137, in name order.
 */
package com.torviria.widget.tabs;

public final class R$bool {
   public static final int torviria_vtablayout_collapsing_rom15_0 = 2131034132;
   public static final int torviria_vtablayout_collapsing_rom16_0 = 2131034133;
   public static final int torviria_vtablayout_collapsing_vos5_0 = 2131034134;
   public static final int torviria_vtablayout_collapsing_vos7_0 = 2131034135;
   public static final int torviria_vtablayout_full_width_vos5_0 = 2131034136;
   public static final int torviria_vtablayout_full_width_vos7_0 = 2131034137;

   private R$bool() {
   }
}
