/*
 * Holds four color resource IDs as compile-time int constants, covering title and subtitle in
 * expanded and collapsed forms; the colors themselves are not stored here.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class R$color {
  public static final int torviria_vcoordinatorlayout_collapsesubtitle_textcolor_vos5_0 = 2131100711;

  public static final int torviria_vcoordinatorlayout_collapsetitle_textcolor_vos5_0 = 2131100712;

  public static final int torviria_vcoordinatorlayout_expandedsubtitle_textcolor_vos5_0 = 2131100713;

  public static final int torviria_vcoordinatorlayout_expandedtitle_textcolor_vos5_0 = 2131100714;

  private R$color() {}
}
