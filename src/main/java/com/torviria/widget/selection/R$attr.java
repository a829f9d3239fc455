/*
 * Int ids for the styleable attributes of the checkbox and radio button, which R$styleable repeats
 * inside its attribute arrays.
 */
package com.torviria.widget.selection;

public final class R$attr {
    /**
     * These values reappear in R$styleable.VCheckBox_Style, so changing one here without changing
     * the array leaves the two out of step.
     */
    public static final int VCheckBox_Background = 2130968582;
    public static final int VCheckBox_Frame = 2130968583;
    public static final int VCheckBox_Tick = 2130968584;
    public static final int VRadioButton_Background = 2130968590;
    public static final int VRadioButton_Frame = 2130968591;
    public static final int checkbox_compat_type = 2130968806;
    public static final int checkbox_disable_global_theme = 2130968807;
    public static final int checkbox_follow_sys_color = 2130968808;
    public static final int radio_compat_type = 2130969756;
    public static final int radio_follow_sys_color = 2130969757;
    public static final int type_id = 2130970197;

    private R$attr() {
    }
}
