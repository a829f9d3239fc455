/*
 * Lists eighteen attribute ids for the progress indicator and related widget settings as static
 * int constants. Names are sorted with capitalized names first, and the ids rise along the list.
 */
package com.torviria.widget.components;

public final class R$attr {
    /**
     * The two capitalized names come first and hold the two lowest ids, 2130968588 and 2130968589.
     */
    public static final int VProgressBar_Circle = 2130968588;
    public static final int VProgressBar_Point = 2130968589;
    public static final int isAdapterFontSize = 2130969348;
    public static final int vProgressIndicatorStyle = 2130970300;
    public static final int vTouchIntercept = 2130970326;
    public static final int vhideAnimationBehavior = 2130970457;
    public static final int vindicatorColor = 2130970475;
    public static final int vindicatorDirectionCircular = 2130970476;
    public static final int vindicatorDirectionLinear = 2130970477;
    public static final int vindicatorInset = 2130970478;
    public static final int vindicatorSize = 2130970479;
    public static final int vindicatorType = 2130970480;
    public static final int vminHideDelay = 2130970520;
    public static final int vshowAnimationBehavior = 2130970532;
    public static final int vshowDelay = 2130970533;
    public static final int vtrackColor = 2130970654;
    public static final int vtrackCornerRadius = 2130970655;
    public static final int vtrackThickness = 2130970656;

    /**
     * Blocks instantiation, since the class only carries constants.
     */
    private R$attr() {
    }
}
