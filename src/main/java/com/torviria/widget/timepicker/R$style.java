/*
 * Holds int identifiers for style resources: the VDatePicker style with one child style per mode,
 * plus the dialog, tab selector and scroll number picker styles with their Light, ROM14_0 and
 * VOS7_0 variants. The private constructor keeps the class from being instantiated.
 */
package com.torviria.widget.timepicker;

public final class R$style {
  public static final int VDatePicker = 2131821324;
  
  public static final int VDatePicker_FOS_CALENDAR_VOS_CALENDAR = 2131821325;
  
  public static final int VDatePicker_FOS_SCROLL_VOS_CALENDAR = 2131821326;
  
  public static final int VDatePicker_FOS_SCROLL_VOS_SCROLL = 2131821327;
  
  public static final int VDatePicker_WHOLE_SCROLL = 2131821328;
  
  public static final int Vigour = 2131821430;
  
  public static final int Vigour_VDialog_Alert_Mark_TimeChooser = 2131821473;
  
  public static final int Vigour_VTabSelector = 2131821505;
  
  public static final int Vigour_VTabSelector_Light = 2131821506;
  
  public static final int Vigour_Widget = 2131821507;
  
  public static final int Vigour_Widget_VScrollNumberPicker = 2131821510;
  
  public static final int Vigour_Widget_VScrollNumberPicker_Light = 2131821511;
  
  public static final int Vigour_Widget_VScrollNumberPicker_ROM14_0 = 2131821512;
  
  public static final int Vigour_Widget_VScrollNumberPicker_VOS7_0 = 2131821513;
  
  private R$style() {}
}
