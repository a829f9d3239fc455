/*
 * Holds int identifiers for integer resources: four date picker mode values and defaults for the
 * scroll picker. The private constructor keeps the class from being instantiated.
 */
package com.torviria.widget.timepicker;

public final class R$integer {
  public static final int torviria_vtimepicker_vdatepicker_fos_calendar_vos_calendar = 2131361863;
  
  public static final int torviria_vtimepicker_vdatepicker_fos_scroll_vos_calendar = 2131361864;
  
  public static final int torviria_vtimepicker_vdatepicker_fos_scroll_vos_scroll = 2131361865;
  
  public static final int torviria_vtimepicker_vdatepicker_whole_scroll = 2131361866;
  
  /**
   * These IDs share names with R$attr entries but hold different values, because here they name
   * integer resources.
   */
  public static final int scroll_data = 2131361871;
  
  public static final int scroll_items_align = 2131361872;
  
  public static final int scroll_maximum_width_text_position = 2131361873;
  
  public static final int scroll_selected_item_position = 2131361874;
  
  public static final int scroll_visible_item_count = 2131361875;
  
  private R$integer() {}
}
