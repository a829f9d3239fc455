/*
 * Int ids for the default checkbox and radio button styles.
 */
package com.torviria.widget.selection;

public final class R$style {
    public static final int VCheckBox_Default = 2131821323;
    public static final int VRadioButton_Default = 2131821359;

    private R$style() {
    }
}
