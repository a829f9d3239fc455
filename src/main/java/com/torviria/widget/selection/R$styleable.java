/*
 * Attribute id arrays and the index constants that read them, with one set for the checkbox and
 * one for the radio button.
 */
package com.torviria.widget.selection;

public final class R$styleable {
    /**
     * Index 0 holds the value that the paddingStart constant names, and indexes 1 to 7 equal
     * R$attr ids in ascending order. For example, VCheckBox_Style[VCheckBox_Style_type_id] is
     * VCheckBox_Style[7], which is 2130970197, the value of R$attr.type_id.
     */
    public static final int[] VCheckBox_Style = {16843699, 2130968582, 2130968583, 2130968584, 2130968806, 2130968807, 2130968808, 2130970197};
    public static final int VCheckBox_Style_VCheckBox_Background = 1;
    public static final int VCheckBox_Style_VCheckBox_Frame = 2;
    public static final int VCheckBox_Style_VCheckBox_Tick = 3;
    public static final int VCheckBox_Style_android_paddingStart = 0;
    public static final int VCheckBox_Style_checkbox_compat_type = 4;
    public static final int VCheckBox_Style_checkbox_disable_global_theme = 5;
    public static final int VCheckBox_Style_checkbox_follow_sys_color = 6;
    public static final int VCheckBox_Style_type_id = 7;
    /**
     * The radio button array uses the same layout: index 3 is 2130969756, the value of
     * R$attr.radio_compat_type.
     */
    public static final int[] VRadioButton_Style = {16843699, 2130968590, 2130968591, 2130969756, 2130969757};
    public static final int VRadioButton_Style_VRadioButton_Background = 1;
    public static final int VRadioButton_Style_VRadioButton_Frame = 2;
    public static final int VRadioButton_Style_android_paddingStart = 0;
    public static final int VRadioButton_Style_radio_compat_type = 3;
    public static final int VRadioButton_Style_radio_follow_sys_color = 4;

    private R$styleable() {
    }
}
