/*
 * Holds int identifiers for the color resources used by the picker widgets, the tab indicator and
 * the lunar text. The private constructor keeps the class from being instantiated. Entries whose
 * names differ only in their trailing suffix are separate resources with separate IDs.
 */
package com.torviria.widget.timepicker;

public final class R$color {
  public static final int torviria_timepicker_boolbuttondatedialog_lunartext_color_rom14_0 = 2131100598;
  
  public static final int torviria_timepicker_tabselector_text_color_rom13_5 = 2131100599;
  
  public static final int torviria_vtimepicker_curtain_color_rom13_5 = 2131100933;
  
  public static final int torviria_vtimepicker_indicator_color_rom13_5 = 2131100934;
  
  /**
   * Item text color has several entries that differ only by suffix (rom13_5, rom15_0, rom16_0,
   * vos5_0, vos6_0, vos7_0); nothing in these fields links the variants, so the caller must choose
   * the right ID.
   */
  public static final int torviria_vtimepicker_item_text_color_rom13_5 = 2131100935;
  
  public static final int torviria_vtimepicker_item_text_color_rom15_0 = 2131100936;
  
  public static final int torviria_vtimepicker_item_text_color_rom16_0 = 2131100937;
  
  public static final int torviria_vtimepicker_item_text_color_vos5_0 = 2131100938;
  
  public static final int torviria_vtimepicker_item_text_color_vos6_0 = 2131100939;
  
  public static final int torviria_vtimepicker_item_text_color_vos7_0 = 2131100940;
  
  public static final int torviria_vtimepicker_selected_item_text_color_ramless_vos6_0 = 2131100941;
  
  public static final int torviria_vtimepicker_selected_item_text_color_rom13_5 = 2131100942;
  
  public static final int torviria_vtimepicker_selected_item_text_color_rom16_0 = 2131100943;
  
  public static final int torviria_vtimepicker_selected_item_text_color_vos6_0 = 2131100944;
  
  public static final int torviria_vtimepicker_selected_item_text_color_vos7_0 = 2131100945;
  
  /**
   * The tab indicator entries cover a background and both a selected and an unselected text color,
   * each with its own ID.
   */
  public static final int torviria_vtimepicker_tabindicator_background_color_rom14_0 = 2131100946;
  
  public static final int torviria_vtimepicker_tabindicator_text_selected_rom14_0 = 2131100947;
  
  public static final int torviria_vtimepicker_tabindicator_text_unselected_rom14_0 = 2131100948;
  
  private R$color() {}
}
