/*
 * Names six array entries as inlined int constants; values skip 0x7f030004 through 0x7f030006, so
 * they are not contiguous.
 */
package com.vivo.common;

public final class R$array {
    public static final int VScrollArrayDefault = 0x7f030000;
    public static final int Week_name = 0x7f030001;
    public static final int day_name = 0x7f030002;
    public static final int month_name = 0x7f030003;
    public static final int week_days_names = 0x7f030007;
    public static final int year_name = 0x7f030008;

    private R$array() {
    }
}
