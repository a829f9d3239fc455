/*
 * Holds three string resource IDs; each constant is an ID used to fetch a string, not the string
 * text.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class R$string {
  public static final int torviria_vcoordinatorlayout_behavior_bottomsheet_rom14_0 = 2131755879;

  public static final int torviria_vcoordinatorlayout_behavior_scrollingview_parent_rom14_0 = 2131755880;

  public static final int torviria_vcoordinatorlayout_behavior_vappbarlayout_rom14_0 = 2131755881;

  private R$string() {}
}
