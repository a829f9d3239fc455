/*
 * Holds three integer resource IDs as int constants; the numbers named here are IDs, not the
 * maxline or duration values themselves.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class R$integer {
  public static final int torviria_vcoordinatorlayout_subtitle_maxline_vos5_0 = 2131361841;

  public static final int torviria_vcoordinatorlayout_title_maxline_vos5_0 = 2131361842;

  public static final int torviria_vcoordinatorlayout_vappbarlayout_elevation_anim_duration_vos_5 = 2131361843;

  private R$integer() {}
}
