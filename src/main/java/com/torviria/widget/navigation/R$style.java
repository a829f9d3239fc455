/*
 * Lists the style resource identifiers for the bottom navigation view and its badges: badge
 * drawable styles and text appearances, a pad style, a base view style, and text appearances for
 * active, inactive and material labels. Most of these repeat across release suffixes such as
 * Rom13_5, Rom14_0, Vos5_0 and Vos6_0. Like the other tables, the class only holds the values.
 */
package com.torviria.widget.navigation;

/**
 * The fields are compile-time constants, so their values are copied into the classes that use them
 * and change there only after those classes are recompiled.
 */
public final class R$style {
    public static final int TorviRia_VBadgeDrawable_Style_Rom13_5 = 2131820865;
    public static final int TorviRia_VBottomNavigation_VBadgeDrawable_Style_Rom13_5 = 2131820867;
    public static final int TorviRia_VBottomNavigation_VBadgeDrawable_Style_Vos5_0 = 2131820868;
    public static final int TorviRia_VBottomNavigation_VBadgeDrawable_TextApperance_Rom13_5 = 2131820869;
    public static final int TorviRia_VBottomNavigation_VBadgeDrawable_TextApperance_Vos5_0 = 2131820870;
    /**
     * This value is lower than the five badge entries above it, so the constants in this class are
     * not listed in value order.
     */
    public static final int Origin_VBottomNavigationView_Pad = 2131820857;
    public static final int Style_Vigour_VBottomNavigationView = 2131820969;
    /**
     * Starting on the next line, the VBottomNavigationView text appearances take consecutive
     * values, 2131821440 through 2131821457, one per line.
     */
    public static final int Vigour_TextAppearance_Badge = 2131821438;
    public static final int Vigour_TextAppearance_VBottomNavigationView = 2131821440;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Active = 2131821441;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Active_Rom13_5 = 2131821442;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Active_Rom14_0 = 2131821443;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Active_Vos5_0 = 2131821444;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Active_Vos6_0 = 2131821445;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Inactive = 2131821446;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Inactive_Rom13_5 = 2131821447;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Inactive_Rom14_0 = 2131821448;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Inactive_Vos5_0 = 2131821449;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Inactive_Vos6_0 = 2131821450;
    /**
     * The Material group nests Active and Inactive under Rom13_5 and Rom14. The plain Active and
     * Inactive groups above use Rom14_0 and add Vos suffixes.
     */
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material = 2131821451;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material_Rom13_5 = 2131821452;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material_Rom13_5_Active = 2131821453;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material_Rom13_5_Inactive = 2131821454;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material_Rom14 = 2131821455;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material_Rom14_Active = 2131821456;
    public static final int Vigour_TextAppearance_VBottomNavigationView_Material_Rom14_Inactive = 2131821457;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$style() {
    }
}
