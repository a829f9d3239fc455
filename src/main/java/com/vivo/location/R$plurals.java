/*
 * Holds int identifiers for plural string resources as static final constants read by name. The
 * class has no state, so no call order applies, and nothing here varies at run time.
 */
package com.vivo.location;

public final class R$plurals {
    public static final int app_num = 0x7f0e0002;
    public static final int minute = 0x7f0e0009;
    public static final int mtrl_badge_content_description = 0x7f0e000c;
    public static final int not_support_minor_mode_app_count = 0x7f0e000d;
    public static final int password_dialog_entry_already_input_deacon = 0x7f0e000e;
    public static final int time_manager_app_limit_can_user_times_new_total_hour = 0x7f0e0011;
    public static final int time_manager_app_limit_can_user_times_new_total_minute = 0x7f0e0012;
    public static final int total_used_enable_hour = 0x7f0e0014;
    public static final int total_used_enable_minute = 0x7f0e0015;
    public static final int type_num = 0x7f0e0016;

    /**
     * A private constructor, together with final, means no instance or subclass can exist.
     */
    private R$plurals() {}
}
