/*
 * Defines the int flags that say how an action view is shown, and small helpers that test a mode
 * for the last three of them. The values are powers of two, except never, which is 0. A mode can
 * therefore OR several flags together: for example, ifRoom | collapseActionView_vtoolbar is 0x01 |
 * 0x08 = 0x09. Each helper passes the whole mode and one flag to VStringUtils.hasFlag.
 */
package com.torviria.widget.toolbar.annotation;

import androidx.annotation.IntDef;

import com.torviria.core.utils.VStringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ActionViewUIMode.SHOW_AS_ACTION_never,
        ActionViewUIMode.SHOW_AS_ACTION_ifRoom,
        ActionViewUIMode.SHOW_AS_ACTION_always,
        ActionViewUIMode.SHOW_AS_ACTION_text,
        ActionViewUIMode.SHOW_AS_ACTION_collapseActionView_vtoolbar,
        ActionViewUIMode.SHOW_AS_ACTION_collapseActionView_menugroup,
        ActionViewUIMode.SHOW_AS_ACTION_view_width_adapter_breakpoint,
})
public @interface ActionViewUIMode {
    // The sequence skips 0x10: it jumps from 0x08 to 0x20. SHOW_AS_ACTION_never sets no bit at
    // all.
    int
            SHOW_AS_ACTION_never = 0x00000000,
            SHOW_AS_ACTION_ifRoom = 0x00000001,
            SHOW_AS_ACTION_always = 0x00000002,
            SHOW_AS_ACTION_text = 0x00000004,
            SHOW_AS_ACTION_collapseActionView_vtoolbar = 0x00000008,
            SHOW_AS_ACTION_collapseActionView_menugroup = 0x00000020,
            SHOW_AS_ACTION_view_width_adapter_breakpoint = 0x00000040;

    // Static helpers grouped inside the annotation, so callers write
    // ActionViewUIMode.Mode.showInVToolbar(mode).
    class Mode {
        public static boolean showInVToolbar(int actionMode) {
            return VStringUtils.hasFlag(actionMode, SHOW_AS_ACTION_collapseActionView_vtoolbar);
        }

        public static boolean showInMenuGroup(int actionMode) {
            return VStringUtils.hasFlag(actionMode, SHOW_AS_ACTION_collapseActionView_menugroup);
        }

        public static boolean actionViewWidthAdapter(int actionMode) {
            return VStringUtils.hasFlag(actionMode, SHOW_AS_ACTION_view_width_adapter_breakpoint);
        }
    }

}
