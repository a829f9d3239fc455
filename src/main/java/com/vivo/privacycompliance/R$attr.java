/*
 * Holds the int identifiers of the theme and style attributes that the privacy-compliance views
 * read. Each value is a lookup key for calls such as Context.obtainStyledAttributes or TypedArray
 * getters, not a size or a color itself. Every constant is a compile-time constant, so each class
 * that references one copies the number when it is compiled. A changed value here reaches those
 * classes only when they are recompiled.
 */
package com.vivo.privacycompliance;

public final class R$attr {
    /**
     * Values rise in the same order as the names and all share the upper half 0x7f04. Under
     * Android's resource-ID packing, that half carries the package byte and the type byte, so only
     * the low 16 bits tell one attribute from another.
     */
    public static final int is_adapter_text_size = 0x7f04031f;
    public static final int is_layout_no_limits = 0x7f040320;
    /**
     * Numbering need not be contiguous: 0x7f040320 is followed here by 0x7f040322.
     */
    public static final int is_observer_navigationBar = 0x7f040322;
    public static final int is_observer_taskBar = 0x7f040323;
    public static final int start_anim_bottom = 0x7f040566;
    public static final int vPrivacyAppContentTop = 0x7f040697;
    public static final int vPrivacyAppIconWidthHeight = 0x7f040698;
    public static final int vPrivacyAppNameTextSize = 0x7f040699;
    public static final int vPrivacyAppNameTop = 0x7f04069a;
    public static final int vPrivacyButtonAreaBottom = 0x7f04069b;
    public static final int vPrivacyButtonAreaMinHeight = 0x7f04069c;
    public static final int vPrivacyButtonMarginStartEnd = 0x7f04069d;
    public static final int vPrivacyButtonStyle = 0x7f04069e;
    public static final int vPrivacyCheckboxAreaTop = 0x7f04069f;
    public static final int vPrivacyCheckboxPaddingStart = 0x7f0406a0;
    public static final int vPrivacyCheckboxTextColor = 0x7f0406a1;
    public static final int vPrivacyCheckboxTextSize = 0x7f0406a2;
    public static final int vPrivacyCheckboxTopMargin = 0x7f0406a3;
    public static final int vPrivacyContentTop = 0x7f0406a4;
    public static final int vPrivacyDialogCheckboxAreaMarginTop = 0x7f0406a5;
    public static final int vPrivacyDialogCheckboxMarginBottom = 0x7f0406a6;
    public static final int vPrivacyDialogCheckboxMarginTop = 0x7f0406a7;
    public static final int vPrivacyDialogCheckboxPaddingStart = 0x7f0406a8;
    public static final int vPrivacyDialogCheckboxTextColor = 0x7f0406a9;
    public static final int vPrivacyDialogCheckboxTextSize = 0x7f0406aa;
    public static final int vPrivacyDialogMarginStartEnd = 0x7f0406ab;
    public static final int vPrivacyDialogOperateMarginBottom = 0x7f0406ac;
    public static final int vPrivacyDialogOperateMarginTop = 0x7f0406ad;
    public static final int vPrivacyDialogStateLineSpacing = 0x7f0406ae;
    public static final int vPrivacyDialogStateMarginTop = 0x7f0406af;
    public static final int vPrivacyDialogStateTextColor = 0x7f0406b0;
    public static final int vPrivacyDialogStateTextSize = 0x7f0406b1;
    public static final int vPrivacyNegativeButtonStyle = 0x7f0406b2;
    public static final int vPrivacyOperateTop = 0x7f0406b3;
    public static final int vPrivacyPositiveButtonStyle = 0x7f0406b4;
    public static final int vPrivacyScrollViewBottom = 0x7f0406b5;
    public static final int vPrivacyScrollViewTop = 0x7f0406b6;
    public static final int vPrivacySloganTop = 0x7f0406b7;
    public static final int vPrivacyStateLineSpacing = 0x7f0406b8;
    public static final int vPrivacyStateTextColor = 0x7f0406b9;
    public static final int vPrivacyStateTextSize = 0x7f0406ba;
    public static final int vPrivacyViewMarginStartEnd = 0x7f0406bb;

    /**
     * The private constructor blocks instantiation; the class only serves as a namespace for its
     * static constants.
     */
    private R$attr() {
    }
}
