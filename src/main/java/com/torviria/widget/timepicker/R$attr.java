/*
 * Holds the int identifiers of the custom attributes that the picker, tab selector and date picker
 * views can read from layouts and styles. The same values appear, in the same ascending order,
 * inside the arrays of R$styleable, where the attribute data is actually looked up. Changing a
 * value here without changing its copy there would desynchronise the two classes. The private
 * constructor keeps this constants-only class from being instantiated.
 */
package com.torviria.widget.timepicker;

public final class R$attr {
  /**
   * ScrollIndicatorSize and scroll_indicator_size are two distinct attributes with different IDs,
   * so setting one in a layout does not set the other.
   */
  public static final int ScrollIndicatorSize = 2130968576;
  
  public static final int ScrollItemTextSize = 2130968578;
  
  public static final int pickerTextColor = 2130969724;
  
  public static final int pickerTextSize = 2130969725;
  
  public static final int scrollItemColor = 2130969811;
  
  public static final int scrollItemHeight = 2130969812;
  
  public static final int scrollItemPickerGap = 2130969813;
  
  public static final int scrollItemSize = 2130969814;
  
  public static final int scroll_atmospheric = 2130969816;
  
  public static final int scroll_curtain = 2130969817;
  
  public static final int scroll_curtain_color = 2130969818;
  
  public static final int scroll_curved = 2130969819;
  
  public static final int scroll_cyclic = 2130969820;
  
  /**
   * scroll_data here is an attribute ID, distinct in value from R$integer.scroll_data, which names
   * an integer resource; a name shared across these classes never implies a shared value.
   */
  public static final int scroll_data = 2130969821;
  
  public static final int scroll_globaltheme_color = 2130969822;
  
  public static final int scroll_indicator = 2130969823;
  
  public static final int scroll_indicator_color = 2130969824;
  
  public static final int scroll_indicator_size = 2130969825;
  
  public static final int scroll_item_space = 2130969827;
  
  public static final int scroll_item_string_size = 2130969828;
  
  public static final int scroll_item_text_color = 2130969829;
  
  public static final int scroll_item_text_size = 2130969830;
  
  public static final int scroll_item_text_space = 2130969831;
  
  public static final int scroll_maximum_width_text = 2130969832;
  
  public static final int scroll_maximum_width_text_position = 2130969833;
  
  public static final int scroll_same_width = 2130969834;
  
  public static final int scroll_selected_item_position = 2130969835;
  
  public static final int scroll_selected_item_text_color = 2130969836;
  
  public static final int scroll_selected_item_text_size_limit = 2130969837;
  
  public static final int scroll_textSize_changed = 2130969838;
  
  public static final int scroll_unit_text_color = 2130969839;
  
  public static final int scroll_unit_text_gap = 2130969840;
  
  public static final int scroll_unit_text_size = 2130969841;
  
  public static final int scroll_visible_item_count = 2130969842;
  
  public static final int selectedItemColor = 2130969885;
  
  public static final int selectedItemSize = 2130969886;
  
  /**
   * tabItemWidth and tabTextColor are, in this order, the two entries of R$styleable.VTabSelector.
   */
  public static final int tabItemWidth = 2130970016;
  
  public static final int tabTextColor = 2130970033;
  
  /**
   * Equal to the only entry of R$styleable.VDatePicker, which is read at index 0.
   */
  public static final int vDatePickerType = 2130970213;
  
  /**
   * Equal to entry 2 of R$styleable.VTheme, matching the index constant VTheme_vTabSelectorStyle.
   */
  public static final int vTabSelectorStyle = 2130970319;
  
  public static final int vigour_scroll_item_align = 2130970474;
  
  private R$attr() {}
}
