/*
 * Table of int identifiers for the sheet's strings, mostly state names and state-change messages
 * plus a drag view role description, one public static final field each.
 */
package com.torviria.widget.sheet;

public final class R$string {
    public static final int torviria_sheet_behaviors_rom14_0 = 0x7f100351;
    /**
     * All seven fields after behaviors_rom14_0 are blank finals assigned in the static block, so
     * only behaviors_rom14_0 is a compile-time constant.
     */
    public static final int torviria_sheet_collapse_state_rom14_0;
    public static final int torviria_sheet_drag_view_roledescription_rom14_0;
    public static final int torviria_sheet_expand_state_rom14_0;
    public static final int torviria_sheet_half_expand_state_rom14_0;
    public static final int torviria_sheet_state_change_to_collapse_rom14_0;
    public static final int torviria_sheet_state_change_to_expan_rom14_0;
    public static final int torviria_sheet_state_change_to_half_expan_rom14_0;

    static {
        torviria_sheet_collapse_state_rom14_0 = 0x7f100352;
        torviria_sheet_drag_view_roledescription_rom14_0 = 0x7f100353;
        torviria_sheet_expand_state_rom14_0 = 0x7f100354;
        torviria_sheet_half_expand_state_rom14_0 = 0x7f100355;
        torviria_sheet_state_change_to_collapse_rom14_0 = 0x7f100356;
        torviria_sheet_state_change_to_expan_rom14_0 = 0x7f100357;
        torviria_sheet_state_change_to_half_expan_rom14_0 = 0x7f100358;
    }

    private R$string() {
    }
}
