/*
 * Integer identifiers for spinner styles and themes. Dotted style names appear with underscores,
 * so Style_Vigour_VSpinner nests under Style_Vigour and Style. The popup animation styles come in
 * UP, DOWN, UP_LEFT and DOWN_LEFT forms, which parallel the enter and exit animation names.
 */
package com.torviria.widget.spinner;

public final class R$style {
    public static final int Style = 2131820967;
    public static final int Style_Vigour = 2131820968;
    public static final int Style_Vigour_VSpinner = 2131820972;
    public static final int Vigour = 2131821430;
    public static final int Vigour_SpinnerPopup = 2131821431;
    public static final int Vigour_SpinnerPopup_Animation = 2131821432;
    public static final int Vigour_SpinnerPopup_Animation_DOWN = 2131821433;
    public static final int Vigour_SpinnerPopup_Animation_DOWN_LEFT = 2131821434;
    public static final int Vigour_SpinnerPopup_Animation_UP = 2131821435;
    public static final int Vigour_SpinnerPopup_Animation_UP_LEFT = 2131821436;
    public static final int Vigour_TextAppearance = 2131821437;
    public static final int Vigour_TextAppearance_SpinnerMenu = 2131821439;
    public static final int Vigour_Widget_SpinnerPopup = 2131821508;
    private R$style() {
    }
}
