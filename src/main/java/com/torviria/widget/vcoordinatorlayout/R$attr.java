/*
 * Lists attribute resource IDs as static final int constants, one per attribute name, so code
 * refers to an attribute by this number rather than by its name. Each is a compile-time constant,
 * which the compiler copies into every class that reads it; a changed value therefore reaches
 * those classes only when they are recompiled too.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class R$attr {
  /**
   * Values rise from this line to the last constant, so no two attributes here share an ID, and
   * any of them can be a case label in a switch, which Java permits only for constant expressions.
   */
  public static final int coordinatorLayoutStyle = 2130968957;

  public static final int fontVariationSettings = 2130969254;

  public static final int isNeedUpdateFromToolbar = 2130969366;

  public static final int isUseLandCollapsingWhenOrientationLand = 2130969369;

  /**
   * Nothing ties a constant to its name at run time: a lookup finds the intended attribute only if
   * this number equals the ID the packaged resources give it, so a hand-edited value points
   * somewhere else.
   */
  public static final int textAllCaps = 2130970040;

  public static final int textLocale = 2130970095;

  public static final int vIsScrollViewClipChildren = 2130970245;

  public static final int vIsTargetScrollViewCheckItemDecoration = 2130970247;

  public static final int vIsTargetScrollViewItemDecorationDrawableString = 2130970248;

  public static final int vIsVToolbarTitleCenter = 2130970250;

  public static final int vTabLayoutId = 2130970318;

  public static final int vToolbarActionmenuviewCollapsedOffset = 2130970322;

  public static final int vToolbarActionmenuviewExpandedOffset = 2130970323;

  public static final int vVDividerId = 2130970329;

  public static final int vVSearchViewId = 2130970335;

  public static final int vappbarLayoutBehaviorInterceptTouchEvent = 2130970337;

  public static final int vappbarLayoutExpandedCollapsedDragEnable = 2130970338;

  public static final int vappbarLayoutId = 2130970339;

  public static final int vappbarLayoutOvserScrollEnable = 2130970340;

  public static final int vappbarLayoutOvserScrollOffsetDown = 2130970341;

  public static final int vbehavior_overlapTop = 2130970374;

  public static final int vbreakPointHeightKeepCollapsed = 2130970391;

  public static final int vchildViewPinGravity = 2130970394;

  public static final int vcollapseTextEnabled = 2130970400;

  public static final int vcollapsedSubtitleMarginTop = 2130970401;

  public static final int vcollapsedSubtitleTextAppearance = 2130970402;

  public static final int vcollapsedSubtitleTextColor = 2130970403;

  public static final int vcollapsedTitleGravity = 2130970404;

  public static final int vcollapsedTitleTextAppearance = 2130970405;

  public static final int vcollapsedTitleTextColor = 2130970406;

  public static final int vcollapsingToolbarLayoutId = 2130970407;

  public static final int vcontentScrim = 2130970412;

  public static final int vdrawableChildInvalidate = 2130970426;

  public static final int velevation = 2130970429;

  public static final int vexpanded = 2130970439;

  public static final int vexpandedMinHeight = 2130970440;

  public static final int vexpandedSubtitleMarginTop = 2130970441;

  public static final int vexpandedSubtitleTextAppearance = 2130970442;

  public static final int vexpandedSubtitleTextColor = 2130970443;

  public static final int vexpandedTitleGravity = 2130970444;

  /**
   * This general margin sits beside four side-specific ones, Bottom, End, Start and Top, each with
   * its own ID from 2130970445 to 2130970449; any rule for which wins when several are set is not
   * decided in this class.
   */
  public static final int vexpandedTitleMargin = 2130970445;

  public static final int vexpandedTitleMarginBottom = 2130970446;

  public static final int vexpandedTitleMarginEnd = 2130970447;

  public static final int vexpandedTitleMarginStart = 2130970448;

  public static final int vexpandedTitleMarginTop = 2130970449;

  public static final int vexpandedTitleTextAppearance = 2130970450;

  public static final int vexpandedTitleTextColor = 2130970451;

  public static final int vexpandedTitleTextSize = 2130970452;

  /**
   * A separate attribute from vexpandedTitleTextSize just above, 2130970453 against 2130970452, so
   * a value supplied for one is not read through the other.
   */
  public static final int vexpandedTitleTextSize_2Lines = 2130970453;

  public static final int vextraMultilineHeightEnabled = 2130970454;

  public static final int vforceApplySystemWindowInsetTop = 2130970456;

  public static final int visTargetScrollViewBelowBarLayout = 2130970481;

  public static final int vlayout_collapseMode = 2130970505;

  public static final int vlayout_collapseParallaxMultiplier = 2130970506;

  public static final int vlayout_followAppbarLayoutBg = 2130970507;

  public static final int vlayout_followAppbarLayoutBlur = 2130970508;

  public static final int vlayout_scrollEffect = 2130970509;

  public static final int vlayout_scrollFlags = 2130970510;

  public static final int vlayout_scrollInterpolator = 2130970511;

  public static final int vliftOnScroll = 2130970512;

  public static final int vliftOnScrollTargetViewId = 2130970513;

  public static final int vscrimAnimationDuration = 2130970523;

  public static final int vscrimVisibleHeightTrigger = 2130970524;

  public static final int vsearchMenuActionViewId = 2130970529;

  /**
   * The four vstate_ constants take 2130970587 through 2130970590 in a row, yet this class stores
   * them exactly like the other attributes and gives them no extra meaning.
   */
  public static final int vstate_collapsed = 2130970587;

  public static final int vstate_collapsible = 2130970588;

  public static final int vstate_liftable = 2130970589;

  public static final int vstate_lifted = 2130970590;

  public static final int vstatusBarForeground = 2130970591;

  public static final int vstatusBarScrim = 2130970592;

  public static final int vsubtitle = 2130970593;

  public static final int vsubtitleMaxLines = 2130970594;

  public static final int vtargetBottomBarAnchorTopViewFlag = 2130970621;

  public static final int vtargetBottomBarAnchorTopViewId = 2130970622;

  public static final int vtargetBottomBarViewId = 2130970623;

  /**
   * The vtarget constants run without a gap from 2130970621 to 2130970631, but this class offers
   * no way to reach one from another; each is used by its own name.
   */
  public static final int vtargetNestScrollId = 2130970624;

  public static final int vtargetScrollViewId = 2130970625;

  public static final int vtargetTopBarAnchorBottomViewFlag = 2130970626;

  public static final int vtargetTopBarAnchorBottomViewId = 2130970627;

  public static final int vtargetTopBarSearchViewResultAnchorBottomViewId = 2130970628;

  public static final int vtargetTopBarViewId = 2130970629;

  public static final int vtargetVBlankViewId = 2130970630;

  public static final int vtargetViewPagerId = 2130970631;

  public static final int vtextCollapseMode = 2130970632;

  public static final int vtextPositionInterpolator = 2130970635;

  public static final int vtitle = 2130970636;

  public static final int vtitleAddMoreSearchViewResultNestScrollId = 2130970637;

  public static final int vtitleAddMoreSearchViewResultScrollViewId = 2130970638;

  public static final int vtitleAddMoreSearchViewResultScrollViewWindowBgColorResId = 2130970639;

  public static final int vtitleAddMoreSearchViewResultViewPagerId = 2130970640;

  public static final int vtitleAddMoreViewLayoutResId = 2130970641;

  public static final int vtitleAddMoreViewType = 2130970642;

  public static final int vtitleMaxLines = 2130970643;

  public static final int vtitleShowSearchMenu = 2130970644;

  public static final int vtitleVTabLayoutResId = 2130970646;

  /**
   * Like the other names ending in Id, this is an attribute ID from this class, not a view ID from
   * R$id; passing it where a view ID is wanted would look up the wrong thing.
   */
  public static final int vtoolbarId = 2130970653;

  public static final int vviewShowType = 2130970658;

  /**
   * Private, so code outside the class cannot create an instance; all members are static and none
   * is needed.
   */
  private R$attr() {}
}
