/*
 * Holds integer resource identifiers for the edit pointer's width and height and for the pointer
 * radius.
 */
package com.vivo.widget.hover;

public final class R$dimen {
  public static final int vigour_edit_pointer_height = (int) 0x7f070ba7;

  public static final int vigour_edit_pointer_width = (int) 0x7f070ba8;

  public static final int vigour_pointer_radius = (int) 0x7f070baa;

  private R$dimen() {}
}
