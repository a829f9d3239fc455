/*
 * Holds int identifiers for eight named array resources as compile-time constants, 2130903040 to
 * 2130903048 in declaration order, with 2130903044 left unnamed between month_name and
 * time_manager_week_days.
 */
package com.vivo.usage_stats;

public final class R$array {
    public static final int VScrollArrayDefault = 2130903040;
    public static final int Week_name = 2130903041;
    public static final int day_name = 2130903042;
    public static final int month_name = 2130903043;
    public static final int time_manager_week_days = 2130903045;
    public static final int time_manager_week_days_names = 2130903046;
    public static final int week_days_names = 2130903047;
    public static final int year_name = 2130903048;

    private R$array() {
    }
}
