/*
 * Holds style resource IDs as compile-time int constants, one per style name, from 2131820871 to
 * 2131820880 in the order listed; the style contents are not part of this class.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class R$style {
  public static final int Torviria_VCoordinatorLayout_CollapsedSubTitle = 2131820871;

  public static final int Torviria_VCoordinatorLayout_CollapsedTitle = 2131820872;

  public static final int Torviria_VCoordinatorLayout_CoordinatorLayout = 2131820873;

  public static final int Torviria_VCoordinatorLayout_ExpandedSubTitle = 2131820874;

  public static final int Torviria_VCoordinatorLayout_ExpandedTitle = 2131820875;

  public static final int Torviria_VCoordinatorLayout_ScrollingView = 2131820876;

  public static final int Torviria_VCoordinatorLayout_ScrollingView_Below_Appbarlayout = 2131820877;

  public static final int Torviria_VCoordinatorLayout_VAppBarLayout = 2131820878;

  public static final int Torviria_VCoordinatorLayout_VCollapsingToolbarLayout = 2131820879;

  /**
   * Its own style with its own ID, next to the plain VCollapsingToolbarLayout style at 2131820879,
   * so code must name whichever one it means.
   */
  public static final int Torviria_VCoordinatorLayout_VCollapsingToolbarLayout_diff = 2131820880;

  private R$style() {}
}
