/*
 * Holds identifiers for array resources as static int constants in a class that cannot be
 * instantiated.
 */
package com.vivo.location;

public final class R$array
{

    public static final int VScrollArrayDefault = 0x7f030000;
    public static final int Week_name = 0x7f030001;
    public static final int day_name = 0x7f030002;
    public static final int month_name = 0x7f030003;
    public static final int time_manager_problems = 0x7f030004;
    public static final int time_manager_week_days = 0x7f030005;
    public static final int time_manager_week_days_names = 0x7f030006;
    /**
     * This field is a blank final assigned in the static block, so it is not a compile-time
     * constant. Readers load 0x7f030007 at run time instead of inlining it.
     */
    public static final int week_days_names;
    public static final int year_name = 0x7f030008;

    static
    {
        week_days_names = 0x7f030007;
    }

    private R$array()
    {
    }

}
