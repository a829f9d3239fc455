package com.torviria.widget.dialog;

/**
 * Theme switches shared by the dialog's views.
 */
public class DialogThemeUtils {
    /** When set, the dialog's views keep their colours on a configuration or system colour change. */
    public static boolean colorUpdateDisabled = false;
}
