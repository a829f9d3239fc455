/*
 * Holds int identifiers for views and layout ids, such as the picker columns, their parent
 * containers, the spacers, the tab selector and the lunar toggle, so code can find views by ID.
 * The private constructor keeps the class from being instantiated. Four mode names here also
 * appear in R$integer and R$style with different values, so an ID from one class cannot stand in
 * for another.
 */
package com.torviria.widget.timepicker;

public final class R$id {
  public static final int DatePickerLayout = 2131296268;
  
  /**
   * FOS_CALENDAR_VOS_CALENDAR, FOS_SCROLL_VOS_CALENDAR, FOS_SCROLL_VOS_SCROLL and WHOLE_SCROLL
   * match by name the mode entries in R$integer and the VDatePicker_ styles in R$style.
   */
  public static final int FOS_CALENDAR_VOS_CALENDAR = 2131296269;
  
  public static final int FOS_SCROLL_VOS_CALENDAR = 2131296270;
  
  public static final int FOS_SCROLL_VOS_SCROLL = 2131296271;
  
  public static final int WHOLE_SCROLL = 2131296291;
  
  public static final int ampm_parent = 2131296384;
  
  /**
   * The bbk_ column IDs (ampm, day, hour, minute, month, year) pair by name with the _parent
   * container IDs below.
   */
  public static final int bbk_ampm = 2131296483;
  
  public static final int bbk_day = 2131296484;
  
  public static final int bbk_hour = 2131296485;
  
  public static final int bbk_minute = 2131296486;
  
  public static final int bbk_month = 2131296487;
  
  public static final int bbk_year = 2131296488;
  
  public static final int bbkdatePicker = 2131296489;
  
  public static final int bbkgelidatePicker = 2131296490;
  
  public static final int bbktimePicker = 2131296491;
  
  public static final int bottomContent = 2131296522;
  
  public static final int center = 2131296570;
  
  public static final int day_parent = 2131296688;
  
  public static final int hour_parent = 2131296931;
  
  public static final int left = 2131297007;
  
  public static final int lunarMoveBoolButton = 2131297084;
  
  public static final int lunarTextView = 2131297085;
  
  public static final int minute_parent = 2131297608;
  
  public static final int month_parent = 2131297615;
  
  public static final int parentContainer = 2131297853;
  
  public static final int right = 2131297965;
  
  public static final int scrollView = 2131298000;
  
  public static final int separator = 2131298050;
  
  public static final int separator_parent = 2131298051;
  
  public static final int tab_selector = 2131298162;
  
  public static final int vdatepicker_left_space = 2131298419;
  
  public static final int vdatepicker_month_space = 2131298420;
  
  public static final int vdatepicker_parent = 2131298421;
  
  public static final int vdatepicker_right_space = 2131298422;
  
  public static final int vdatepicker_year_space = 2131298423;
  
  public static final int vlunardatepicker_parent = 2131298494;
  
  public static final int vtimepicker_parent = 2131298498;
  
  public static final int year_parent = 2131298534;
  
  private R$id() {}
}
