/*
 * Three int identifiers for sheet styles; BottomSheetDialog is set in the static block, the other
 * two inline.
 */
package com.torviria.widget.sheet;

public final class R$style {
    public static final int BottomSheetDialog;
    public static final int BottomSheetDialogFloating = 0x7f11011f;
    public static final int VSheetButton = 0x7f11033b;

    static {
        BottomSheetDialog = 0x7f11011e;
    }

    private R$style() {
    }
}
