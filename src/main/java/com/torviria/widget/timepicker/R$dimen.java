/*
 * Holds int identifiers for dimension resources such as paddings, margins, text sizes and item
 * spacing for the date, time and lunar pickers and the tab selector. The private constructor keeps
 * the class from being instantiated. Several entries come in pairs, a plain name and the same name
 * ending in _vos7_0, with distinct IDs. Several names also repeat those in R$attr or R$integer
 * with different values, since each class numbers its own resource type.
 */
package com.torviria.widget.timepicker;

public final class R$dimen {
  /**
   * date_picker_padding_end and date_picker_padding_start each have a _vos7_0 counterpart; code
   * reading the plain ID never gets the variant's value.
   */
  public static final int date_picker_padding_end = 2131165422;
  
  public static final int date_picker_padding_end_vos7_0 = 2131165423;
  
  public static final int date_picker_padding_start = 2131165424;
  
  public static final int date_picker_padding_start_vos7_0 = 2131165425;
  
  public static final int luna_vigour_scroll_selected_item_text_size = 2131165704;
  
  public static final int torviria_timepicker_boolbuttondatedialog_lunartext_height = 2131167027;
  
  public static final int torviria_timepicker_boolbuttondatedialog_lunartext_marginbottom = 2131167028;
  
  public static final int torviria_timepicker_boolbuttondatedialog_lunartext_marginend = 2131167029;
  
  public static final int torviria_timepicker_boolbuttondatedialog_lunartext_marginstart = 2131167030;
  
  public static final int torviria_timepicker_boolbuttondatedialog_lunartext_margintop = 2131167031;
  
  public static final int torviria_timepicker_boolbuttondatedialog_lunartext_size = 2131167032;
  
  public static final int torviria_timepicker_button_panel_bottom_margin = 2131167033;
  
  public static final int torviria_timepicker_button_panel_top_margin = 2131167034;
  
  public static final int torviria_timepicker_button_panel_top_stub = 2131167035;
  
  public static final int torviria_timepicker_dialog_marginend = 2131167036;
  
  public static final int torviria_timepicker_title_bottom_margin = 2131167037;
  
  /**
   * scroll_indicator_size here names a dimension, not the attribute of the same name in R$attr,
   * whose value differs.
   */
  public static final int scroll_indicator_size = 2131167982;
  
  public static final int scroll_item_space = 2131167983;
  
  public static final int scroll_item_string_size = 2131167984;
  
  public static final int scroll_item_text_size = 2131167985;
  
  public static final int scroll_item_text_space = 2131167986;
  
  public static final int scroll_number_picker_item_picker_gap = 2131167987;
  
  public static final int scroll_number_picker_scroll_item_height = 2131167988;
  
  public static final int scroll_unit_text_gap = 2131167990;
  
  public static final int scroll_unit_text_size = 2131167991;
  
  /**
   * scroll_visible_item_count is defined in R$attr, here and in R$integer, with three different
   * values; whether it is read as a dimension or an integer depends on which class supplies the
   * ID.
   */
  public static final int scroll_visible_item_count = 2131167992;
  
  public static final int tab_indicator_background_height = 2131168029;
  
  public static final int time_picker_padding_start = 2131168071;
  
  public static final int vigour_picker_text_size = 2131168169;
  
  public static final int vigour_scroll_item_text_size = 2131168171;
  
  /**
   * Selected item text size has a plain entry, a _vos7_0 entry and, above, a separate luna_
   * prefixed entry, each with its own value.
   */
  public static final int vigour_scroll_selected_item_text_size = 2131168172;
  
  public static final int vigour_scroll_selected_item_text_size_vos7_0 = 2131168173;
  
  public static final int vigour_tabselector_text_size = 2131168174;
  
  public static final int vigour_tabselector_width = 2131168175;
  
  private R$dimen() {}
}
