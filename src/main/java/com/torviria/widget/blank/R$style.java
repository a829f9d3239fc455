/*
 * Named int constants for the blank view styles. VBlank_Common and VBlank_Button_Stroke_Oval each
 * have variants with suffixes such as vos5_0 or vos7_0, plus pad_vos7_0 variants. VBlank and
 * VBlank_Domestic stand alone.
 */
package com.torviria.widget.blank;

public final class R$style {
    public static final int VBlank = 2131821303;
    public static final int VBlank_Button_Stroke_Oval = 2131821304;
    public static final int VBlank_Button_Stroke_Oval_pad_vos7_0 = 2131821305;
    public static final int VBlank_Button_Stroke_Oval_vos5_0 = 2131821306;
    public static final int VBlank_Button_Stroke_Oval_vos7_0 = 2131821307;
    public static final int VBlank_Common = 2131821308;
    public static final int VBlank_Common_Vos5_0 = 2131821309;
    public static final int VBlank_Common_Vos6_0 = 2131821310;
    public static final int VBlank_Common_Vos7_0 = 2131821311;
    public static final int VBlank_Common_pad_Vos7_0 = 2131821312;
    public static final int VBlank_Domestic = 2131821313;

    private R$style() {
    }
}
