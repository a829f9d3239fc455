/*
 * Holds int constants naming the attribute resources the navigation widget reads, such as badge
 * radii, item padding, icon and text tint, offsets and motion timing. Code can use a field here
 * instead of a literal number. Every field is final, so code can only read it.
 */
package com.torviria.widget.navigation;

/**
 * Each field is a public static final int set from a literal. Java inlines such constants into the
 * classes that use them, so a changed value reaches those classes only after they are recompiled.
 */
public final class R$attr {
    /**
     * Values rise from top to bottom. The one capitalized name is listed ahead of all the
     * lowercase names.
     */
    public static final int VbottomNavigationStyle = 2130968592;
    public static final int backgroundColor = 2130968670;
    public static final int badgeRadius = 2130968682;
    public static final int badgeTextColor = 2130968684;
    public static final int badgeWidePadding = 2130968685;
    public static final int badgeWithTextRadius = 2130968686;
    public static final int colorOnSecondaryContainer = 2130968901;
    public static final int colorOnSurfaceVariant = 2130968904;
    public static final int colorSurface = 2130968917;
    public static final int elevation = 2130969149;
    public static final int horizontalOffset = 2130969289;
    public static final int horizontalOffsetWithText = 2130969290;
    public static final int itemActiveIndicatorStyle = 2130969380;
    public static final int itemBackground = 2130969381;
    public static final int itemHorizontalTranslationEnabled = 2130969384;
    public static final int itemIconSize = 2130969386;
    public static final int itemIconTint = 2130969387;
    public static final int itemPaddingBottom = 2130969393;
    public static final int itemPaddingTop = 2130969394;
    public static final int itemRippleColor = 2130969395;
    public static final int itemTextAppearanceActive = 2130969407;
    public static final int itemTextAppearanceInactive = 2130969408;
    public static final int itemTextColor = 2130969409;
    public static final int marginHorizontal = 2130969565;
    public static final int maxCharacterCount = 2130969606;
    public static final int motionDurationLong1 = 2130969633;
    public static final int motionEasingStandard = 2130969643;
    public static final int number = 2130969681;
    public static final int vAdapterVerticalImmersive = 2130970203;
    public static final int vAddHorizontalAvoidanceBar = 2130970204;
    public static final int vAutoTheme = 2130970207;
    public static final int vIsCardStyle = 2130970237;
    public static final int vItemNativeID = 2130970251;
    public static final int vNavigationBlurContentType = 2130970261;
    public static final int verticalOffset = 2130970437;
    public static final int verticalOffsetWithText = 2130970438;
    public static final int vlineHeight = 2130970515;

    /**
     * The private constructor stops the class from being instantiated. The class only groups the
     * constants.
     */
    private R$attr() {
    }
}
