/*
 * Holds ID constants that code compares against or finds views by. Values rise from top to bottom,
 * so no two names share a number and each one can serve as a switch case label.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class R$id {
  public static final int bottom = 2131296521;

  public static final int byRomVersion = 2131296557;

  public static final int center = 2131296570;

  public static final int compress = 2131296642;

  public static final int defaultType = 2131296695;

  public static final int fade = 2131296816;

  public static final int none = 2131297692;

  public static final int orginui_vcommonlayout_toptargetview_vtoobar = 2131297742;

  /**
   * The seven torviria_vcoordinatorlayout_ IDs run from 2131297778 to 2131297784; code that sets
   * one of them and later reads it back must use the same constant both times.
   */
  public static final int torviria_vcoordinatorlayout_blurbottom_rom14_0 = 2131297778;

  public static final int torviria_vcoordinatorlayout_blurtop_rom14_0 = 2131297779;

  public static final int torviria_vcoordinatorlayout_dummyview_rom14_0 = 2131297780;

  public static final int torviria_vcoordinatorlayout_increase_height_compat_id = 2131297781;

  public static final int torviria_vcoordinatorlayout_translate_height_compat_id = 2131297782;

  public static final int torviria_vcoordinatorlayout_view_offset_helper_rom14_0 = 2131297783;

  public static final int torviria_vcoordinatorlayout_vsearchview_active_rom14_0 = 2131297784;

  public static final int parallax = 2131297851;

  public static final int pin = 2131297887;

  public static final int scale = 2131297989;

  public static final int showInSearchViewResult = 2131298087;

  public static final int start = 2131298126;

  public static final int subtitle_fade = 2131298149;

  public static final int top = 2131298282;

  /**
   * The type constants are distinct ints, so a value can be matched against them with ==; their
   * numeric order has no meaning defined in this class.
   */
  public static final int typeCustomView = 2131298352;

  public static final int typeDefaultNo = 2131298353;

  public static final int typeVAppBarLayoutVSearchMenu = 2131298359;

  public static final int typeVAppBarLayoutVTabLayout = 2131298360;

  public static final int typeVSearchView = 2131298362;

  private R$id() {}
}
