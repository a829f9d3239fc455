/*
 * Lists integer Android attribute identifiers for the thumb selector and the toast text style,
 * whose values reappear as entries in the styleable arrays.
 */
package com.torviria.widget.components.indexbar;

public final class R$attr {
    /**
     * Same value as the first entry of R$styleable.VThumbSelector, so index 0 of attributes
     * obtained with that array holds this attribute.
     */
    public static final int autoSwitchHeight = 2130968663;
    public static final int thumbSelectorActiveColor = 2130970116;
    public static final int thumbSelectorActiveHeight = 2130970117;
    public static final int thumbSelectorActiveRadius = 2130970118;
    public static final int thumbSelectorActiveWidth = 2130970119;
    public static final int thumbSelectorFollowColor = 2130970120;
    public static final int thumbSelectorFollowRadius = 2130970121;
    public static final int thumbSelectorTextColor = 2130970122;
    public static final int thumbSelectorTextSize = 2130970123;
    public static final int toastTextStyle = 2130970164;

    /**
     * Private so other classes cannot create instances; only the constants are used.
     */
    private R$attr() {
    }
}
