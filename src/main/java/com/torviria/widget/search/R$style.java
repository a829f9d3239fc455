/*
 * Names 15 style identifiers as compile-time constants in a final class whose private constructor
 * blocks instantiation.
 */
package com.torviria.widget.search;

public final class R$style {
    public static final int Style = 2131820967;
    public static final int Style_Vigour = 2131820968;
    public static final int Style_Vigour_VSearchView = 2131820970;
    public static final int Style_Vigour_VSearchView2 = 2131820971;
    /**
     * Here listing order departs from value order: the VSearchView2 entries come before the
     * VSearchView_ entries yet have higher values, so no code may assume the fields are sorted by
     * value. No two values repeat.
     */
    public static final int VSearchView = 2131821360;
    public static final int VSearchView2 = 2131821366;
    public static final int VSearchView2_Button = 2131821367;
    public static final int VSearchView2_TextAppearance = 2131821368;
    public static final int VSearchView2_Widget = 2131821369;
    public static final int VSearchView2_Widget_Light = 2131821370;
    public static final int VSearchView_Button = 2131821361;
    public static final int VSearchView_Widget = 2131821362;
    public static final int VSearchView_Widget_Dark = 2131821363;
    public static final int VSearchView_Widget_Edit = 2131821364;
    public static final int VSearchView_Widget_Light = 2131821365;

    private R$style() {
    }
}
