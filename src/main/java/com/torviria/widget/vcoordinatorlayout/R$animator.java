/*
 * Holds one animator resource ID as a compile-time int constant.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class R$animator {
  public static final int vdesign_appbar_state_list_animator = 2130837608;

  private R$animator() {}
}
