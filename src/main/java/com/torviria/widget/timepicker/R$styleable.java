/*
 * Groups attribute IDs into int arrays, one per styleable, together with index constants that give
 * each attribute's position inside its array. Values read for an array come back in array order,
 * so an index constant is only valid while it equals that attribute's position. Apart from the
 * first VScrollNumberPicker entry and all of VTheme except index 2, every array value equals a
 * constant in R$attr. The private constructor keeps this constants-only class from being
 * instantiated.
 */
package com.torviria.widget.timepicker;

public final class R$styleable {
  /**
   * A single entry, equal to R$attr.vDatePickerType.
   */
  public static final int[] VDatePicker = new int[]{2130970213};
  
  public static final int VDatePicker_vDatePickerType = 0;
  
  /**
   * 38 entries in ascending order, indexed by the constants 0 to 37 that follow. Entry 0 is the
   * one the index constant calls android_gravity, and entries 1 to 37 equal the R$attr values in
   * the same order. For example, VScrollNumberPicker_scroll_curved is 12, array[12] is 2130969819,
   * and that equals R$attr.scroll_curved.
   */
  public static final int[] VScrollNumberPicker = new int[] { 
      16842927, 2130968576, 2130968578, 2130969724, 2130969725, 2130969811, 2130969812, 2130969813, 2130969814, 2130969816, 
      2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969827, 
      2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 
      2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969885, 2130969886, 2130970474 };
  
  public static final int VScrollNumberPicker_ScrollIndicatorSize = 1;
  
  public static final int VScrollNumberPicker_ScrollItemTextSize = 2;
  
  /**
   * Index 0 is held by the one entry that is not an R$attr constant.
   */
  public static final int VScrollNumberPicker_android_gravity = 0;
  
  public static final int VScrollNumberPicker_pickerTextColor = 3;
  
  public static final int VScrollNumberPicker_pickerTextSize = 4;
  
  public static final int VScrollNumberPicker_scrollItemColor = 5;
  
  public static final int VScrollNumberPicker_scrollItemHeight = 6;
  
  public static final int VScrollNumberPicker_scrollItemPickerGap = 7;
  
  public static final int VScrollNumberPicker_scrollItemSize = 8;
  
  public static final int VScrollNumberPicker_scroll_atmospheric = 9;
  
  public static final int VScrollNumberPicker_scroll_curtain = 10;
  
  public static final int VScrollNumberPicker_scroll_curtain_color = 11;
  
  public static final int VScrollNumberPicker_scroll_curved = 12;
  
  public static final int VScrollNumberPicker_scroll_cyclic = 13;
  
  public static final int VScrollNumberPicker_scroll_data = 14;
  
  public static final int VScrollNumberPicker_scroll_globaltheme_color = 15;
  
  public static final int VScrollNumberPicker_scroll_indicator = 16;
  
  public static final int VScrollNumberPicker_scroll_indicator_color = 17;
  
  public static final int VScrollNumberPicker_scroll_indicator_size = 18;
  
  public static final int VScrollNumberPicker_scroll_item_space = 19;
  
  public static final int VScrollNumberPicker_scroll_item_string_size = 20;
  
  public static final int VScrollNumberPicker_scroll_item_text_color = 21;
  
  public static final int VScrollNumberPicker_scroll_item_text_size = 22;
  
  public static final int VScrollNumberPicker_scroll_item_text_space = 23;
  
  public static final int VScrollNumberPicker_scroll_maximum_width_text = 24;
  
  public static final int VScrollNumberPicker_scroll_maximum_width_text_position = 25;
  
  public static final int VScrollNumberPicker_scroll_same_width = 26;
  
  public static final int VScrollNumberPicker_scroll_selected_item_position = 27;
  
  public static final int VScrollNumberPicker_scroll_selected_item_text_color = 28;
  
  public static final int VScrollNumberPicker_scroll_selected_item_text_size_limit = 29;
  
  public static final int VScrollNumberPicker_scroll_textSize_changed = 30;
  
  public static final int VScrollNumberPicker_scroll_unit_text_color = 31;
  
  public static final int VScrollNumberPicker_scroll_unit_text_gap = 32;
  
  public static final int VScrollNumberPicker_scroll_unit_text_size = 33;
  
  public static final int VScrollNumberPicker_scroll_visible_item_count = 34;
  
  public static final int VScrollNumberPicker_selectedItemColor = 35;
  
  public static final int VScrollNumberPicker_selectedItemSize = 36;
  
  /**
   * The last index, 37, selects 2130970474, which is R$attr.vigour_scroll_item_align; with 38
   * entries, any index above 37 is out of range.
   */
  public static final int VScrollNumberPicker_vigour_scroll_item_align = 37;
  
  /**
   * Two entries, tabItemWidth then tabTextColor, matching index constants 0 and 1.
   */
  public static final int[] VTabSelector = new int[] { 2130970016, 2130970033 };
  
  public static final int VTabSelector_tabItemWidth = 0;
  
  public static final int VTabSelector_tabTextColor = 1;
  
  /**
   * Assigned once in the static initializer below; indexes 0 to 6 are given by the VTheme_
   * constants.
   */
  public static final int[] VTheme;
  
  public static final int VTheme_toastTextStyle = 0;
  
  public static final int VTheme_vActionButtonStyle = 1;
  
  public static final int VTheme_vTabSelectorStyle = 2;
  
  public static final int VTheme_vToolBarEditButtonStyle = 3;
  
  public static final int VTheme_vToolBarEditCenterTitleStyle = 4;
  
  public static final int VTheme_vToolbarNavigationButtonStyle = 5;
  
  public static final int VTheme_vToolbarStyle = 6;
  
  static {
    // Runs when the class is initialised, so the array is set before any code can read it. Only
    // entry 2 is an R$attr constant (vTabSelectorStyle), which is why VTheme_vTabSelectorStyle is
    // 2.
    VTheme = new int[] { 2130970164, 2130970202, 2130970319, 2130970320, 2130970321, 2130970324, 2130970325 };
  }
  
  private R$styleable() {}
}
