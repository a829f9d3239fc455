/*
 * Holds dimension resource IDs as compile-time int constants for title and subtitle sizes and
 * margins, toolbar offsets, expanded heights, an overscroll value and an elevation; the sizes
 * themselves are looked up through these IDs, not stored here.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class R$dimen {
  public static final int torviria_vcoordinatorlayout_collapsesubtitle_margintop_vos5_0 = 2131167186;

  public static final int torviria_vcoordinatorlayout_collapsesubtitle_textsize_vos5_0 = 2131167187;

  public static final int torviria_vcoordinatorlayout_collapsetitle_textsize_vos5_0 = 2131167188;

  public static final int torviria_vcoordinatorlayout_expandedsubtitle_textsize_vos5_0 = 2131167189;

  public static final int torviria_vcoordinatorlayout_expandedtitle_textsize_line2_vos5_0 = 2131167190;

  public static final int torviria_vcoordinatorlayout_expandedtitle_textsize_vos5_0 = 2131167191;

  public static final int torviria_vcoordinatorlayout_expendedsubtitle_margintop_vos5_0 = 2131167192;

  /**
   * marginend comes with both a vos5_0 and a vos6_0 suffix, as do marginstart and margintop; each
   * suffix is its own resource with its own ID, 2131167193 and 2131167194 here, so the caller must
   * choose which to read.
   */
  public static final int torviria_vcoordinatorlayout_expendedtitle_marginend_vos5_0 = 2131167193;

  public static final int torviria_vcoordinatorlayout_expendedtitle_marginend_vos6_0 = 2131167194;

  public static final int torviria_vcoordinatorlayout_expendedtitle_marginstart_vos5_0 = 2131167195;

  public static final int torviria_vcoordinatorlayout_expendedtitle_marginstart_vos6_0 = 2131167196;

  public static final int torviria_vcoordinatorlayout_expendedtitle_margintop_vos5_0 = 2131167197;

  public static final int torviria_vcoordinatorlayout_expendedtitle_margintop_vos6_0 = 2131167198;

  public static final int torviria_vcoordinatorlayout_vappbarlayout_elevation_vos_5 = 2131167199;

  public static final int torviria_vcoordinatorlayout_vappbarlayout_ovserscroll_down_rom16_0 = 2131167200;

  /**
   * The expanded-height IDs differ only by suffix, 2131167201 through 2131167204, with a padtablet
   * form at 2131167205; nothing in this class picks among them.
   */
  public static final int torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_rom13_5 = 2131167201;

  public static final int torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_rom16_0 = 2131167202;

  public static final int torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_vos5_0 = 2131167203;

  public static final int torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_vos7_0 = 2131167204;

  public static final int torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_padtablet_expanded_height_vos7_0 = 2131167205;

  /**
   * Toolbar offsets come as collapsed and expanded pairs, each in rom16_0 and vos5_0 forms, four
   * IDs from 2131167206 to 2131167209.
   */
  public static final int torviria_vcoordinatorlayout_vtoolbar_collapsed_offset_rom16_0 = 2131167206;

  public static final int torviria_vcoordinatorlayout_vtoolbar_collapsed_offset_vos5_0 = 2131167207;

  public static final int torviria_vcoordinatorlayout_vtoolbar_expanded_offset_rom16_0 = 2131167208;

  public static final int torviria_vcoordinatorlayout_vtoolbar_expanded_offset_vos5_0 = 2131167209;

  private R$dimen() {}
}
