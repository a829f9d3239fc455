/*
 * Holds int identifiers for array resources, such as the name lists, as constants; the private
 * constructor keeps the class from being instantiated.
 */
package com.torviria.widget.timepicker;

public final class R$array {
  public static final int VScrollArrayDefault = 2130903040;
  
  public static final int Week_name = 2130903041;
  
  public static final int day_name = 2130903042;
  
  public static final int month_name = 2130903043;
  
  public static final int year_name = 2130903048;
  
  private R$array() {}
}
