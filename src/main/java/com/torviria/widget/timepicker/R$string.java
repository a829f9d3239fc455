/*
 * Holds int identifiers for string resources such as unit words for year, month, day, hour and
 * minute, the leap month word, and the selected and unselected labels. The private constructor
 * keeps the class from being instantiated.
 */
package com.torviria.widget.timepicker;

public final class R$string {
  public static final int torviria_timepicker_classname = 2131755867;
  
  public static final int torviria_timepicker_geli_word = 2131755868;
  
  public static final int torviria_timepicker_lunar_word = 2131755869;
  
  public static final int torviria_timepicker_per_day = 2131755870;
  
  public static final int torviria_timepicker_per_hour = 2131755871;
  
  public static final int torviria_timepicker_per_leapmonth = 2131755872;
  
  public static final int torviria_timepicker_per_min = 2131755873;
  
  public static final int torviria_timepicker_per_month = 2131755874;
  
  public static final int torviria_timepicker_per_year = 2131755875;
  
  public static final int torviria_timepicker_selected = 2131755876;
  
  public static final int torviria_timepicker_unselected = 2131755877;
  
  public static final int torviria_vtimepicker_select = 2131755890;
  
  private R$string() {}
}
