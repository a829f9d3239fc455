/*
 * Holds named int constants for menu attributes, and the private constructor keeps the class a
 * pure holder of static values.
 */
package com.torviria.widget.vlinearmenu;

public final class R$attr {
    /**
     * The values rise with the names but at uneven gaps, from 2130968771 to 2130970483, so no
     * constant can be derived from another by offset and each must be referenced by name.
     */
    public static final int canSelect = 2130968771;
    public static final int cornerRadius = 2130968964;
    public static final int filletEnable = 2130969208;
    public static final int icon_only_itemLayout = 2130969304;
    public static final int iconmore = 2130969308;
    public static final int isLinearMenuViewFitSystemBarHeight = 2130969362;
    public static final int isUseLandStyleWhenOrientationLand = 2130969370;
    public static final int maxFontLevel = 2130969607;
    public static final int menuChoiceMode = 2130969616;
    public static final int menuItemIconTint = 2130969618;
    public static final int menuItemTitleTint = 2130969619;
    public static final int paddingEnd = 2130969697;
    public static final int paddingStart = 2130969700;
    public static final int pop_Background = 2130969732;
    public static final int pop_horizontalOffset = 2130969733;
    public static final int pop_itemTextAppearance = 2130969734;
    public static final int pop_maxPopWidth = 2130969735;
    public static final int pop_minPopWidth = 2130969736;
    public static final int pop_verticalOffset = 2130969737;
    /**
     * These are static final ints with constant initializers, so the Java compiler copies their
     * values into any class that reads them, and a change here takes effect there only after those
     * classes are recompiled.
     */
    public static final int title_buttom_itemLayout = 2130970162;
    public static final int title_right_itemLayout = 2130970163;
    public static final int vIsCardStyle = 2130970237;
    public static final int vLinearMenuType = 2130970257;
    public static final int vitemSpace = 2130970483;

    private R$attr() {
    }
}
