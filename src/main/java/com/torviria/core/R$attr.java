/*
 * Int constants that the styleable arrays gather into attribute lists; the private constructor
 * keeps the class from being instantiated.
 */
package com.torviria.core;

public final class R$attr {
    public static final int blurShareGroupId = 2130968711;
    public static final int layout_os50_blur_effect = 2130969492;
    public static final int vKeepBackground = 2130970252;
    public static final int vblurSource = 2130970390;
    public static final int vclearInnerChildBackgroundLevel = 2130970395;
    public static final int vmaterialGroupId = 2130970519;

    private R$attr() {
    }
}
