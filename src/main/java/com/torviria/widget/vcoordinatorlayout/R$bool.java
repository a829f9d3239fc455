/*
 * Holds two boolean resource IDs as int constants; the boolean values themselves are not stored
 * here.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class R$bool {
  public static final int torviria_vcoordinatorlayout_appbarlayout_fitsSystemWindows_rom14_0 = 2131034130;

  public static final int torviria_vcoordinatorlayout_fitsSystemWindows_rom14_0 = 2131034131;

  private R$bool() {}
}
