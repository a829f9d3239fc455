/*
 * Holds integer resource identifiers for the light and dark shadow background colours.
 */
package com.vivo.widget.hover;

public final class R$color {
  public static final int vigour_shadow_dark_background = (int) 0x7f060627;

  public static final int vigour_shadow_light_background = (int) 0x7f060628;

  private R$color() {}
}
