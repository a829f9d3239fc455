/*
 * Holds int identifiers for layout resources of the date, lunar date and time pickers, their
 * dialogs and the lunar toggle. The private constructor keeps the class from being instantiated.
 */
package com.torviria.widget.timepicker;

public final class R$layout {
  public static final int torviria_timepicker_date_picker2_rom13_5 = 2131493228;
  
  public static final int torviria_timepicker_date_picker_rom13_5 = 2131493229;
  
  public static final int torviria_timepicker_lunar_date_picker_rom13_5 = 2131493230;
  
  public static final int torviria_timepicker_lunardate_picker_dialog_rom13_5 = 2131493231;
  
  public static final int torviria_timepicker_time_picker_dialog_rom13_5 = 2131493232;
  
  public static final int torviria_timepicker_time_picker_rom13_5 = 2131493233;
  
  public static final int torviria_timepicker_time_picker_vos7_0 = 2131493234;
  
  public static final int torviria_vtimepicker_boolbuttondatedialog_lunarboolbutton_rom_14_0 = 2131493266;
  
  private R$layout() {}
}
