/*
 * Holds int view ids named error, info and torviria_vedittext_line_content, for use in view
 * lookups.
 */
package com.torviria.widget.edittext;

public final class R$id {
    public static final int error = 0x7f09021c;
    public static final int info = 0x7f0902b7;
    public static final int torviria_vedittext_line_content = 0x7f09060d;

    private R$id() {
    }
}
