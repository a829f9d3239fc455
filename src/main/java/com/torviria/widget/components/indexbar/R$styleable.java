/*
 * Pairs each attribute array with index constants, so code can read the values it obtains through
 * one of these arrays by position instead of by attribute identifier.
 */
package com.torviria.widget.components.indexbar;

public final class R$styleable {
    /**
     * Entry 0 equals R$attr.toastTextStyle, which is why VTheme_toastTextStyle is 0; the index
     * constants below assume this exact order.
     */
    public static final int[] VTheme = {2130970164, 2130970202, 2130970319, 2130970320, 2130970321, 2130970324, 2130970325};
    public static final int VTheme_toastTextStyle = 0;
    public static final int VTheme_vActionButtonStyle = 1;
    public static final int VTheme_vTabSelectorStyle = 2;
    public static final int VTheme_vToolBarEditButtonStyle = 3;
    public static final int VTheme_vToolBarEditCenterTitleStyle = 4;
    public static final int VTheme_vToolbarNavigationButtonStyle = 5;
    public static final int VTheme_vToolbarStyle = 6;
    /**
     * Each entry matches an R$attr constant in order: VThumbSelector_thumbSelectorTextSize is 8,
     * picking 2130970123, which is R$attr.thumbSelectorTextSize.
     */
    public static final int[] VThumbSelector = {2130968663, 2130970116, 2130970117, 2130970118, 2130970119, 2130970120, 2130970121, 2130970122, 2130970123};
    /**
     * Reordering the array without updating these indexes would make lookups read the wrong
     * attribute.
     */
    public static final int VThumbSelector_autoSwitchHeight = 0;
    public static final int VThumbSelector_thumbSelectorActiveColor = 1;
    public static final int VThumbSelector_thumbSelectorActiveHeight = 2;
    public static final int VThumbSelector_thumbSelectorActiveRadius = 3;
    public static final int VThumbSelector_thumbSelectorActiveWidth = 4;
    public static final int VThumbSelector_thumbSelectorFollowColor = 5;
    public static final int VThumbSelector_thumbSelectorFollowRadius = 6;
    public static final int VThumbSelector_thumbSelectorTextColor = 7;
    public static final int VThumbSelector_thumbSelectorTextSize = 8;

    private R$styleable() {
    }
}
