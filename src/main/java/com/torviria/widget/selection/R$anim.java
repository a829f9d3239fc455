/*
 * Holds int resource ids for the checkbox interpolator animation resources, one constant per
 * interpolator, in a class that cannot be instantiated.
 */
package com.torviria.widget.selection;

public final class R$anim {
    /**
     * The ids rise by one from 2130772070 here to 2130772090 on the last entry, giving 21 distinct
     * values. The digit groups in each name are part of the resource name, and no code here reads
     * them.
     */
    public static final int originui_vcheckbox_013_046_024_10_interpolator = 2130772070;
    public static final int originui_vcheckbox_013_0_0833_10_interpolator = 2130772071;
    public static final int originui_vcheckbox_0167_0167_0833_0833_interpolator = 2130772072;
    public static final int originui_vcheckbox_0167_0167_0833_10_interpolator = 2130772073;
    public static final int originui_vcheckbox_0167_0167_083_10_interpolator = 2130772074;
    public static final int originui_vcheckbox_0167_0_024_10_interpolator = 2130772075;
    public static final int originui_vcheckbox_0167_0_025_10_interpolator = 2130772076;
    public static final int originui_vcheckbox_0167_0_0833_10_interpolator = 2130772077;
    public static final int originui_vcheckbox_017_0_025_10_interpolator = 2130772078;
    public static final int originui_vcheckbox_017_0_0833_0793_interpolator = 2130772079;
    public static final int originui_vcheckbox_017_0_0833_0833_interpolator = 2130772080;
    public static final int originui_vcheckbox_017_0_0833_10_interpolator = 2130772081;
    public static final int originui_vcheckbox_017_0_083_10_interpolator = 2130772082;
    public static final int originui_vcheckbox_01_0001_0714_10_interpolator = 2130772083;
    public static final int originui_vcheckbox_0248_0_0232_10_interpolator = 2130772084;
    public static final int originui_vcheckbox_025_0173_025_10_interpolator = 2130772085;
    public static final int originui_vcheckbox_028_04_02_10_interpolator = 2130772086;
    public static final int originui_vcheckbox_028_0_024_10_interpolator = 2130772087;
    public static final int originui_vcheckbox_033_0_025_10_interpolator = 2130772088;
    public static final int originui_vcheckbox_033_0_067_10_interpolator = 2130772089;
    public static final int originui_vcheckbox_0_0_062_10_interpolator = 2130772090;

    /**
     * Because the constructor is private, no code outside this class can create an instance, so
     * the fields are only read statically.
     */
    private R$anim() {
    }
}
