/*
 * Holds integer resource identifiers for two matching sets of nine arrow drawables, one dark and
 * one light. The sets share their suffixes 01 to 09, so code that picks an arrow by index can
 * switch between the sets by name. The private constructor keeps the class from being
 * instantiated.
 */
package com.vivo.widget.hover;

public final class R$drawable {
  public static final int vigour_arrow_dark_01 = (int) 0x7f080568;

  public static final int vigour_arrow_dark_02 = (int) 0x7f080569;

  public static final int vigour_arrow_dark_03 = (int) 0x7f08056a;

  public static final int vigour_arrow_dark_04 = (int) 0x7f08056b;

  public static final int vigour_arrow_dark_05 = (int) 0x7f08056c;

  public static final int vigour_arrow_dark_06 = (int) 0x7f08056d;

  public static final int vigour_arrow_dark_07 = (int) 0x7f08056e;

  public static final int vigour_arrow_dark_08 = (int) 0x7f08056f;

  public static final int vigour_arrow_dark_09 = (int) 0x7f080570;

  public static final int vigour_arrow_light_01 = (int) 0x7f080571;

  public static final int vigour_arrow_light_02 = (int) 0x7f080572;

  public static final int vigour_arrow_light_03 = (int) 0x7f080573;

  public static final int vigour_arrow_light_04 = (int) 0x7f080574;

  public static final int vigour_arrow_light_05 = (int) 0x7f080575;

  public static final int vigour_arrow_light_06 = (int) 0x7f080576;

  public static final int vigour_arrow_light_07 = (int) 0x7f080577;

  public static final int vigour_arrow_light_08 = (int) 0x7f080578;

  public static final int vigour_arrow_light_09 = (int) 0x7f080579;

  private R$drawable() {}
}
