/*
 * Holds 2003 named int constants, one per attribute name, and no other state or behaviour. Callers
 * read them statically as R$attr.name, because the class cannot be instantiated or extended. Each
 * field is a static final int set from a literal, so it is a compile-time constant. The Java
 * compiler copies such a constant into every class that reads it, which means a changed value here
 * reaches a caller only after that caller is recompiled. The values run from 2130968576 at the
 * first field to 2130970680 at the last, a span of 2105 numbers, so about a hundred numbers inside
 * that span have no field here. Neighbouring names therefore do not always get neighbouring
 * values.
 */
package com.vivo.common;

/**
 * Final, and its only constructor is private, so the class works purely as a namespace for its
 * static fields. The dollar sign is an ordinary identifier character in Java, so source code
 * writes the class name with it exactly as declared. Every field is a compile-time constant, so
 * any of them can serve as a case label in a switch statement or as an annotation argument, where
 * a non-constant int would not compile.
 */
public final class R$attr {

    /**
     * Empty private constructor; it is the only constructor, so outside code cannot write new
     * R$attr(). With every member static, an instance would hold nothing anyway.
     */
    private R$attr() {
    }

    /**
     * Lowest value in the class. The three Scroll-prefixed names that open the list take
     * 2130968576, 2130968577 and 2130968578 in a row. This constant is not the same as
     * scroll_indicator_size (2130969825) further down, so swapping one name for the other reads a
     * different attribute even though the names look alike.
     */
    public static final int ScrollIndicatorSize = 2130968576;

    /**
     * Distinct from scroll_item_space (2130969827). The camel-case and underscore spellings are
     * separate constants with unrelated values, not aliases for each other.
     */
    public static final int ScrollItemSpace = 2130968577;

    /**
     * Distinct from scroll_item_text_size (2130969830); 2130968578 and 2130969830 differ by 1252,
     * so the two names cannot be mixed up without reading another attribute.
     */
    public static final int ScrollItemTextSize = 2130968578;

    /**
     * SharedValue and SharedValueId sit on consecutive values, 2130968579 and 2130968580. Callers
     * should still take each one by name, because nothing in this class promises that such pairs
     * stay adjacent.
     */
    public static final int SharedValue = 2130968579;

    public static final int SharedValueId = 2130968580;

    public static final int VBlankTextViewTextColor = 2130968581;

    /**
     * The three VCheckBox_ constants take 2130968582 to 2130968584 and are followed by the three
     * numbered dialog button styles. The value order here follows the declaration order, not any
     * grouping by widget.
     */
    public static final int VCheckBox_Background = 2130968582;

    public static final int VCheckBox_Frame = 2130968583;

    public static final int VCheckBox_Tick = 2130968584;

    /**
     * VDialogButton1Style, VDialogButton2Style and VDialogButton3Style are 2130968585, 2130968586
     * and 2130968587. They happen to be consecutive, but adding the button number to a base value
     * would fail as soon as a value moves, so each style should be referenced by its own name.
     */
    public static final int VDialogButton1Style = 2130968585;

    public static final int VDialogButton2Style = 2130968586;

    public static final int VDialogButton3Style = 2130968587;

    /**
     * VProgressBar_Circle (2130968588) and VProgressBar_Point (2130968589) are separate constants.
     * Neither is related by value to vProgressIndicatorStyle (2130970300), which lies near the far
     * end of the list.
     */
    public static final int VProgressBar_Circle = 2130968588;

    public static final int VProgressBar_Point = 2130968589;

    /**
     * The VRadioButton_ pair takes 2130968590 and 2130968591, right after the progress bar pair
     * and not beside the VCheckBox_ trio. Values in this class are not grouped by the widget a
     * name suggests.
     */
    public static final int VRadioButton_Background = 2130968590;

    public static final int VRadioButton_Frame = 2130968591;

    /**
     * VbottomNavigationStyle (2130968592) and bottomNavigationStyle (2130968742) differ only in
     * the leading letter, yet they are 150 apart and name two different attributes. A typo between
     * them compiles, because both exist, and silently reads the other attribute.
     */
    public static final int VbottomNavigationStyle = 2130968592;

    public static final int actionBarDivider = 2130968593;

    public static final int actionBarItemBackground = 2130968594;

    public static final int actionBarPopupTheme = 2130968595;

    /**
     * actionBarSize (2130968596) falls inside the run of action-prefixed names that climbs from
     * actionBarDivider at 2130968593 to actionViewClass at 2130968628. That is 36 names on 36
     * consecutive values.
     */
    public static final int actionBarSize = 2130968596;

    public static final int actionBarSplitStyle = 2130968597;

    public static final int actionBarStyle = 2130968598;

    public static final int actionBarTabBarStyle = 2130968599;

    public static final int actionBarTabStyle = 2130968600;

    public static final int actionBarTabTextStyle = 2130968601;

    public static final int actionBarTheme = 2130968602;

    public static final int actionBarWidgetTheme = 2130968603;

    public static final int actionButtonStyle = 2130968604;

    public static final int actionDropDownStyle = 2130968605;

    public static final int actionLayout = 2130968606;

    public static final int actionMenuTextAppearance = 2130968607;

    public static final int actionMenuTextColor = 2130968608;

    public static final int actionModeBackground = 2130968609;

    public static final int actionModeCloseButtonStyle = 2130968610;

    public static final int actionModeCloseContentDescription = 2130968611;

    public static final int actionModeCloseDrawable = 2130968612;

    public static final int actionModeCopyDrawable = 2130968613;

    public static final int actionModeCutDrawable = 2130968614;

    public static final int actionModeFindDrawable = 2130968615;

    public static final int actionModePasteDrawable = 2130968616;

    public static final int actionModePopupWindowStyle = 2130968617;

    public static final int actionModeSelectAllDrawable = 2130968618;

    public static final int actionModeShareDrawable = 2130968619;

    public static final int actionModeSplitBackground = 2130968620;

    public static final int actionModeStyle = 2130968621;

    public static final int actionModeTheme = 2130968622;

    public static final int actionModeWebSearchDrawable = 2130968623;

    public static final int actionOverflowButtonStyle = 2130968624;

    public static final int actionOverflowMenuStyle = 2130968625;

    public static final int actionProviderClass = 2130968626;

    public static final int actionTextColorAlpha = 2130968627;

    public static final int actionViewClass = 2130968628;

    public static final int activityChooserViewStyle = 2130968629;

    public static final int adapterOS6_color_res = 2130968630;

    public static final int adapterOS6_src_res = 2130968631;

    public static final int alertDialogButtonGroupStyle = 2130968632;

    public static final int alertDialogCenterButtons = 2130968633;

    public static final int alertDialogStyle = 2130968634;

    public static final int alertDialogTheme = 2130968635;

    public static final int allowStacking = 2130968636;

    /**
     * alpahEnd (2130968637) and alpha (2130968638) are adjacent values but unrelated constants.
     * Code that reads one name never sees data stored under the other.
     */
    public static final int alpahEnd = 2130968637;

    public static final int alpha = 2130968638;

    public static final int alphabeticModifiers = 2130968639;

    public static final int altSrc = 2130968640;

    /**
     * animType (2130968641) and anim_type (2130968644) are separate constants three values apart.
     * Which spelling a caller uses decides which attribute is read.
     */
    public static final int animType = 2130968641;

    public static final int anim_end_value = 2130968642;

    public static final int anim_start_value = 2130968643;

    /**
     * anim_type sits between anim_start_value (2130968643) and animateCircleAngleTo (2130968645).
     * Its value is 2130968644, not the 2130968641 held by animType above.
     */
    public static final int anim_type = 2130968644;

    public static final int animateCircleAngleTo = 2130968645;

    public static final int animateRelativeTo = 2130968646;

    public static final int animationMode = 2130968647;

    public static final int appBarLayoutStyle = 2130968648;

    public static final int applyMotionScene = 2130968649;

    public static final int arcMode = 2130968650;

    /**
     * First gap in the numbering: arcMode is 2130968650 and this field is 2130968652, so
     * 2130968651 belongs to no name here. An ID therefore cannot be derived by adding one to its
     * predecessor.
     */
    public static final int arrowHeadLength = 2130968652;

    public static final int arrowShaftLength = 2130968653;

    /**
     * attributeName is 2130968655 while arrowShaftLength just above is 2130968653. The value
     * 2130968654 is unused, a second break in what looks like a simple count.
     */
    public static final int attributeName = 2130968655;

    public static final int autoCompleteMode = 2130968656;

    public static final int autoCompleteTextViewStyle = 2130968657;

    public static final int autoSizeMaxTextSize = 2130968658;

    public static final int autoSizeMinTextSize = 2130968659;

    public static final int autoSizePresetSizes = 2130968660;

    public static final int autoSizeStepGranularity = 2130968661;

    public static final int autoSizeTextType = 2130968662;

    /**
     * autoTransition (2130968664) follows autoSizeTextType (2130968662), skipping 2130968663. The
     * autoSize run before it, 2130968658 to 2130968662, has no gaps.
     */
    public static final int autoTransition = 2130968664;

    public static final int back_title_color = 2130968665;

    public static final int back_title_res = 2130968666;

    public static final int back_title_text = 2130968667;

    public static final int back_title_text_size = 2130968668;

    /**
     * background is 2130968669, and the background-prefixed names after it run without gaps to
     * backgroundTintMode at 2130968680. That is twelve consecutive values.
     */
    public static final int background = 2130968669;

    public static final int backgroundColor = 2130968670;

    public static final int backgroundInsetBottom = 2130968671;

    public static final int backgroundInsetEnd = 2130968672;

    public static final int backgroundInsetStart = 2130968673;

    public static final int backgroundInsetTop = 2130968674;

    public static final int backgroundOverlayColorAlpha = 2130968675;

    public static final int backgroundResource = 2130968676;

    public static final int backgroundSplit = 2130968677;

    public static final int backgroundStacked = 2130968678;

    public static final int backgroundTint = 2130968679;

    public static final int backgroundTintMode = 2130968680;

    /**
     * The badge-prefixed names run 2130968681 to 2130968686. They have v-prefixed counterparts
     * such as vbadgeGravity (2130970359) that are separate constants far down the list; the prefix
     * changes the value entirely.
     */
    public static final int badgeGravity = 2130968681;

    public static final int badgeRadius = 2130968682;

    public static final int badgeStyle = 2130968683;

    public static final int badgeTextColor = 2130968684;

    public static final int badgeWidePadding = 2130968685;

    public static final int badgeWithTextRadius = 2130968686;

    /**
     * Values keep rising here, from 2130968686 to 2130968687, even though the bririvo_ names are
     * placed between badgeWithTextRadius and barLength, out of alphabetical order. The file's
     * order follows the numbers, so finding a field means searching for its name rather than
     * assuming the names are sorted.
     */
    public static final int bririvo_blurMaterialType = 2130968687;

    public static final int bririvo_contentWidgetType = 2130968688;

    public static final int bririvo_icon = 2130968689;

    public static final int bririvo_iconSize = 2130968690;

    public static final int bririvo_title = 2130968691;

    public static final int bririvo_widgetLayout = 2130968692;

    /**
     * barLength (2130968693) resumes the b-names after the six bririvo_ fields, which take
     * 2130968687 to 2130968692. The numbering carries straight on with no gap across that
     * out-of-order block.
     */
    public static final int barLength = 2130968693;

    public static final int barrierAllowsGoneWidgets = 2130968694;

    public static final int barrierDirection = 2130968695;

    public static final int barrierMargin = 2130968696;

    /**
     * behavior_autoHide begins eleven behavior_ constants, 2130968697 to 2130968707.
     * vbehavior_overlapTop (2130970374) is a separate constant from behavior_overlapTop
     * (2130968704); the two are 1670 apart.
     */
    public static final int behavior_autoHide = 2130968697;

    public static final int behavior_autoShrink = 2130968698;

    public static final int behavior_draggable = 2130968699;

    public static final int behavior_expandedOffset = 2130968700;

    public static final int behavior_fitToContents = 2130968701;

    public static final int behavior_halfExpandedRatio = 2130968702;

    public static final int behavior_hideable = 2130968703;

    public static final int behavior_overlapTop = 2130968704;

    public static final int behavior_peekHeight = 2130968705;

    public static final int behavior_saveFlags = 2130968706;

    public static final int behavior_skipCollapsed = 2130968707;

    public static final int blankAssistText = 2130968708;

    public static final int blankText = 2130968709;

    public static final int blendSrc = 2130968710;

    /**
     * blurShareGroupId (2130968711) comes just before the boolButton run. It has no numeric link
     * to vblurEnable (2130970388) or the other v-prefixed blur names.
     */
    public static final int blurShareGroupId = 2130968711;

    /**
     * Starts eighteen boolButton constants on consecutive values, 2130968712 through
     * boolButtonPaddingTop at 2130968729. The On, Off, Disable and Loading variants each have
     * their own value, so a caller must pick the exact state-specific name.
     */
    public static final int boolButtonBg = 2130968712;

    public static final int boolButtonBgOff = 2130968713;

    public static final int boolButtonBgOn = 2130968714;

    public static final int boolButtonCircleColor = 2130968715;

    /**
     * boolButtonHand (2130968716) and boolButtonHandDisabled (2130968717) are followed by separate
     * Left and Right variants, each with its own Disabled form. Every hand variant is a distinct
     * value, with no shared base to offset from.
     */
    public static final int boolButtonHand = 2130968716;

    public static final int boolButtonHandDisabled = 2130968717;

    public static final int boolButtonHandLeft = 2130968718;

    public static final int boolButtonHandLeftDisabled = 2130968719;

    public static final int boolButtonHandMaxWidth = 2130968720;

    public static final int boolButtonHandRight = 2130968721;

    public static final int boolButtonHandRightDisabled = 2130968722;

    public static final int boolButtonLoading = 2130968723;

    /**
     * boolButtonOff (2130968724) and boolButtonOffDisable (2130968725) are different constants, as
     * are boolButtonOn (2130968726) and boolButtonOnDisable (2130968727). The Disable spelling
     * here differs from the Disabled spelling used by the hand variants above.
     */
    public static final int boolButtonOff = 2130968724;

    public static final int boolButtonOffDisable = 2130968725;

    public static final int boolButtonOn = 2130968726;

    public static final int boolButtonOnDisable = 2130968727;

    public static final int boolButtonPaddingBottom = 2130968728;

    public static final int boolButtonPaddingTop = 2130968729;

    public static final int borderRound = 2130968730;

    public static final int borderRoundPercent = 2130968731;

    /**
     * borderWidth is 2130968732 and border_width further down is 2130968735. Both names exist, so
     * either one compiles, but they are different constants.
     */
    public static final int borderWidth = 2130968732;

    /**
     * border_color (2130968733), border_visible (2130968734) and border_width (2130968735) form an
     * underscore-spelled trio that sits right after the camel-case borderRound, borderRoundPercent
     * and borderWidth.
     */
    public static final int border_color = 2130968733;

    public static final int border_visible = 2130968734;

    public static final int border_width = 2130968735;

    public static final int borderlessButtonStyle = 2130968736;

    public static final int bottomAppBarStyle = 2130968737;

    public static final int bottomBackground = 2130968738;

    public static final int bottomButtonColor = 2130968739;

    public static final int bottomButtonText = 2130968740;

    public static final int bottomInsetScrimEnabled = 2130968741;

    /**
     * bottomNavigationStyle (2130968742) is separate from VbottomNavigationStyle (2130968592) near
     * the top. The leading capital V produces a different name and a value 150 lower.
     */
    public static final int bottomNavigationStyle = 2130968742;

    public static final int bottomSheetDialogTheme = 2130968743;

    public static final int bottomSheetStyle = 2130968744;

    public static final int boxBackgroundColor = 2130968745;

    public static final int boxBackgroundMode = 2130968746;

    public static final int boxCollapsedPaddingTop = 2130968747;

    public static final int boxCornerRadiusBottomEnd = 2130968748;

    public static final int boxCornerRadiusBottomStart = 2130968749;

    public static final int boxCornerRadiusTopEnd = 2130968750;

    public static final int boxCornerRadiusTopStart = 2130968751;

    public static final int boxStrokeColor = 2130968752;

    public static final int boxStrokeErrorColor = 2130968753;

    public static final int boxStrokeWidth = 2130968754;

    public static final int boxStrokeWidthFocused = 2130968755;

    /**
     * brightness (2130968756) stands alone among button names. Names are not grouped into blocks
     * by meaning; what they share is a single rising sequence.
     */
    public static final int brightness = 2130968756;

    public static final int buttonBarButtonStyle = 2130968757;

    public static final int buttonBarNegativeButtonStyle = 2130968758;

    public static final int buttonBarNeutralButtonStyle = 2130968759;

    public static final int buttonBarPositiveButtonStyle = 2130968760;

    public static final int buttonBarStyle = 2130968761;

    public static final int buttonCompat = 2130968762;

    public static final int buttonGravity = 2130968763;

    public static final int buttonIconDimen = 2130968764;

    public static final int buttonOrientation = 2130968765;

    public static final int buttonPanelSideLayout = 2130968766;

    public static final int buttonStyle = 2130968767;

    public static final int buttonStyleSmall = 2130968768;

    public static final int buttonTint = 2130968769;

    public static final int buttonTintMode = 2130968770;

    /**
     * canSelect (2130968771) precedes the card-prefixed block, which runs without gaps from
     * cardBackgroundColor at 2130968772 to cardViewStyle at 2130968780.
     */
    public static final int canSelect = 2130968771;

    public static final int cardBackgroundColor = 2130968772;

    public static final int cardBackgroundRes = 2130968773;

    public static final int cardCornerRadius = 2130968774;

    public static final int cardElevation = 2130968775;

    public static final int cardForegroundColor = 2130968776;

    public static final int cardMaxElevation = 2130968777;

    public static final int cardPreventCornerOverlap = 2130968778;

    public static final int cardUseCompatPadding = 2130968779;

    public static final int cardViewStyle = 2130968780;

    /**
     * The carousel_ names take ten consecutive values, 2130968781 to 2130968790.
     * carousel_touchUp_dampeningFactor and carousel_touchUp_velocityThreshold carry an extra
     * underscore segment but follow the same count.
     */
    public static final int carousel_backwardTransition = 2130968781;

    public static final int carousel_emptyViewsBehavior = 2130968782;

    public static final int carousel_firstView = 2130968783;

    public static final int carousel_forwardTransition = 2130968784;

    public static final int carousel_infinite = 2130968785;

    public static final int carousel_nextState = 2130968786;

    public static final int carousel_previousState = 2130968787;

    public static final int carousel_touchUpMode = 2130968788;

    public static final int carousel_touchUp_dampeningFactor = 2130968789;

    public static final int carousel_touchUp_velocityThreshold = 2130968790;

    public static final int centerBackground = 2130968791;

    public static final int centerButtonColor = 2130968792;

    public static final int centerButtonOrientation = 2130968793;

    public static final int centerTitle = 2130968794;

    /**
     * center_bbk_right_text (2130968795) and the other center_ underscore names sit next to
     * camel-case centerTitle (2130968794). Both spellings live in one numbering, so mixing up the
     * styles reads a neighbouring attribute.
     */
    public static final int center_bbk_right_text = 2130968795;

    public static final int center_bbk_title_text = 2130968796;

    public static final int center_title_left_text = 2130968797;

    public static final int center_title_right_text = 2130968798;

    public static final int center_title_text = 2130968799;

    /**
     * cet_fontWeight (2130968800) is one of several font weight names with different prefixes. The
     * others are fce_fontWeight 2130969205, fontWeight 2130969255, jt_fontWeight 2130969411 and
     * subFontWeight 2130969981. Each prefix gives a separate constant, so the plain fontWeight
     * does not stand in for any of them.
     */
    public static final int cet_fontWeight = 2130968800;

    public static final int chainUseRtl = 2130968801;

    public static final int checkMarkCompat = 2130968802;

    public static final int checkMarkTint = 2130968803;

    public static final int checkMarkTintMode = 2130968804;

    public static final int checkboxStyle = 2130968805;

    /**
     * checkbox_compat_type (2130968806) has a radio counterpart, radio_compat_type (2130969756).
     * They are separate constants, 950 apart, so a checkbox and a radio button that share code
     * must each use their own name.
     */
    public static final int checkbox_compat_type = 2130968806;

    public static final int checkbox_disable_global_theme = 2130968807;

    /**
     * checkbox_follow_sys_color (2130968808), radio_follow_sys_color (2130969757) and
     * followSystemColor (2130969243) are three separate constants with no value shared among them.
     */
    public static final int checkbox_follow_sys_color = 2130968808;

    public static final int checkbox_svgChecked = 2130968809;

    public static final int checkbox_svgUnChecked = 2130968810;

    public static final int checkedButton = 2130968811;

    public static final int checkedChip = 2130968812;

    public static final int checkedIcon = 2130968813;

    public static final int checkedIconEnabled = 2130968814;

    public static final int checkedIconMargin = 2130968815;

    public static final int checkedIconSize = 2130968816;

    public static final int checkedIconTint = 2130968817;

    public static final int checkedIconVisible = 2130968818;

    public static final int checkedTextViewStyle = 2130968819;

    public static final int chipBackgroundColor = 2130968820;

    public static final int chipCornerRadius = 2130968821;

    public static final int chipEndPadding = 2130968822;

    public static final int chipGroupStyle = 2130968823;

    public static final int chipIcon = 2130968824;

    public static final int chipIconEnabled = 2130968825;

    public static final int chipIconSize = 2130968826;

    public static final int chipIconTint = 2130968827;

    public static final int chipIconVisible = 2130968828;

    public static final int chipMinHeight = 2130968829;

    public static final int chipMinTouchTargetSize = 2130968830;

    public static final int chipSpacing = 2130968831;

    public static final int chipSpacingHorizontal = 2130968832;

    public static final int chipSpacingVertical = 2130968833;

    public static final int chipStandaloneStyle = 2130968834;

    public static final int chipStartPadding = 2130968835;

    public static final int chipStrokeColor = 2130968836;

    public static final int chipStrokeWidth = 2130968837;

    public static final int chipStyle = 2130968838;

    public static final int chipSurfaceColor = 2130968839;

    /**
     * circleRadius (2130968840) and circle_radius (2130968841) are adjacent values under two
     * spellings of one phrase. They are distinct constants, and only the spelling chooses between
     * them.
     */
    public static final int circleRadius = 2130968840;

    public static final int circle_radius = 2130968841;

    public static final int circularProgressIndicatorStyle = 2130968842;

    /**
     * The circularflow_ names take five consecutive values, 2130968843 to 2130968847, directly
     * after circularProgressIndicatorStyle at 2130968842.
     */
    public static final int circularflow_angles = 2130968843;

    public static final int circularflow_defaultAngle = 2130968844;

    public static final int circularflow_defaultRadius = 2130968845;

    public static final int circularflow_radiusInDP = 2130968846;

    public static final int circularflow_viewCenter = 2130968847;

    public static final int clearIcon = 2130968848;

    public static final int clearIconPaddingEnd = 2130968849;

    public static final int clearIconPaddingStart = 2130968850;

    /**
     * clearImg is 2130968851 and the next field, clearsTag, is 2130968853, so 2130968852 has no
     * name here.
     */
    public static final int clearImg = 2130968851;

    /**
     * clearsTag (2130968853) is paired in purpose by name with setsTag (2130969889). Their values
     * are far apart, so the pair cannot be computed from either member.
     */
    public static final int clearsTag = 2130968853;

    public static final int clickAction = 2130968854;

    public static final int click_color = 2130968855;

    public static final int clockFaceBackgroundColor = 2130968856;

    public static final int clockHandColor = 2130968857;

    public static final int clockIcon = 2130968858;

    public static final int clockNumberTextColor = 2130968859;

    public static final int closeButton = 2130968860;

    public static final int closeIcon = 2130968861;

    public static final int closeIconEnabled = 2130968862;

    public static final int closeIconEndPadding = 2130968863;

    public static final int closeIconSize = 2130968864;

    public static final int closeIconStartPadding = 2130968865;

    public static final int closeIconTint = 2130968866;

    public static final int closeIconVisible = 2130968867;

    /**
     * closeImgHeight, closeImgMarginEnd and closeImgWidth take 2130968868 to 2130968870.
     * longTextCloseImgWidth (2130969545) is a separate constant, not an alias of closeImgWidth.
     */
    public static final int closeImgHeight = 2130968868;

    public static final int closeImgMarginEnd = 2130968869;

    public static final int closeImgWidth = 2130968870;

    public static final int closeItemLayout = 2130968871;

    public static final int collapseContentDescription = 2130968872;

    public static final int collapseIcon = 2130968873;

    public static final int collapsedSize = 2130968874;

    public static final int collapsedTitleGravity = 2130968875;

    public static final int collapsedTitleTextAppearance = 2130968876;

    public static final int collapsedTitleTextColor = 2130968877;

    public static final int collapsingToolbarLayoutLargeSize = 2130968878;

    public static final int collapsingToolbarLayoutLargeStyle = 2130968879;

    public static final int collapsingToolbarLayoutMediumSize = 2130968880;

    public static final int collapsingToolbarLayoutMediumStyle = 2130968881;

    public static final int collapsingToolbarLayoutStyle = 2130968882;

    /**
     * color (2130968883) opens a run of forty color-prefixed names that ends at
     * colorTertiaryContainer (2130968922), with no gaps. There are forty fields on forty values.
     */
    public static final int color = 2130968883;

    public static final int colorAccent = 2130968884;

    public static final int colorBackgroundFloating = 2130968885;

    public static final int colorButtonNormal = 2130968886;

    public static final int colorContainer = 2130968887;

    public static final int colorControlActivated = 2130968888;

    public static final int colorControlHighlight = 2130968889;

    public static final int colorControlNormal = 2130968890;

    public static final int colorError = 2130968891;

    public static final int colorErrorContainer = 2130968892;

    public static final int colorOnBackground = 2130968893;

    public static final int colorOnContainer = 2130968894;

    public static final int colorOnError = 2130968895;

    public static final int colorOnErrorContainer = 2130968896;

    public static final int colorOnPrimary = 2130968897;

    public static final int colorOnPrimaryContainer = 2130968898;

    public static final int colorOnPrimarySurface = 2130968899;

    public static final int colorOnSecondary = 2130968900;

    public static final int colorOnSecondaryContainer = 2130968901;

    public static final int colorOnSurface = 2130968902;

    public static final int colorOnSurfaceInverse = 2130968903;

    public static final int colorOnSurfaceVariant = 2130968904;

    public static final int colorOnTertiary = 2130968905;

    public static final int colorOnTertiaryContainer = 2130968906;

    public static final int colorOutline = 2130968907;

    /**
     * colorPrimary (2130968908) sits in the middle of the color run. vcolorPrimaryVariant
     * (2130970408) is a separate constant from colorPrimaryVariant (2130968913), 1495 higher.
     */
    public static final int colorPrimary = 2130968908;

    public static final int colorPrimaryContainer = 2130968909;

    public static final int colorPrimaryDark = 2130968910;

    public static final int colorPrimaryInverse = 2130968911;

    public static final int colorPrimarySurface = 2130968912;

    public static final int colorPrimaryVariant = 2130968913;

    public static final int colorSecondary = 2130968914;

    public static final int colorSecondaryContainer = 2130968915;

    public static final int colorSecondaryVariant = 2130968916;

    /**
     * colorSurface (2130968917) has a v-prefixed twin, vcolorSurface (2130970409). The same holds
     * for colorSurfaceInverse and colorSurfaceVariant, whose twins take 2130970410 and 2130970411.
     */
    public static final int colorSurface = 2130968917;

    public static final int colorSurfaceInverse = 2130968918;

    public static final int colorSurfaceVariant = 2130968919;

    public static final int colorSwitchThumbNormal = 2130968920;

    public static final int colorTertiary = 2130968921;

    public static final int colorTertiaryContainer = 2130968922;

    public static final int commitIcon = 2130968923;

    public static final int constraintRotate = 2130968924;

    public static final int constraintSet = 2130968925;

    public static final int constraintSetEnd = 2130968926;

    public static final int constraintSetStart = 2130968927;

    public static final int constraint_referenced_ids = 2130968928;

    public static final int constraint_referenced_tags = 2130968929;

    public static final int constraints = 2130968930;

    /**
     * content is 2130968931 and contentDescription, the next field, is 2130968934. Two values,
     * 2130968932 and 2130968933, are skipped between them.
     */
    public static final int content = 2130968931;

    public static final int contentDescription = 2130968934;

    public static final int contentInsetEnd = 2130968935;

    public static final int contentInsetEndWithActions = 2130968936;

    public static final int contentInsetLeft = 2130968937;

    public static final int contentInsetRight = 2130968938;

    public static final int contentInsetStart = 2130968939;

    public static final int contentInsetStartWithNavigation = 2130968940;

    public static final int contentMarginStart = 2130968941;

    public static final int contentPadding = 2130968942;

    public static final int contentPaddingBottom = 2130968943;

    public static final int contentPaddingEnd = 2130968944;

    public static final int contentPaddingLeft = 2130968945;

    public static final int contentPaddingRight = 2130968946;

    public static final int contentPaddingStart = 2130968947;

    public static final int contentPaddingTop = 2130968948;

    public static final int contentPaddingTopBottom = 2130968949;

    public static final int contentScrim = 2130968950;

    public static final int contentText = 2130968951;

    public static final int contentTextColor = 2130968952;

    public static final int contentTextSize = 2130968953;

    /**
     * contentWidgetType (2130968954) is separate from bririvo_contentWidgetType (2130968688) and
     * from headWidgetType (2130969270).
     */
    public static final int contentWidgetType = 2130968954;

    public static final int contrast = 2130968955;

    public static final int controlBackground = 2130968956;

    public static final int coordinatorLayoutStyle = 2130968957;

    /**
     * cornerFamily and its four corner variants take 2130968958 to 2130968962. The vcornerFamily
     * group (2130970413 to 2130970417) repeats the five names with a v prefix on separate values.
     */
    public static final int cornerFamily = 2130968958;

    public static final int cornerFamilyBottomLeft = 2130968959;

    public static final int cornerFamilyBottomRight = 2130968960;

    public static final int cornerFamilyTopLeft = 2130968961;

    public static final int cornerFamilyTopRight = 2130968962;

    public static final int cornerFillet = 2130968963;

    public static final int cornerRadius = 2130968964;

    /**
     * cornerSize (2130968965) and its four corner variants run to 2130968969. vcornerSize
     * (2130970418) begins a separate group of five with the same suffixes.
     */
    public static final int cornerSize = 2130968965;

    public static final int cornerSizeBottomLeft = 2130968966;

    public static final int cornerSizeBottomRight = 2130968967;

    public static final int cornerSizeTopLeft = 2130968968;

    public static final int cornerSizeTopRight = 2130968969;

    public static final int counterEnabled = 2130968970;

    public static final int counterMaxLength = 2130968971;

    public static final int counterOverflowTextAppearance = 2130968972;

    public static final int counterOverflowTextColor = 2130968973;

    public static final int counterTextAppearance = 2130968974;

    public static final int counterTextColor = 2130968975;

    public static final int crossfade = 2130968976;

    public static final int currentState = 2130968977;

    public static final int curveFit = 2130968978;

    public static final int customBoolean = 2130968979;

    public static final int customColorDrawableValue = 2130968980;

    public static final int customColorValue = 2130968981;

    public static final int customDimension = 2130968982;

    public static final int customFloatValue = 2130968983;

    public static final int customIndicatorOffset = 2130968984;

    public static final int customIntegerValue = 2130968985;

    /**
     * customNavigationLayout (2130968987) follows customIntegerValue (2130968985), skipping
     * 2130968986.
     */
    public static final int customNavigationLayout = 2130968987;

    public static final int customPixelDimension = 2130968988;

    public static final int customReference = 2130968989;

    /**
     * customStringValue (2130968991) follows customReference (2130968989), skipping 2130968990.
     * Gaps like this recur at irregular places through the c-names.
     */
    public static final int customStringValue = 2130968991;

    public static final int customStyle = 2130968992;

    public static final int customTabIndicatorGravity = 2130968993;

    /**
     * dayInvalidStyle (2130968995) follows customTabIndicatorGravity (2130968993), skipping
     * 2130968994.
     */
    public static final int dayInvalidStyle = 2130968995;

    public static final int daySelectedStyle = 2130968996;

    public static final int dayStyle = 2130968997;

    public static final int dayTodayStyle = 2130968998;

    public static final int defaultDuration = 2130968999;

    public static final int defaultQueryHint = 2130969000;

    public static final int defaultState = 2130969001;

    /**
     * deltaPolarAngle (2130969003) follows defaultState (2130969001), skipping 2130969002.
     */
    public static final int deltaPolarAngle = 2130969003;

    public static final int deltaPolarRadius = 2130969004;

    public static final int deriveConstraintsFrom = 2130969005;

    public static final int descriptiveTitle = 2130969006;

    /**
     * dialogBackground opens the longest gap-free run in the class: 101 dialog-prefixed names from
     * 2130969007 here to dialogWidth at 2130969107, one value each.
     */
    public static final int dialogBackground = 2130969007;

    public static final int dialogBottomBoundsHeight = 2130969008;

    public static final int dialogBottomMargin = 2130969009;

    public static final int dialogButtonDividerColor = 2130969010;

    public static final int dialogButtonDividerWidth = 2130969011;

    public static final int dialogButtonPanelBottomMargin = 2130969012;

    public static final int dialogButtonPanelButtonEndMargin = 2130969013;

    public static final int dialogButtonPanelButtonMarkStartMargin = 2130969014;

    public static final int dialogButtonPanelButtonStartMargin = 2130969015;

    public static final int dialogButtonPanelDivider = 2130969016;

    public static final int dialogButtonPanelEndMargin = 2130969017;

    public static final int dialogButtonPanelStartMargin = 2130969018;

    public static final int dialogButtonPanelTopMargin = 2130969019;

    public static final int dialogButtonPanelTopStub = 2130969020;

    public static final int dialogCheckboxBottomPadding = 2130969021;

    public static final int dialogCheckboxStartPadding = 2130969022;

    public static final int dialogCheckboxTopPadding = 2130969023;

    public static final int dialogContentBottomPadding = 2130969024;

    public static final int dialogContentBottomPaddingNoButton = 2130969025;

    public static final int dialogContentEndMargin = 2130969026;

    public static final int dialogContentEndPadding = 2130969027;

    public static final int dialogContentStartMargin = 2130969028;

    public static final int dialogContentStartPadding = 2130969029;

    public static final int dialogContentTopPadding = 2130969030;

    public static final int dialogContentTopPaddingNoTitle = 2130969031;

    public static final int dialogCornerRadius = 2130969032;

    public static final int dialogDescriptionStyle = 2130969033;

    public static final int dialogDescriptionTextColor = 2130969034;

    public static final int dialogDividerColor = 2130969035;

    public static final int dialogDividerHeight = 2130969036;

    public static final int dialogElevation = 2130969037;

    public static final int dialogEndMargin = 2130969038;

    public static final int dialogIconStyle = 2130969039;

    public static final int dialogListItemBottomPadding = 2130969040;

    public static final int dialogListItemDividerBackground = 2130969041;

    public static final int dialogListItemEndPadding = 2130969042;

    public static final int dialogListItemIconContainerPadding = 2130969043;

    public static final int dialogListItemIconContainerSize = 2130969044;

    public static final int dialogListItemIconSize = 2130969045;

    public static final int dialogListItemMultiChoiceMinHeight = 2130969046;

    public static final int dialogListItemMultiMinHeight = 2130969047;

    public static final int dialogListItemMultiRadioPadding = 2130969048;

    public static final int dialogListItemSingleChoiceMinHeight = 2130969049;

    public static final int dialogListItemSingleIconMinHeight = 2130969050;

    public static final int dialogListItemSingleMinHeight = 2130969051;

    public static final int dialogListItemStartPadding = 2130969052;

    public static final int dialogListItemTopPadding = 2130969053;

    public static final int dialogListMainItem = 2130969054;

    public static final int dialogListMainItemTextColor = 2130969055;

    public static final int dialogListSubItem = 2130969056;

    public static final int dialogListSubItemTextColor = 2130969057;

    public static final int dialogLoadingBottomPaddingNoButton = 2130969058;

    public static final int dialogLoadingTopPaddingNoTitle = 2130969059;

    public static final int dialogMessageBottomPaddingNoTitle = 2130969060;

    public static final int dialogMessageCheckboxStyle = 2130969061;

    public static final int dialogMessageCheckboxTextColor = 2130969062;

    /**
     * dialogMessageCheckboxTextColorRom15 (2130969063) is a separate constant from
     * dialogMessageCheckboxTextColor (2130969062) just above. Each suffixed name has to be chosen
     * on its own.
     */
    public static final int dialogMessageCheckboxTextColorRom15 = 2130969063;

    public static final int dialogMessageDescriptionStyle = 2130969064;

    public static final int dialogMessageDescriptionTextColor = 2130969065;

    public static final int dialogMessageIconSize = 2130969066;

    public static final int dialogMessageIconTextColor = 2130969067;

    public static final int dialogMessageIconTextStyle = 2130969068;

    public static final int dialogMessageLoadingPaddingBottom = 2130969069;

    public static final int dialogMessageLoadingPaddingTop = 2130969070;

    public static final int dialogMessageLoadingTextColor = 2130969071;

    public static final int dialogMessageLoadingTextStyle = 2130969072;

    public static final int dialogMessagePaddingTop = 2130969073;

    public static final int dialogMessageProgressBarHeight = 2130969074;

    public static final int dialogMessageProgressBottomMargin = 2130969075;

    public static final int dialogMessageProgressMainTextStyle = 2130969076;

    public static final int dialogMessageProgressNumStyle = 2130969077;

    public static final int dialogMessageProgressNumTextColor = 2130969078;

    public static final int dialogMessageProgressPercentStyle = 2130969079;

    public static final int dialogMessageProgressPercentTextColor = 2130969080;

    public static final int dialogMessageProgressStyle = 2130969081;

    public static final int dialogMessageProgressTopMargin = 2130969082;

    public static final int dialogMessageStyle = 2130969083;

    public static final int dialogMessageTextColor = 2130969084;

    public static final int dialogMessageTopPaddingNoTitle = 2130969085;

    public static final int dialogMessageTransportStyle = 2130969086;

    public static final int dialogMessageTransportTextColor = 2130969087;

    /**
     * dialogMessageVigourStyle (2130969088) and dialogMessageVigourTopPaddingNoTitle (2130969089)
     * sit inside the dialog run. They have no value link to the vigour-prefixed layout names near
     * the end of the list.
     */
    public static final int dialogMessageVigourStyle = 2130969088;

    public static final int dialogMessageVigourTopPaddingNoTitle = 2130969089;

    public static final int dialogPreferredPadding = 2130969090;

    public static final int dialogScrollableBottomPadding = 2130969091;

    public static final int dialogScrollableTopPadding = 2130969092;

    public static final int dialogStartMargin = 2130969093;

    public static final int dialogTheme = 2130969094;

    public static final int dialogTitleBottomMargin = 2130969095;

    public static final int dialogTitleBottomMarginNoContent = 2130969096;

    public static final int dialogTitleBottomMarginNoContentWithIcon = 2130969097;

    public static final int dialogTitleEndMargin = 2130969098;

    public static final int dialogTitleMinHeight = 2130969099;

    public static final int dialogTitleStartMargin = 2130969100;

    public static final int dialogTitleStyle = 2130969101;

    public static final int dialogTitleTextColor = 2130969102;

    public static final int dialogTitleTopMargin = 2130969103;

    public static final int dialogTopBoundsHeight = 2130969104;

    public static final int dialogTopMargin = 2130969105;

    public static final int dialogVigourItemDividerHeight = 2130969106;

    /**
     * dialogWidth (2130969107) closes the dialog run. The next field, disallowintercept_enable, is
     * 2130969109, so 2130969108 has no name here.
     */
    public static final int dialogWidth = 2130969107;

    /**
     * disallowintercept_enable (2130969109) and rl_disallow_intercept_enable (2130969790) are
     * separate constants with different spellings. The rl_ one belongs to the rl_ block further
     * down.
     */
    public static final int disallowintercept_enable = 2130969109;

    public static final int displayOptions = 2130969110;

    public static final int divider = 2130969111;

    public static final int dividerColor = 2130969112;

    public static final int dividerHeight = 2130969113;

    public static final int dividerHorizontal = 2130969114;

    public static final int dividerInsetEnd = 2130969115;

    public static final int dividerInsetStart = 2130969116;

    public static final int dividerPadding = 2130969117;

    public static final int dividerThickness = 2130969118;

    public static final int dividerVertical = 2130969119;

    public static final int dragDirection = 2130969120;

    public static final int dragScale = 2130969121;

    public static final int dragThreshold = 2130969122;

    public static final int drawInEdit = 2130969123;

    public static final int drawPath = 2130969124;

    public static final int drawType = 2130969125;

    public static final int draw_color = 2130969126;

    public static final int drawableBottomCompat = 2130969127;

    public static final int drawableEndCompat = 2130969128;

    public static final int drawableLeftCompat = 2130969129;

    public static final int drawableRightCompat = 2130969130;

    public static final int drawableSize = 2130969131;

    public static final int drawableStartCompat = 2130969132;

    public static final int drawableTint = 2130969133;

    public static final int drawableTintMode = 2130969134;

    public static final int drawableTopCompat = 2130969135;

    public static final int drawerArrowStyle = 2130969136;

    public static final int drawerLayoutCornerSize = 2130969137;

    public static final int drawerLayoutStyle = 2130969138;

    /**
     * dropDownListViewStyle (2130969140) follows drawerLayoutStyle (2130969138), skipping
     * 2130969139.
     */
    public static final int dropDownListViewStyle = 2130969140;

    public static final int dropdownListPreferredItemHeight = 2130969141;

    public static final int duration = 2130969142;

    public static final int durationDown = 2130969143;

    public static final int durationUp = 2130969144;

    public static final int dynamicColorThemeOverlay = 2130969145;

    public static final int editTextBackground = 2130969146;

    public static final int editTextColor = 2130969147;

    public static final int editTextStyle = 2130969148;

    public static final int elevation = 2130969149;

    public static final int elevationOverlayAccentColor = 2130969150;

    public static final int elevationOverlayColor = 2130969151;

    public static final int elevationOverlayEnabled = 2130969152;

    public static final int emojiCompatEnabled = 2130969153;

    public static final int enableAnim = 2130969154;

    /**
     * enableEdgeToEdge (2130969155) and venableEdgeToEdge (2130970433) are two constants, 1278
     * apart.
     */
    public static final int enableEdgeToEdge = 2130969155;

    /**
     * endIconCheckable (2130969157) follows enableEdgeToEdge (2130969155), skipping 2130969156.
     */
    public static final int endIconCheckable = 2130969157;

    public static final int endIconContentDescription = 2130969158;

    public static final int endIconDrawable = 2130969159;

    /**
     * endIconMode (2130969160) and end_IconMode (2130969163) are distinct constants three apart;
     * the underscore alone tells them apart.
     */
    public static final int endIconMode = 2130969160;

    public static final int endIconTint = 2130969161;

    public static final int endIconTintMode = 2130969162;

    public static final int end_IconMode = 2130969163;

    public static final int enforceMaterialTheme = 2130969164;

    public static final int enforceTextAppearance = 2130969165;

    public static final int ensureMinTouchTargetSize = 2130969166;

    /**
     * errorContentDescription (2130969168) follows ensureMinTouchTargetSize (2130969166), skipping
     * 2130969167.
     */
    public static final int errorContentDescription = 2130969168;

    public static final int errorEnabled = 2130969169;

    public static final int errorIconDrawable = 2130969170;

    public static final int errorIconTint = 2130969171;

    public static final int errorIconTintMode = 2130969172;

    public static final int errorTextAppearance = 2130969173;

    public static final int errorTextColor = 2130969174;

    public static final int expandActivityOverflowButtonDrawable = 2130969175;

    public static final int expanded = 2130969176;

    public static final int expandedHintEnabled = 2130969177;

    public static final int expandedTitleGravity = 2130969178;

    public static final int expandedTitleMargin = 2130969179;

    public static final int expandedTitleMarginBottom = 2130969180;

    public static final int expandedTitleMarginEnd = 2130969181;

    public static final int expandedTitleMarginStart = 2130969182;

    public static final int expandedTitleMarginTop = 2130969183;

    public static final int expandedTitleTextAppearance = 2130969184;

    public static final int expandedTitleTextColor = 2130969185;

    public static final int extendMotionSpec = 2130969186;

    public static final int extendedFloatingActionButtonPrimaryStyle = 2130969187;

    public static final int extendedFloatingActionButtonSecondaryStyle = 2130969188;

    public static final int extendedFloatingActionButtonStyle = 2130969189;

    public static final int extendedFloatingActionButtonSurfaceStyle = 2130969190;

    public static final int extendedFloatingActionButtonTertiaryStyle = 2130969191;

    public static final int extraMultilineHeightEnabled = 2130969192;

    public static final int fabAlignmentMode = 2130969193;

    public static final int fabAnimationMode = 2130969194;

    public static final int fabCradleMargin = 2130969195;

    public static final int fabCradleRoundedCornerRadius = 2130969196;

    public static final int fabCradleVerticalOffset = 2130969197;

    public static final int fabCustomSize = 2130969198;

    public static final int fabSize = 2130969199;

    public static final int fastScrollEnabled = 2130969200;

    public static final int fastScrollHorizontalThumbDrawable = 2130969201;

    public static final int fastScrollHorizontalTrackDrawable = 2130969202;

    public static final int fastScrollVerticalThumbDrawable = 2130969203;

    public static final int fastScrollVerticalTrackDrawable = 2130969204;

    /**
     * fce_fontWeight (2130969205) is one of the prefixed font weight constants listed at
     * cet_fontWeight. It is not interchangeable with fontWeight.
     */
    public static final int fce_fontWeight = 2130969205;

    public static final int fillColor = 2130969206;

    public static final int fillet = 2130969207;

    public static final int filletEnable = 2130969208;

    public static final int firstBaselineToTopHeight = 2130969209;

    public static final int firstCenterButtonText = 2130969210;

    public static final int floatingActionButtonLargePrimaryStyle = 2130969211;

    public static final int floatingActionButtonLargeSecondaryStyle = 2130969212;

    public static final int floatingActionButtonLargeStyle = 2130969213;

    public static final int floatingActionButtonLargeSurfaceStyle = 2130969214;

    public static final int floatingActionButtonLargeTertiaryStyle = 2130969215;

    public static final int floatingActionButtonPrimaryStyle = 2130969216;

    public static final int floatingActionButtonSecondaryStyle = 2130969217;

    public static final int floatingActionButtonStyle = 2130969218;

    public static final int floatingActionButtonSurfaceStyle = 2130969219;

    public static final int floatingActionButtonTertiaryStyle = 2130969220;

    public static final int flow_firstHorizontalBias = 2130969221;

    public static final int flow_firstHorizontalStyle = 2130969222;

    public static final int flow_firstVerticalBias = 2130969223;

    public static final int flow_firstVerticalStyle = 2130969224;

    public static final int flow_horizontalAlign = 2130969225;

    public static final int flow_horizontalBias = 2130969226;

    public static final int flow_horizontalGap = 2130969227;

    public static final int flow_horizontalStyle = 2130969228;

    public static final int flow_lastHorizontalBias = 2130969229;

    public static final int flow_lastHorizontalStyle = 2130969230;

    public static final int flow_lastVerticalBias = 2130969231;

    public static final int flow_lastVerticalStyle = 2130969232;

    public static final int flow_maxElementsWrap = 2130969233;

    public static final int flow_padding = 2130969234;

    public static final int flow_verticalAlign = 2130969235;

    public static final int flow_verticalBias = 2130969236;

    public static final int flow_verticalGap = 2130969237;

    public static final int flow_verticalStyle = 2130969238;

    public static final int flow_wrapMode = 2130969239;

    /**
     * followColor (2130969240), vFollowColor (2130970223) and vfollowColorAlpha (2130970455) are
     * three separate constants.
     */
    public static final int followColor = 2130969240;

    public static final int followFillet = 2130969241;

    /**
     * followSystemColor (2130969243) follows followFillet (2130969241), skipping 2130969242.
     */
    public static final int followSystemColor = 2130969243;

    public static final int font = 2130969244;

    public static final int fontFamily = 2130969245;

    /**
     * The fontProvider names take seven consecutive values, 2130969246 to 2130969252, between
     * fontFamily and fontStyle.
     */
    public static final int fontProviderAuthority = 2130969246;

    public static final int fontProviderCerts = 2130969247;

    public static final int fontProviderFetchStrategy = 2130969248;

    public static final int fontProviderFetchTimeout = 2130969249;

    public static final int fontProviderPackage = 2130969250;

    public static final int fontProviderQuery = 2130969251;

    public static final int fontProviderSystemFontFamily = 2130969252;

    public static final int fontStyle = 2130969253;

    public static final int fontVariationSettings = 2130969254;

    /**
     * fontWeight (2130969255) is the unprefixed member of the font weight family. A caller wanting
     * a prefixed variant must name that variant, since no value here is shared between them.
     */
    public static final int fontWeight = 2130969255;

    public static final int forceApplySystemWindowInsetTop = 2130969256;

    public static final int forceDisableGlobalTheme = 2130969257;

    public static final int forcePictureModeScreenCenter = 2130969258;

    public static final int foregroundInsidePadding = 2130969259;

    public static final int framePosition = 2130969260;

    public static final int frameworkDialogTitleLayout = 2130969261;

    public static final int function_title = 2130969262;

    public static final int gapBetweenBars = 2130969263;

    /**
     * gestureInsetBottomIgnored (2130969265) follows gapBetweenBars (2130969263), skipping
     * 2130969264.
     */
    public static final int gestureInsetBottomIgnored = 2130969265;

    public static final int goIcon = 2130969266;

    public static final int guidelineUseRtl = 2130969267;

    public static final int haloColor = 2130969268;

    public static final int haloRadius = 2130969269;

    public static final int headWidgetType = 2130969270;

    public static final int headerLayout = 2130969271;

    public static final int height = 2130969272;

    public static final int helperText = 2130969273;

    public static final int helperTextEnabled = 2130969274;

    public static final int helperTextTextAppearance = 2130969275;

    public static final int helperTextTextColor = 2130969276;

    public static final int hideAnimationBehavior = 2130969277;

    /**
     * hideMotionSpec (2130969279) follows hideAnimationBehavior (2130969277), skipping 2130969278.
     * vhideAnimationBehavior (2130970457) is a separate constant.
     */
    public static final int hideMotionSpec = 2130969279;

    public static final int hideOnContentScroll = 2130969280;

    public static final int hideOnScroll = 2130969281;

    public static final int hintAnimationEnabled = 2130969282;

    public static final int hintEnabled = 2130969283;

    public static final int hintTextAppearance = 2130969284;

    public static final int hintTextColor = 2130969285;

    public static final int homeAsUpIndicator = 2130969286;

    public static final int homeLayout = 2130969287;

    public static final int horizontalLineColor = 2130969288;

    public static final int horizontalOffset = 2130969289;

    public static final int horizontalOffsetWithText = 2130969290;

    public static final int hoveredFocusedTranslationZ = 2130969291;

    public static final int icon = 2130969292;

    public static final int iconEndPadding = 2130969293;

    public static final int iconGravity = 2130969294;

    public static final int iconImageResource = 2130969295;

    public static final int iconLottieJson = 2130969296;

    public static final int iconPadding = 2130969297;

    /**
     * iconSize (2130969298) and icon_size (2130969306) are eight values apart under two spellings.
     * bririvo_iconSize (2130968690) and vFabIconSize (2130970220) are further distinct constants.
     */
    public static final int iconSize = 2130969298;

    public static final int iconStartPadding = 2130969299;

    public static final int iconTint = 2130969300;

    public static final int iconTintMode = 2130969301;

    /**
     * icon_only_itemLayout (2130969304) follows iconTintMode (2130969301), skipping 2130969302 and
     * 2130969303.
     */
    public static final int icon_only_itemLayout = 2130969304;

    public static final int icon_size = 2130969306;

    public static final int iconifiedByDefault = 2130969307;

    public static final int iconmore = 2130969308;

    public static final int ifTagNotSet = 2130969309;

    public static final int ifTagSet = 2130969310;

    public static final int imageButtonStyle = 2130969311;

    public static final int imagePanX = 2130969312;

    public static final int imagePanY = 2130969313;

    public static final int imageRotate = 2130969314;

    public static final int imageZoom = 2130969315;

    /**
     * increasePaddingBottom (2130969317) follows imageZoom (2130969315), skipping 2130969316.
     */
    public static final int increasePaddingBottom = 2130969317;

    public static final int increasePaddingTop = 2130969318;

    public static final int increasePaddingVertical = 2130969319;

    public static final int indeterminateAnimationType = 2130969320;

    public static final int indeterminateProgressStyle = 2130969321;

    /**
     * indicatorColor (2130969324) follows indeterminateProgressStyle (2130969321), skipping
     * 2130969322 and 2130969323. vindicatorColor (2130970475) is its separate v-prefixed
     * counterpart.
     */
    public static final int indicatorColor = 2130969324;

    public static final int indicatorDirectionCircular = 2130969326;

    public static final int indicatorDirectionLinear = 2130969327;

    /**
     * indicatorInset (2130969330) follows indicatorDirectionLinear (2130969327), skipping
     * 2130969328 and 2130969329.
     */
    public static final int indicatorInset = 2130969330;

    /**
     * indicatorSize (2130969339) follows indicatorInset (2130969330), skipping eight values,
     * 2130969331 through 2130969338. The indicator names are the most broken-up stretch in the
     * first half of the list.
     */
    public static final int indicatorSize = 2130969339;

    /**
     * initialActivityCount (2130969344) follows indicatorSize (2130969339), skipping another four
     * values, 2130969340 to 2130969343.
     */
    public static final int initialActivityCount = 2130969344;

    public static final int insetForeground = 2130969345;

    public static final int interpolatorDown = 2130969346;

    public static final int interpolatorUp = 2130969347;

    public static final int isAdapterFontSize = 2130969348;

    public static final int isAutoRefreshEnabled = 2130969349;

    public static final int isBackground = 2130969350;

    public static final int isContentHeading = 2130969351;

    public static final int isDialogButton = 2130969352;

    public static final int isEnableTitleMotionText = 2130969353;

    public static final int isFastDraw = 2130969354;

    public static final int isFitsSystemHeightByWindowInsets = 2130969355;

    public static final int isFragmentUse = 2130969356;

    public static final int isInPanel = 2130969357;

    public static final int isInterceptFastClick = 2130969358;

    public static final int isInterceptStateColorComp = 2130969359;

    public static final int isLightTheme = 2130969360;

    public static final int isLinearInput = 2130969361;

    public static final int isLinearMenuViewFitSystemBarHeight = 2130969362;

    public static final int isMaterial3Theme = 2130969363;

    public static final int isMaterialTheme = 2130969364;

    public static final int isNativeId = 2130969365;

    public static final int isNeedUpdateFromToolbar = 2130969366;

    public static final int isStructuredGrouping = 2130969367;

    public static final int isUseGrid = 2130969368;

    public static final int isUseLandCollapsingWhenOrientationLand = 2130969369;

    public static final int isUseLandStyleWhenOrientationLand = 2130969370;

    public static final int isUseVToolbarOSBackground = 2130969371;

    public static final int isVToolbarApplyGlobalTheme = 2130969372;

    public static final int isVToolbarFitSystemBarHeight = 2130969373;

    public static final int isVToolbarFitSystemBarWidth = 2130969374;

    /**
     * is_mask (2130969377) follows isVToolbarFitSystemBarWidth (2130969374), skipping 2130969375
     * and 2130969376.
     */
    public static final int is_mask = 2130969377;

    /**
     * itemActiveIndicatorStyle (2130969380) follows is_mask (2130969377), skipping 2130969378 and
     * 2130969379.
     */
    public static final int itemActiveIndicatorStyle = 2130969380;

    public static final int itemBackground = 2130969381;

    public static final int itemFillColor = 2130969382;

    public static final int itemHorizontalPadding = 2130969383;

    public static final int itemHorizontalTranslationEnabled = 2130969384;

    public static final int itemIconPadding = 2130969385;

    public static final int itemIconSize = 2130969386;

    public static final int itemIconTint = 2130969387;

    public static final int itemMarginEnd = 2130969388;

    public static final int itemMarginStart = 2130969389;

    public static final int itemMaxLines = 2130969390;

    public static final int itemMinHeight = 2130969391;

    public static final int itemPadding = 2130969392;

    public static final int itemPaddingBottom = 2130969393;

    public static final int itemPaddingTop = 2130969394;

    public static final int itemRippleColor = 2130969395;

    public static final int itemShapeAppearance = 2130969396;

    public static final int itemShapeAppearanceOverlay = 2130969397;

    public static final int itemShapeFillColor = 2130969398;

    public static final int itemShapeInsetBottom = 2130969399;

    public static final int itemShapeInsetEnd = 2130969400;

    public static final int itemShapeInsetStart = 2130969401;

    public static final int itemShapeInsetTop = 2130969402;

    public static final int itemSpacing = 2130969403;

    public static final int itemStrokeColor = 2130969404;

    public static final int itemStrokeWidth = 2130969405;

    public static final int itemTextAppearance = 2130969406;

    public static final int itemTextAppearanceActive = 2130969407;

    public static final int itemTextAppearanceInactive = 2130969408;

    public static final int itemTextColor = 2130969409;

    public static final int itemVerticalPadding = 2130969410;

    public static final int jt_fontWeight = 2130969411;

    public static final int keyPositionType = 2130969412;

    public static final int keyboardIcon = 2130969413;

    public static final int keylines = 2130969414;

    public static final int lStar = 2130969415;

    public static final int labelBehavior = 2130969416;

    public static final int labelStyle = 2130969417;

    public static final int labelVisibilityMode = 2130969418;

    public static final int lastBaselineToBottomHeight = 2130969419;

    public static final int layout = 2130969420;

    public static final int layoutDescription = 2130969421;

    public static final int layoutDuringTransition = 2130969422;

    public static final int layoutHeight = 2130969423;

    /**
     * layoutHeight_landscape (2130969424) is a separate constant from layoutHeight (2130969423). A
     * caller handling both orientations must read each name, since neither value is derived from
     * the other.
     */
    public static final int layoutHeight_landscape = 2130969424;

    public static final int layoutManager = 2130969425;

    public static final int layoutResource = 2130969426;

    public static final int layout_anchor = 2130969427;

    public static final int layout_anchorGravity = 2130969428;

    public static final int layout_behavior = 2130969429;

    public static final int layout_collapseMode = 2130969430;

    public static final int layout_collapseParallaxMultiplier = 2130969431;

    public static final int layout_constrainedHeight = 2130969432;

    public static final int layout_constrainedWidth = 2130969433;

    /**
     * Starts forty-four layout_constraint names on consecutive values, 2130969434 to
     * layout_constraintWidth_percent at 2130969477. Left, Right, Start and End variants each have
     * their own value.
     */
    public static final int layout_constraintBaseline_creator = 2130969434;

    public static final int layout_constraintBaseline_toBaselineOf = 2130969435;

    public static final int layout_constraintBaseline_toBottomOf = 2130969436;

    public static final int layout_constraintBaseline_toTopOf = 2130969437;

    public static final int layout_constraintBottom_creator = 2130969438;

    public static final int layout_constraintBottom_toBottomOf = 2130969439;

    public static final int layout_constraintBottom_toTopOf = 2130969440;

    public static final int layout_constraintCircle = 2130969441;

    public static final int layout_constraintCircleAngle = 2130969442;

    public static final int layout_constraintCircleRadius = 2130969443;

    public static final int layout_constraintDimensionRatio = 2130969444;

    public static final int layout_constraintEnd_toEndOf = 2130969445;

    public static final int layout_constraintEnd_toStartOf = 2130969446;

    public static final int layout_constraintGuide_begin = 2130969447;

    public static final int layout_constraintGuide_end = 2130969448;

    public static final int layout_constraintGuide_percent = 2130969449;

    public static final int layout_constraintHeight = 2130969450;

    public static final int layout_constraintHeight_default = 2130969451;

    public static final int layout_constraintHeight_max = 2130969452;

    public static final int layout_constraintHeight_min = 2130969453;

    public static final int layout_constraintHeight_percent = 2130969454;

    public static final int layout_constraintHorizontal_bias = 2130969455;

    public static final int layout_constraintHorizontal_chainStyle = 2130969456;

    public static final int layout_constraintHorizontal_weight = 2130969457;

    public static final int layout_constraintLeft_creator = 2130969458;

    public static final int layout_constraintLeft_toLeftOf = 2130969459;

    public static final int layout_constraintLeft_toRightOf = 2130969460;

    public static final int layout_constraintRight_creator = 2130969461;

    public static final int layout_constraintRight_toLeftOf = 2130969462;

    public static final int layout_constraintRight_toRightOf = 2130969463;

    public static final int layout_constraintStart_toEndOf = 2130969464;

    public static final int layout_constraintStart_toStartOf = 2130969465;

    public static final int layout_constraintTag = 2130969466;

    public static final int layout_constraintTop_creator = 2130969467;

    public static final int layout_constraintTop_toBottomOf = 2130969468;

    public static final int layout_constraintTop_toTopOf = 2130969469;

    public static final int layout_constraintVertical_bias = 2130969470;

    public static final int layout_constraintVertical_chainStyle = 2130969471;

    public static final int layout_constraintVertical_weight = 2130969472;

    public static final int layout_constraintWidth = 2130969473;

    public static final int layout_constraintWidth_default = 2130969474;

    public static final int layout_constraintWidth_max = 2130969475;

    public static final int layout_constraintWidth_min = 2130969476;

    public static final int layout_constraintWidth_percent = 2130969477;

    public static final int layout_dodgeInsetEdges = 2130969478;

    public static final int layout_editor_absoluteX = 2130969479;

    public static final int layout_editor_absoluteY = 2130969480;

    public static final int layout_goneMarginBaseline = 2130969481;

    public static final int layout_goneMarginBottom = 2130969482;

    public static final int layout_goneMarginEnd = 2130969483;

    public static final int layout_goneMarginLeft = 2130969484;

    public static final int layout_goneMarginRight = 2130969485;

    public static final int layout_goneMarginStart = 2130969486;

    public static final int layout_goneMarginTop = 2130969487;

    public static final int layout_insetEdge = 2130969488;

    public static final int layout_keyline = 2130969489;

    public static final int layout_marginBaseline = 2130969490;

    public static final int layout_optimizationLevel = 2130969491;

    /**
     * layout_os50_blur_effect (2130969492) sits among the layout_ names with no numeric tie to
     * vblurEnable or the v-prefixed layout names.
     */
    public static final int layout_os50_blur_effect = 2130969492;

    public static final int layout_scrollEffect = 2130969493;

    /**
     * layout_scrollFlags (2130969494) and vlayout_scrollFlags (2130970510) are separate constants;
     * the same holds for layout_scrollEffect and layout_scrollInterpolator against their
     * v-prefixed forms.
     */
    public static final int layout_scrollFlags = 2130969494;

    public static final int layout_scrollInterpolator = 2130969495;

    public static final int layout_vsrlBackgroundColor = 2130969496;

    public static final int layout_vsrlSpinnerStyle = 2130969497;

    public static final int layout_wrapBehaviorInParent = 2130969498;

    public static final int learnMoreText = 2130969499;

    public static final int leftIconMarginStart = 2130969500;

    public static final int leftIconWidthHeight = 2130969501;

    public static final int leftText = 2130969502;

    public static final int liftOnScroll = 2130969503;

    public static final int liftOnScrollTargetViewId = 2130969504;

    public static final int limitBoundsTo = 2130969505;

    public static final int lineHeight = 2130969506;

    public static final int lineSpacing = 2130969507;

    public static final int linearProgressIndicatorStyle = 2130969508;

    public static final int listChoiceBackgroundIndicator = 2130969509;

    public static final int listChoiceIndicatorMultipleAnimated = 2130969510;

    public static final int listChoiceIndicatorSingleAnimated = 2130969511;

    public static final int listDividerAlertDialog = 2130969512;

    public static final int listItemLayout = 2130969513;

    public static final int listLayout = 2130969514;

    public static final int listMenuViewStyle = 2130969515;

    public static final int listPopupWindowStyle = 2130969516;

    public static final int listPreferredItemHeight = 2130969517;

    public static final int listPreferredItemHeightLarge = 2130969518;

    public static final int listPreferredItemHeightSmall = 2130969519;

    public static final int listPreferredItemPaddingEnd = 2130969520;

    public static final int listPreferredItemPaddingLeft = 2130969521;

    public static final int listPreferredItemPaddingRight = 2130969522;

    public static final int listPreferredItemPaddingStart = 2130969523;

    public static final int liys_progress_arc_drawAngle = 2130969524;

    public static final int liys_progress_arc_inCircleColor = 2130969525;

    public static final int liys_progress_arc_inCircleSize = 2130969526;

    public static final int liys_progress_arc_outCircleColor = 2130969527;

    public static final int liys_progress_arc_outCircleSize = 2130969528;

    public static final int liys_progress_arc_outSecondCircleColor = 2130969529;

    public static final int liys_progress_arc_startAngle = 2130969530;

    public static final int liys_progress_arc_text = 2130969531;

    public static final int liys_progress_arc_textColor = 2130969532;

    public static final int liys_progress_arc_textSize = 2130969533;

    public static final int loading_text = 2130969534;

    public static final int loading_text_color = 2130969535;

    public static final int loading_text_size = 2130969536;

    public static final int logo = 2130969537;

    public static final int logoDescription = 2130969538;

    public static final int logoMargin = 2130969539;

    public static final int logoMarginBottom = 2130969540;

    public static final int logoMarginEnd = 2130969541;

    public static final int logoMarginStart = 2130969542;

    public static final int logoMarginTop = 2130969543;

    public static final int logoWidthHeight = 2130969544;

    public static final int longTextCloseImgWidth = 2130969545;

    public static final int lottieAnimationViewStyle = 2130969546;

    /**
     * lottie_autoPlay opens seventeen lottie_ names on consecutive values, 2130969547 to
     * lottie_url at 2130969563. lottieAnimationViewStyle (2130969546), just before, is the
     * camel-case entry next to them.
     */
    public static final int lottie_autoPlay = 2130969547;

    public static final int lottie_cacheComposition = 2130969548;

    public static final int lottie_colorFilter = 2130969549;

    public static final int lottie_enableMergePathsForKitKatAndAbove = 2130969550;

    public static final int lottie_fallbackRes = 2130969551;

    public static final int lottie_fileName = 2130969552;

    public static final int lottie_ignoreDisabledSystemAnimations = 2130969553;

    public static final int lottie_imageAssetsFolder = 2130969554;

    public static final int lottie_loop = 2130969555;

    public static final int lottie_progress = 2130969556;

    public static final int lottie_rawRes = 2130969557;

    public static final int lottie_renderMode = 2130969558;

    public static final int lottie_repeatCount = 2130969559;

    public static final int lottie_repeatMode = 2130969560;

    public static final int lottie_scale = 2130969561;

    public static final int lottie_speed = 2130969562;

    public static final int lottie_url = 2130969563;

    public static final int map_layout_type = 2130969564;

    public static final int marginHorizontal = 2130969565;

    /**
     * materialAlertDialogBodyTextStyle opens thirty-seven material-prefixed names on consecutive
     * values, 2130969566 to materialTimePickerTitleStyle at 2130969602.
     */
    public static final int materialAlertDialogBodyTextStyle = 2130969566;

    public static final int materialAlertDialogButtonSpacerVisibility = 2130969567;

    public static final int materialAlertDialogTheme = 2130969568;

    public static final int materialAlertDialogTitleIconStyle = 2130969569;

    public static final int materialAlertDialogTitlePanelStyle = 2130969570;

    public static final int materialAlertDialogTitleTextStyle = 2130969571;

    public static final int materialButtonOutlinedStyle = 2130969572;

    public static final int materialButtonStyle = 2130969573;

    public static final int materialButtonToggleGroupStyle = 2130969574;

    public static final int materialCalendarDay = 2130969575;

    public static final int materialCalendarDayOfWeekLabel = 2130969576;

    public static final int materialCalendarFullscreenTheme = 2130969577;

    public static final int materialCalendarHeaderCancelButton = 2130969578;

    public static final int materialCalendarHeaderConfirmButton = 2130969579;

    public static final int materialCalendarHeaderDivider = 2130969580;

    public static final int materialCalendarHeaderLayout = 2130969581;

    public static final int materialCalendarHeaderSelection = 2130969582;

    public static final int materialCalendarHeaderTitle = 2130969583;

    public static final int materialCalendarHeaderToggleButton = 2130969584;

    public static final int materialCalendarMonth = 2130969585;

    public static final int materialCalendarMonthNavigationButton = 2130969586;

    public static final int materialCalendarStyle = 2130969587;

    public static final int materialCalendarTheme = 2130969588;

    public static final int materialCalendarYearNavigationButton = 2130969589;

    public static final int materialCardViewElevatedStyle = 2130969590;

    public static final int materialCardViewFilledStyle = 2130969591;

    public static final int materialCardViewOutlinedStyle = 2130969592;

    public static final int materialCardViewStyle = 2130969593;

    public static final int materialCircleRadius = 2130969594;

    public static final int materialClockStyle = 2130969595;

    public static final int materialDisplayDividerStyle = 2130969596;

    public static final int materialDividerHeavyStyle = 2130969597;

    public static final int materialDividerStyle = 2130969598;

    public static final int materialThemeOverlay = 2130969599;

    public static final int materialTimePickerStyle = 2130969600;

    public static final int materialTimePickerTheme = 2130969601;

    public static final int materialTimePickerTitleStyle = 2130969602;

    public static final int maxAcceleration = 2130969603;

    public static final int maxActionInlineWidth = 2130969604;

    public static final int maxButtonHeight = 2130969605;

    public static final int maxCharacterCount = 2130969606;

    public static final int maxFontLevel = 2130969607;

    public static final int maxHeight = 2130969608;

    public static final int maxImageSize = 2130969609;

    public static final int maxLines = 2130969610;

    public static final int maxShowMenuView = 2130969611;

    public static final int maxVelocity = 2130969612;

    public static final int maxWidth = 2130969613;

    public static final int measureWithLargestChild = 2130969614;

    public static final int menu = 2130969615;

    public static final int menuChoiceMode = 2130969616;

    public static final int menuGravity = 2130969617;

    public static final int menuItemIconTint = 2130969618;

    public static final int menuItemTitleTint = 2130969619;

    public static final int methodName = 2130969620;

    public static final int minHeight = 2130969621;

    public static final int minHideDelay = 2130969622;

    public static final int minSeparation = 2130969623;

    public static final int minTouchTargetSize = 2130969624;

    public static final int minWidth = 2130969625;

    public static final int mock_diagonalsColor = 2130969626;

    public static final int mock_label = 2130969627;

    public static final int mock_labelBackgroundColor = 2130969628;

    public static final int mock_labelColor = 2130969629;

    public static final int mock_showDiagonals = 2130969630;

    public static final int mock_showLabel = 2130969631;

    public static final int motionDebug = 2130969632;

    public static final int motionDurationLong1 = 2130969633;

    public static final int motionDurationLong2 = 2130969634;

    public static final int motionDurationMedium1 = 2130969635;

    public static final int motionDurationMedium2 = 2130969636;

    public static final int motionDurationShort1 = 2130969637;

    public static final int motionDurationShort2 = 2130969638;

    public static final int motionEasingAccelerated = 2130969639;

    public static final int motionEasingDecelerated = 2130969640;

    public static final int motionEasingEmphasized = 2130969641;

    public static final int motionEasingLinear = 2130969642;

    public static final int motionEasingStandard = 2130969643;

    public static final int motionEffect_alpha = 2130969644;

    public static final int motionEffect_end = 2130969645;

    public static final int motionEffect_move = 2130969646;

    public static final int motionEffect_start = 2130969647;

    public static final int motionEffect_strict = 2130969648;

    public static final int motionEffect_translationX = 2130969649;

    public static final int motionEffect_translationY = 2130969650;

    public static final int motionEffect_viewTransition = 2130969651;

    public static final int motionInterpolator = 2130969652;

    public static final int motionPath = 2130969653;

    public static final int motionPathRotate = 2130969654;

    public static final int motionProgress = 2130969655;

    public static final int motionStagger = 2130969656;

    public static final int motionTarget = 2130969657;

    public static final int motion_postLayoutCollision = 2130969658;

    public static final int motion_triggerOnCollision = 2130969659;

    public static final int moveBoolButtonAttr = 2130969660;

    public static final int moveWhenScrollAtTop = 2130969661;

    public static final int multiChoiceItemLayout = 2130969662;

    public static final int multiListItemLayout = 2130969663;

    public static final int multiTypeListItemLayout = 2130969664;

    /**
     * navigationContentDescription (2130969668) follows multiTypeListItemLayout (2130969664),
     * skipping three values, 2130969665 to 2130969667.
     */
    public static final int navigationContentDescription = 2130969668;

    public static final int navigationIcon = 2130969669;

    public static final int navigationIconTint = 2130969670;

    public static final int navigationMode = 2130969671;

    public static final int navigationRailStyle = 2130969672;

    public static final int navigationViewStyle = 2130969673;

    public static final int nestedScrollFlags = 2130969674;

    public static final int nestedScrollViewStyle = 2130969675;

    public static final int nestedScrollable = 2130969676;

    /**
     * nested_scrolling_enable (2130969677), rl_nested_scrolling_enable (2130969794) and
     * vsrlEnableNestedScrolling (2130970551) are three different constants. nestedScrollable
     * (2130969676) and nestedScrollFlags (2130969674) are two more.
     */
    public static final int nested_scrolling_enable = 2130969677;

    public static final int no_result_text = 2130969678;

    public static final int no_result_text_color = 2130969679;

    public static final int no_result_text_size = 2130969680;

    public static final int number = 2130969681;

    public static final int numericModifiers = 2130969682;

    public static final int oldBackgroundLayoutResource = 2130969683;

    public static final int oldLayoutResource = 2130969684;

    public static final int onCross = 2130969685;

    public static final int onHide = 2130969686;

    public static final int onNegativeCross = 2130969687;

    public static final int onPositiveCross = 2130969688;

    public static final int onShow = 2130969689;

    public static final int onStateTransition = 2130969690;

    public static final int onTouchUp = 2130969691;

    public static final int optimizeBlurEnable = 2130969692;

    public static final int overlapAnchor = 2130969693;

    public static final int overlay = 2130969694;

    public static final int paddingBottomNoButtons = 2130969695;

    public static final int paddingBottomSystemWindowInsets = 2130969696;

    public static final int paddingEnd = 2130969697;

    public static final int paddingLeftSystemWindowInsets = 2130969698;

    public static final int paddingRightSystemWindowInsets = 2130969699;

    public static final int paddingStart = 2130969700;

    public static final int paddingTopNoTitle = 2130969701;

    public static final int paddingTopSystemWindowInsets = 2130969702;

    public static final int pageCenterVertical = 2130969703;

    /**
     * panelBackground (2130969705) follows pageCenterVertical (2130969703), skipping 2130969704.
     */
    public static final int panelBackground = 2130969705;

    public static final int panelMenuListTheme = 2130969706;

    public static final int panelMenuListWidth = 2130969707;

    public static final int passwordToggleContentDescription = 2130969708;

    public static final int passwordToggleDrawable = 2130969709;

    /**
     * passwordToggleEnabled (2130969710) and password_toggle_enabled (2130969714) are distinct
     * constants four values apart.
     */
    public static final int passwordToggleEnabled = 2130969710;

    public static final int passwordToggleTint = 2130969711;

    public static final int passwordToggleTintMode = 2130969712;

    public static final int password_hint = 2130969713;

    public static final int password_toggle_enabled = 2130969714;

    public static final int pathInterpolator = 2130969715;

    public static final int pathMotionArc = 2130969716;

    public static final int path_percent = 2130969717;

    public static final int percentHeight = 2130969718;

    public static final int percentWidth = 2130969719;

    public static final int percentX = 2130969720;

    public static final int percentY = 2130969721;

    public static final int perpendicularPath_percent = 2130969722;

    public static final int pickerBanner = 2130969723;

    public static final int pickerTextColor = 2130969724;

    public static final int pickerTextSize = 2130969725;

    public static final int pivotAnchor = 2130969726;

    public static final int placeholderText = 2130969727;

    public static final int placeholderTextAppearance = 2130969728;

    public static final int placeholderTextColor = 2130969729;

    public static final int placeholder_emptyVisibility = 2130969730;

    public static final int polarRelativeTo = 2130969731;

    public static final int pop_Background = 2130969732;

    public static final int pop_horizontalOffset = 2130969733;

    public static final int pop_itemTextAppearance = 2130969734;

    public static final int pop_maxPopWidth = 2130969735;

    public static final int pop_minPopWidth = 2130969736;

    public static final int pop_verticalOffset = 2130969737;

    public static final int popupMenuBackground = 2130969738;

    public static final int popupMenuStyle = 2130969739;

    public static final int popupTheme = 2130969740;

    public static final int popupWindowStyle = 2130969741;

    public static final int prefixText = 2130969742;

    public static final int prefixTextAppearance = 2130969743;

    public static final int prefixTextColor = 2130969744;

    public static final int preserveIconSpacing = 2130969745;

    public static final int pressedTranslationZ = 2130969746;

    public static final int progressBarPadding = 2130969747;

    public static final int progressBarStyle = 2130969748;

    public static final int quantizeMotionInterpolator = 2130969749;

    public static final int quantizeMotionPhase = 2130969750;

    public static final int quantizeMotionSteps = 2130969751;

    public static final int queryBackground = 2130969752;

    public static final int queryHint = 2130969753;

    public static final int queryPatterns = 2130969754;

    public static final int radioButtonStyle = 2130969755;

    /**
     * radio_compat_type (2130969756) pairs by name with checkbox_compat_type (2130968806) but
     * shares no value with it.
     */
    public static final int radio_compat_type = 2130969756;

    public static final int radio_follow_sys_color = 2130969757;

    public static final int rangeFillColor = 2130969758;

    public static final int ratingBarStyle = 2130969759;

    public static final int ratingBarStyleIndicator = 2130969760;

    public static final int ratingBarStyleSmall = 2130969761;

    public static final int reactiveGuide_animateChange = 2130969762;

    public static final int reactiveGuide_applyToAllConstraintSets = 2130969763;

    public static final int reactiveGuide_applyToConstraintSet = 2130969764;

    public static final int reactiveGuide_valueId = 2130969765;

    public static final int recyclerViewStyle = 2130969766;

    public static final int region_heightLessThan = 2130969767;

    public static final int region_heightMoreThan = 2130969768;

    public static final int region_widthLessThan = 2130969769;

    public static final int region_widthMoreThan = 2130969770;

    public static final int reverseLayout = 2130969771;

    public static final int rightButtonLineColor = 2130969772;

    public static final int rightButtonMarginStart = 2130969773;

    public static final int rightIconMarginStart = 2130969774;

    public static final int rightIconWidthHeight = 2130969775;

    public static final int rightText = 2130969776;

    public static final int rippleColor = 2130969777;

    public static final int riv_border_color = 2130969778;

    public static final int riv_border_width = 2130969779;

    public static final int riv_corner_radius = 2130969780;

    public static final int riv_corner_radius_bottom_left = 2130969781;

    public static final int riv_corner_radius_bottom_right = 2130969782;

    public static final int riv_corner_radius_top_left = 2130969783;

    public static final int riv_corner_radius_top_right = 2130969784;

    public static final int riv_mutate_background = 2130969785;

    public static final int riv_oval = 2130969786;

    public static final int riv_tile_mode = 2130969787;

    public static final int riv_tile_mode_x = 2130969788;

    public static final int riv_tile_mode_y = 2130969789;

    /**
     * Starts ten rl_ names on consecutive values, 2130969790 to rl_touch_enable at 2130969799.
     * Their unprefixed namesakes, such as touch_enable (2130970177), are separate constants.
     */
    public static final int rl_disallow_intercept_enable = 2130969790;

    public static final int rl_load_more_enabled = 2130969791;

    public static final int rl_load_more_footer_index = 2130969792;

    public static final int rl_load_more_footer_max_offset = 2130969793;

    public static final int rl_nested_scrolling_enable = 2130969794;

    public static final int rl_refresh_enabled = 2130969795;

    public static final int rl_refresh_header_index = 2130969796;

    public static final int rl_refresh_header_max_offset = 2130969797;

    public static final int rl_swipe_target_index = 2130969798;

    public static final int rl_touch_enable = 2130969799;

    public static final int rotationCenterId = 2130969800;

    public static final int round = 2130969801;

    public static final int roundPercent = 2130969802;

    public static final int saturation = 2130969803;

    public static final int scaleFromTextSize = 2130969804;

    /**
     * scaleX (2130969806) follows scaleFromTextSize (2130969804), skipping 2130969805.
     */
    public static final int scaleX = 2130969806;

    public static final int scaleY = 2130969807;

    public static final int scrimAnimationDuration = 2130969808;

    public static final int scrimBackground = 2130969809;

    public static final int scrimVisibleHeightTrigger = 2130969810;

    public static final int scrollItemColor = 2130969811;

    public static final int scrollItemHeight = 2130969812;

    public static final int scrollItemPickerGap = 2130969813;

    public static final int scrollItemSize = 2130969814;

    public static final int scrollNumberPicker = 2130969815;

    /**
     * Starts twenty-seven scroll_ names on consecutive values, 2130969816 to
     * scroll_visible_item_count at 2130969842. They are separate from the three capitalised Scroll
     * names at the top of the list.
     */
    public static final int scroll_atmospheric = 2130969816;

    public static final int scroll_curtain = 2130969817;

    public static final int scroll_curtain_color = 2130969818;

    public static final int scroll_curved = 2130969819;

    public static final int scroll_cyclic = 2130969820;

    public static final int scroll_data = 2130969821;

    public static final int scroll_globaltheme_color = 2130969822;

    public static final int scroll_indicator = 2130969823;

    public static final int scroll_indicator_color = 2130969824;

    /**
     * scroll_indicator_size (2130969825) is not ScrollIndicatorSize (2130968576). The two values
     * are 1249 apart.
     */
    public static final int scroll_indicator_size = 2130969825;

    public static final int scroll_item_align = 2130969826;

    public static final int scroll_item_space = 2130969827;

    public static final int scroll_item_string_size = 2130969828;

    public static final int scroll_item_text_color = 2130969829;

    public static final int scroll_item_text_size = 2130969830;

    public static final int scroll_item_text_space = 2130969831;

    public static final int scroll_maximum_width_text = 2130969832;

    public static final int scroll_maximum_width_text_position = 2130969833;

    public static final int scroll_same_width = 2130969834;

    public static final int scroll_selected_item_position = 2130969835;

    public static final int scroll_selected_item_text_color = 2130969836;

    public static final int scroll_selected_item_text_size_limit = 2130969837;

    public static final int scroll_textSize_changed = 2130969838;

    public static final int scroll_unit_text_color = 2130969839;

    public static final int scroll_unit_text_gap = 2130969840;

    public static final int scroll_unit_text_size = 2130969841;

    public static final int scroll_visible_item_count = 2130969842;

    public static final int search2BackImg = 2130969843;

    public static final int search2BackImgMarginStart = 2130969844;

    public static final int search2ContentMinHeight = 2130969845;

    public static final int search2EndFuncIcon = 2130969846;

    public static final int search2ResultBg = 2130969847;

    public static final int search2StartFuncIcon = 2130969848;

    public static final int searchBackImg = 2130969849;

    public static final int searchBackImgMarginEnd = 2130969850;

    public static final int searchBtnText = 2130969851;

    public static final int searchCompatType = 2130969852;

    public static final int searchContentBackground = 2130969853;

    public static final int searchContentLineColor = 2130969854;

    public static final int searchContentMinHeight = 2130969855;

    public static final int searchFirstIcon = 2130969856;

    public static final int searchFirstImg = 2130969857;

    public static final int searchFirstImgPaddingEnd = 2130969858;

    public static final int searchFirstImgPaddingStart = 2130969859;

    public static final int searchHint = 2130969860;

    public static final int searchHintIcon = 2130969861;

    public static final int searchIcon = 2130969862;

    public static final int searchIconMarginEnd = 2130969863;

    public static final int searchIconPaddingEnd = 2130969864;

    public static final int searchIconPaddingStart = 2130969865;

    /**
     * searchImg (2130969867) follows searchIconPaddingStart (2130969865), skipping 2130969866.
     */
    public static final int searchImg = 2130969867;

    public static final int searchIndicatorIcon = 2130969868;

    /**
     * searchResultBg (2130969870) follows searchIndicatorIcon (2130969868), skipping 2130969869.
     * search2ResultBg (2130969847) is a separate constant.
     */
    public static final int searchResultBg = 2130969870;

    public static final int searchSecondIcon = 2130969871;

    public static final int searchSecondImg = 2130969872;

    public static final int searchSecondImgPaddingEnd = 2130969873;

    public static final int searchSecondImgPaddingStart = 2130969874;

    public static final int searchView2SearchButtonStyle = 2130969875;

    public static final int searchViewEditStyle = 2130969876;

    public static final int searchViewRightButtonStyle = 2130969877;

    public static final int searchViewStyle = 2130969878;

    /**
     * searchViewStyle2 (2130969879) is one above searchViewStyle (2130969878). The trailing digit
     * gives a new name with its own value, not a variant index.
     */
    public static final int searchViewStyle2 = 2130969879;

    public static final int searchViewType = 2130969880;

    public static final int secondCenterButtonText = 2130969881;

    public static final int seekBarStyle = 2130969882;

    public static final int selectableItemBackground = 2130969883;

    public static final int selectableItemBackgroundBorderless = 2130969884;

    public static final int selectedItemColor = 2130969885;

    public static final int selectedItemSize = 2130969886;

    public static final int selectionRequired = 2130969887;

    public static final int selectorSize = 2130969888;

    public static final int setsTag = 2130969889;

    public static final int shadowBackColor = 2130969890;

    public static final int shadowBackColorClicked = 2130969891;

    public static final int shadowBottomShow = 2130969892;

    /**
     * shadowColor (2130969893) and vShadowColor (2130970306) are separate; so are shadowDx,
     * shadowDy and shadowLimit against their vShadow counterparts.
     */
    public static final int shadowColor = 2130969893;

    public static final int shadowColorEnd = 2130969894;

    public static final int shadowCornerRadius = 2130969895;

    public static final int shadowDx = 2130969896;

    public static final int shadowDy = 2130969897;

    public static final int shadowLeftShow = 2130969898;

    public static final int shadowLimit = 2130969899;

    public static final int shadowRightShow = 2130969900;

    public static final int shadowTopShow = 2130969901;

    /**
     * shadowmIsIntercept (2130969902) and vShadowIsIntercept (2130970309) are separate constants
     * with different spellings.
     */
    public static final int shadowmIsIntercept = 2130969902;

    public static final int shapeAppearance = 2130969903;

    public static final int shapeAppearanceLargeComponent = 2130969904;

    public static final int shapeAppearanceMediumComponent = 2130969905;

    public static final int shapeAppearanceOverlay = 2130969906;

    public static final int shapeAppearanceSmallComponent = 2130969907;

    public static final int shortcutMatchRequired = 2130969908;

    public static final int showAnimationBehavior = 2130969909;

    public static final int showAppItemSelector = 2130969910;

    public static final int showAsAction = 2130969911;

    public static final int showBadge = 2130969912;

    public static final int showButtonStyleForRom15 = 2130969913;

    public static final int showDelay = 2130969914;

    public static final int showDelete = 2130969915;

    public static final int showDividers = 2130969916;

    public static final int showItemSelector = 2130969917;

    public static final int showItemSelectorColor = 2130969918;

    public static final int showLoading = 2130969919;

    public static final int showMotionSpec = 2130969920;

    public static final int showPaddingVertical = 2130969921;

    public static final int showPaths = 2130969922;

    public static final int showSearch2BackImg = 2130969923;

    public static final int showText = 2130969924;

    public static final int showTitle = 2130969925;

    public static final int show_divider_line = 2130969926;

    public static final int show_loading_image = 2130969927;

    public static final int show_no_result_image = 2130969928;

    public static final int show_regin_phone = 2130969929;

    public static final int shrinkMotionSpec = 2130969930;

    public static final int singleChoiceItemLayout = 2130969931;

    public static final int singleLine = 2130969932;

    public static final int singleSelection = 2130969933;

    public static final int sizePercent = 2130969934;

    public static final int sliderStyle = 2130969935;

    public static final int snackbarButtonStyle = 2130969936;

    public static final int snackbarStyle = 2130969937;

    public static final int snackbarTextViewStyle = 2130969938;

    public static final int spanCount = 2130969939;

    public static final int spinBars = 2130969940;

    public static final int spinnerDropDownItemStyle = 2130969941;

    public static final int spinnerStyle = 2130969942;

    public static final int splitTrack = 2130969943;

    public static final int springBoundary = 2130969944;

    public static final int springDamping = 2130969945;

    public static final int springMass = 2130969946;

    public static final int springStiffness = 2130969947;

    public static final int springStopThreshold = 2130969948;

    public static final int srcCompat = 2130969949;

    public static final int stackFromEnd = 2130969950;

    public static final int staggered = 2130969951;

    /**
     * startIconCheckable (2130969953) follows staggered (2130969951), skipping 2130969952.
     */
    public static final int startIconCheckable = 2130969953;

    public static final int startIconContentDescription = 2130969954;

    public static final int startIconDrawable = 2130969955;

    public static final int startIconTint = 2130969956;

    public static final int startIconTintMode = 2130969957;

    /**
     * stateButtonDefaultAnim (2130969959) follows startIconTintMode (2130969957), skipping
     * 2130969958.
     */
    public static final int stateButtonDefaultAnim = 2130969959;

    public static final int stateButtonDefaultColor = 2130969960;

    public static final int stateButtonDefaultSelected = 2130969961;

    public static final int stateButtonDefaultTextColor = 2130969962;

    public static final int stateButtonMultipleAccess = 2130969963;

    public static final int stateButtonSelectedColor = 2130969964;

    public static final int stateButtonSelectedTextColor = 2130969965;

    /**
     * The state_ names take six consecutive values, 2130969966 to 2130969971. vstate_collapsed
     * through vstate_lifted (2130970587 to 2130970590) are four separate v-prefixed constants.
     */
    public static final int state_above_anchor = 2130969966;

    public static final int state_collapsed = 2130969967;

    public static final int state_collapsible = 2130969968;

    public static final int state_dragged = 2130969969;

    public static final int state_liftable = 2130969970;

    public static final int state_lifted = 2130969971;

    public static final int statusBarBackground = 2130969972;

    public static final int statusBarForeground = 2130969973;

    public static final int statusBarScrim = 2130969974;

    public static final int strokeAnimEnable = 2130969975;

    public static final int strokeColor = 2130969976;

    public static final int strokeEnable = 2130969977;

    public static final int strokeEndWidth = 2130969978;

    public static final int strokeScaleWidth = 2130969979;

    public static final int strokeWidth = 2130969980;

    public static final int subFontWeight = 2130969981;

    public static final int subMenuArrow = 2130969982;

    public static final int subheaderColor = 2130969983;

    public static final int subheaderInsetEnd = 2130969984;

    public static final int subheaderInsetStart = 2130969985;

    public static final int subheaderTextAppearance = 2130969986;

    public static final int submitBackground = 2130969987;

    public static final int subtitle = 2130969988;

    public static final int subtitleCentered = 2130969989;

    public static final int subtitleTextAppearance = 2130969990;

    public static final int subtitleTextColor = 2130969991;

    public static final int subtitleTextStyle = 2130969992;

    public static final int suffixText = 2130969993;

    public static final int suffixTextAppearance = 2130969994;

    public static final int suffixTextColor = 2130969995;

    public static final int suggestionRowLayout = 2130969996;

    public static final int summary = 2130969997;

    public static final int switchMinWidth = 2130969998;

    public static final int switchPadding = 2130969999;

    public static final int switchStyle = 2130970000;

    public static final int switchTextAppearance = 2130970001;

    /**
     * tabBackground opens the tab-prefixed names, 2130970002 to tabUnboundedRipple at 2130970035.
     * The vtab names near the end repeat many suffixes on their own values.
     */
    public static final int tabBackground = 2130970002;

    public static final int tabContentEnd = 2130970003;

    public static final int tabContentStart = 2130970004;

    public static final int tabGravity = 2130970005;

    public static final int tabIconTint = 2130970006;

    public static final int tabIconTintMode = 2130970007;

    public static final int tabIndicator = 2130970008;

    public static final int tabIndicatorAnimationDuration = 2130970009;

    public static final int tabIndicatorAnimationMode = 2130970010;

    public static final int tabIndicatorColor = 2130970011;

    public static final int tabIndicatorFullWidth = 2130970012;

    public static final int tabIndicatorGravity = 2130970013;

    public static final int tabIndicatorHeight = 2130970014;

    public static final int tabInlineLabel = 2130970015;

    public static final int tabItemWidth = 2130970016;

    public static final int tabLayoutType = 2130970017;

    public static final int tabMaxWidth = 2130970018;

    public static final int tabMinWidth = 2130970019;

    public static final int tabMode = 2130970020;

    public static final int tabNormalTextSize = 2130970021;

    public static final int tabPadding = 2130970022;

    public static final int tabPaddingBottom = 2130970023;

    public static final int tabPaddingEnd = 2130970024;

    public static final int tabPaddingStart = 2130970025;

    public static final int tabPaddingTop = 2130970026;

    public static final int tabRippleColor = 2130970027;

    public static final int tabSecondaryStyle = 2130970028;

    public static final int tabSelectedTextColor = 2130970029;

    public static final int tabSelectedTextSize = 2130970030;

    public static final int tabStyle = 2130970031;

    public static final int tabTextAppearance = 2130970032;

    public static final int tabTextColor = 2130970033;

    public static final int tabTextWeight = 2130970034;

    public static final int tabUnboundedRipple = 2130970035;

    public static final int targetId = 2130970036;

    public static final int telltales_tailColor = 2130970037;

    public static final int telltales_tailScale = 2130970038;

    public static final int telltales_velocityMode = 2130970039;

    public static final int textAllCaps = 2130970040;

    public static final int textAppearanceBody1 = 2130970041;

    public static final int textAppearanceBody2 = 2130970042;

    public static final int textAppearanceBodyLarge = 2130970043;

    public static final int textAppearanceBodyMedium = 2130970044;

    public static final int textAppearanceBodySmall = 2130970045;

    public static final int textAppearanceButton = 2130970046;

    public static final int textAppearanceCaption = 2130970047;

    public static final int textAppearanceDisplayLarge = 2130970048;

    public static final int textAppearanceDisplayMedium = 2130970049;

    public static final int textAppearanceDisplaySmall = 2130970050;

    public static final int textAppearanceHeadline1 = 2130970051;

    public static final int textAppearanceHeadline2 = 2130970052;

    public static final int textAppearanceHeadline3 = 2130970053;

    public static final int textAppearanceHeadline4 = 2130970054;

    public static final int textAppearanceHeadline5 = 2130970055;

    public static final int textAppearanceHeadline6 = 2130970056;

    public static final int textAppearanceHeadlineLarge = 2130970057;

    public static final int textAppearanceHeadlineMedium = 2130970058;

    public static final int textAppearanceHeadlineSmall = 2130970059;

    public static final int textAppearanceLabelLarge = 2130970060;

    public static final int textAppearanceLabelMedium = 2130970061;

    public static final int textAppearanceLabelSmall = 2130970062;

    public static final int textAppearanceLargePopupMenu = 2130970063;

    public static final int textAppearanceLineHeightEnabled = 2130970064;

    public static final int textAppearanceListItem = 2130970065;

    public static final int textAppearanceListItemSecondary = 2130970066;

    public static final int textAppearanceListItemSmall = 2130970067;

    public static final int textAppearanceOverline = 2130970068;

    public static final int textAppearancePopupMenuHeader = 2130970069;

    public static final int textAppearanceSearchResultSubtitle = 2130970070;

    public static final int textAppearanceSearchResultTitle = 2130970071;

    public static final int textAppearanceSmallPopupMenu = 2130970072;

    public static final int textAppearanceSubtitle1 = 2130970073;

    public static final int textAppearanceSubtitle2 = 2130970074;

    public static final int textAppearanceTitleLarge = 2130970075;

    public static final int textAppearanceTitleMedium = 2130970076;

    public static final int textAppearanceTitleSmall = 2130970077;

    public static final int textBackground = 2130970078;

    public static final int textBackgroundPanX = 2130970079;

    public static final int textBackgroundPanY = 2130970080;

    public static final int textBackgroundRotate = 2130970081;

    public static final int textBackgroundZoom = 2130970082;

    public static final int textColorAlertDialogListItem = 2130970083;

    public static final int textColorSearchUrl = 2130970084;

    public static final int textEndPadding = 2130970085;

    public static final int textFillColor = 2130970086;

    public static final int textInputFilledDenseStyle = 2130970087;

    public static final int textInputFilledExposedDropdownMenuStyle = 2130970088;

    public static final int textInputFilledStyle = 2130970089;

    public static final int textInputLayoutFocusedRectEnabled = 2130970090;

    public static final int textInputOutlinedDenseStyle = 2130970091;

    public static final int textInputOutlinedExposedDropdownMenuStyle = 2130970092;

    public static final int textInputOutlinedStyle = 2130970093;

    public static final int textInputStyle = 2130970094;

    public static final int textLocale = 2130970095;

    public static final int textOutlineColor = 2130970096;

    public static final int textOutlineThickness = 2130970097;

    public static final int textPanX = 2130970098;

    public static final int textPanY = 2130970099;

    public static final int textStartPadding = 2130970100;

    /**
     * textWidgetStr (2130970103) follows textStartPadding (2130970100), skipping 2130970101 and
     * 2130970102.
     */
    public static final int textWidgetStr = 2130970103;

    public static final int textureBlurFactor = 2130970104;

    public static final int textureEffect = 2130970105;

    public static final int textureHeight = 2130970106;

    public static final int textureWidth = 2130970107;

    public static final int theme = 2130970108;

    public static final int themeLineHeight = 2130970109;

    /**
     * thickness (2130970112) follows themeLineHeight (2130970109), skipping 2130970110 and
     * 2130970111.
     */
    public static final int thickness = 2130970112;

    public static final int thumbColor = 2130970113;

    public static final int thumbElevation = 2130970114;

    public static final int thumbRadius = 2130970115;

    /**
     * thumbStrokeColor (2130970124) follows thumbRadius (2130970115), skipping eight values,
     * 2130970116 to 2130970123.
     */
    public static final int thumbStrokeColor = 2130970124;

    public static final int thumbStrokeWidth = 2130970125;

    public static final int thumbTextPadding = 2130970126;

    public static final int thumbTint = 2130970127;

    public static final int thumbTintMode = 2130970128;

    public static final int tickColor = 2130970129;

    public static final int tickColorActive = 2130970130;

    public static final int tickColorInactive = 2130970131;

    public static final int tickMark = 2130970132;

    public static final int tickMarkTint = 2130970133;

    public static final int tickMarkTintMode = 2130970134;

    public static final int tickVisible = 2130970135;

    public static final int time_area_color = 2130970136;

    public static final int time_interval_num = 2130970137;

    public static final int time_marginend = 2130970138;

    public static final int time_marginstart = 2130970139;

    public static final int tint = 2130970140;

    public static final int tintMode = 2130970141;

    public static final int tipButtonMarginStart = 2130970142;

    public static final int tipsButtonTextSize = 2130970143;

    /**
     * title (2130970144) and vtitle (2130970636) are separate constants; so are subtitle
     * (2130969988) and vsubtitle (2130970593).
     */
    public static final int title = 2130970144;

    public static final int titleBackground = 2130970145;

    public static final int titleCentered = 2130970146;

    public static final int titleCollapseMode = 2130970147;

    public static final int titleEnabled = 2130970148;

    public static final int titleLogoType = 2130970149;

    public static final int titleMargin = 2130970150;

    public static final int titleMarginBottom = 2130970151;

    public static final int titleMarginEnd = 2130970152;

    public static final int titleMarginStart = 2130970153;

    public static final int titleMarginTop = 2130970154;

    public static final int titleMargins = 2130970155;

    public static final int titlePositionInterpolator = 2130970156;

    public static final int titleText = 2130970157;

    public static final int titleTextAppearance = 2130970158;

    public static final int titleTextColor = 2130970159;

    public static final int titleTextSize = 2130970160;

    public static final int titleTextStyle = 2130970161;

    public static final int title_buttom_itemLayout = 2130970162;

    public static final int title_right_itemLayout = 2130970163;

    /**
     * toolbarId (2130970165) follows title_right_itemLayout (2130970163), skipping 2130970164.
     * vtoolbarId (2130970653) is a separate constant.
     */
    public static final int toolbarId = 2130970165;

    public static final int toolbarNavigationButtonStyle = 2130970166;

    public static final int toolbarStyle = 2130970167;

    public static final int toolbarSurfaceStyle = 2130970168;

    public static final int tooltipForegroundColor = 2130970169;

    public static final int tooltipFrameBackground = 2130970170;

    public static final int tooltipStyle = 2130970171;

    public static final int tooltipText = 2130970172;

    public static final int topInsetScrimEnabled = 2130970173;

    public static final int touchAnchorId = 2130970174;

    public static final int touchAnchorSide = 2130970175;

    public static final int touchRegionId = 2130970176;

    /**
     * touch_enable (2130970177) and rl_touch_enable (2130969799) are distinct constants 378 apart.
     */
    public static final int touch_enable = 2130970177;

    public static final int track = 2130970178;

    public static final int trackColor = 2130970179;

    public static final int trackColorActive = 2130970180;

    public static final int trackColorInactive = 2130970181;

    public static final int trackCornerRadius = 2130970182;

    public static final int trackHeight = 2130970183;

    public static final int trackThickness = 2130970184;

    public static final int trackTint = 2130970185;

    public static final int trackTintMode = 2130970186;

    public static final int transformPivotTarget = 2130970187;

    public static final int transitionDisable = 2130970188;

    public static final int transitionEasing = 2130970189;

    public static final int transitionFlags = 2130970190;

    public static final int transitionPathRotate = 2130970191;

    public static final int transitionShapeAppearance = 2130970192;

    public static final int triggerId = 2130970193;

    public static final int triggerReceiver = 2130970194;

    public static final int triggerSlack = 2130970195;

    public static final int ttcIndex = 2130970196;

    public static final int type_id = 2130970197;

    public static final int ui_type = 2130970198;

    public static final int upDuration = 2130970199;

    public static final int useCompatPadding = 2130970200;

    public static final int useMaterialThemeColors = 2130970201;

    public static final int vActionButtonStyle = 2130970202;

    public static final int vAdapterVerticalImmersive = 2130970203;

    public static final int vAddHorizontalAvoidanceBar = 2130970204;

    public static final int vArea = 2130970205;

    public static final int vAutoApplyTheme = 2130970206;

    public static final int vAutoTheme = 2130970207;

    public static final int vButtonAnimType = 2130970208;

    public static final int vButton_size = 2130970209;

    public static final int vCollapsingTabLayout = 2130970210;

    public static final int vCustomDefaultIndent = 2130970211;

    public static final int vCustomIndicator = 2130970212;

    public static final int vDatePickerType = 2130970213;

    public static final int vDownBgColor = 2130970214;

    public static final int vDownSubTextStatusColor = 2130970215;

    public static final int vDownTextStatusColor = 2130970216;

    public static final int vDownTextStatusColorOpen = 2130970217;

    public static final int vFabFillColor = 2130970218;

    public static final int vFabIcon = 2130970219;

    public static final int vFabIconSize = 2130970220;

    public static final int vFabSize = 2130970221;

    public static final int vFoldPageMargin = 2130970222;

    public static final int vFollowColor = 2130970223;

    public static final int vFollowNightSystemColor = 2130970224;

    public static final int vGridAdapter = 2130970225;

    public static final int vGridColumn = 2130970226;

    public static final int vGridGutter = 2130970227;

    public static final int vGridIndentOffset = 2130970228;

    public static final int vGridMargin = 2130970229;

    public static final int vGridReference = 2130970230;

    public static final int vIndentType = 2130970231;

    public static final int vIndicatorMoveType = 2130970232;

    public static final int vIntentStyle = 2130970233;

    public static final int vIsAuthGoogle = 2130970234;

    public static final int vIsAutoAdjustMultiLine = 2130970235;

    public static final int vIsAutoAdjustRow = 2130970236;

    public static final int vIsCardStyle = 2130970237;

    public static final int vIsCoverCN = 2130970238;

    public static final int vIsFormattingEnabled = 2130970239;

    public static final int vIsGridIndent = 2130970240;

    public static final int vIsLeftSplitScreen = 2130970241;

    public static final int vIsLoadingBtn = 2130970242;

    public static final int vIsOpenVibrancyEffect = 2130970243;

    public static final int vIsRightIcon = 2130970244;

    public static final int vIsScrollViewClipChildren = 2130970245;

    public static final int vIsSplitScreen = 2130970246;

    public static final int vIsTargetScrollViewCheckItemDecoration = 2130970247;

    public static final int vIsTargetScrollViewItemDecorationDrawableString = 2130970248;

    public static final int vIsTitleCenter = 2130970249;

    public static final int vIsVToolbarTitleCenter = 2130970250;

    public static final int vItemNativeID = 2130970251;

    public static final int vKeepBackground = 2130970252;

    public static final int vKeepLayoutHeight84 = 2130970253;

    /**
     * vLargeOp (2130970254), vMaxOp (2130970258), vMediumOp (2130970259) and vMinOp (2130970260)
     * are close together, but vSmallOp is 2130970314, across the largest gap in the class.
     */
    public static final int vLargeOp = 2130970254;

    public static final int vLeftBottomRadius = 2130970255;

    public static final int vLeftTopRadius = 2130970256;

    public static final int vLinearMenuType = 2130970257;

    public static final int vMaxOp = 2130970258;

    public static final int vMediumOp = 2130970259;

    public static final int vMinOp = 2130970260;

    public static final int vNavigationBlurContentType = 2130970261;

    /**
     * vOverSeaFillAlpha (2130970262) is the last value before the widest gap in the list.
     */
    public static final int vOverSeaFillAlpha = 2130970262;

    /**
     * vProgressIndicatorStyle is 2130970300, while the field above is 2130970262. The thirty-seven
     * values from 2130970263 to 2130970299 have no name here, the longest such stretch.
     */
    public static final int vProgressIndicatorStyle = 2130970300;

    public static final int vRightBottomRadius = 2130970301;

    public static final int vRightTopRadius = 2130970302;

    public static final int vScrollClickable = 2130970303;

    public static final int vShadowAnimClose = 2130970304;

    public static final int vShadowBackColorClicked = 2130970305;

    public static final int vShadowColor = 2130970306;

    public static final int vShadowDx = 2130970307;

    public static final int vShadowDy = 2130970308;

    public static final int vShadowIsIntercept = 2130970309;

    public static final int vShadowLimit = 2130970310;

    public static final int vShadowShow = 2130970311;

    public static final int vShouldAutoRefreshFollowColor = 2130970312;

    public static final int vShouldAutoRefreshModeColor = 2130970313;

    /**
     * vSmallOp (2130970314) is separated from vLargeOp, vMaxOp, vMediumOp and vMinOp by the wide
     * gap before vProgressIndicatorStyle. The name grouping gives no hint of value closeness.
     */
    public static final int vSmallOp = 2130970314;

    public static final int vStatusBarScrollTopBack = 2130970315;

    public static final int vSubText = 2130970316;

    public static final int vSubTextColor = 2130970317;

    public static final int vTabLayoutId = 2130970318;

    public static final int vTabSelectorStyle = 2130970319;

    public static final int vToolBarEditButtonStyle = 2130970320;

    public static final int vToolBarEditCenterTitleStyle = 2130970321;

    public static final int vToolbarActionmenuviewCollapsedOffset = 2130970322;

    public static final int vToolbarActionmenuviewExpandedOffset = 2130970323;

    public static final int vToolbarNavigationButtonStyle = 2130970324;

    public static final int vToolbarStyle = 2130970325;

    public static final int vTouchIntercept = 2130970326;

    public static final int vUseDisplayCutout = 2130970327;

    public static final int vUseFullColumn = 2130970328;

    public static final int vVDividerId = 2130970329;

    public static final int vVFastScrollerEnable = 2130970330;

    public static final int vVFastScrollerPaddingBottom = 2130970331;

    public static final int vVFastScrollerPaddingEnd = 2130970332;

    public static final int vVFastScrollerPaddingStart = 2130970333;

    public static final int vVFastScrollerPaddingTop = 2130970334;

    public static final int vVSearchViewId = 2130970335;

    public static final int values = 2130970336;

    public static final int vappbarLayoutBehaviorInterceptTouchEvent = 2130970337;

    public static final int vappbarLayoutExpandedCollapsedDragEnable = 2130970338;

    public static final int vappbarLayoutId = 2130970339;

    public static final int vappbarLayoutOvserScrollEnable = 2130970340;

    public static final int vappbarLayoutOvserScrollOffsetDown = 2130970341;

    /**
     * vautoSizeMaxTextSize (2130970342) and the other vautoSize names are separate from the
     * autoSize names (2130968658 to 2130968662). vautoSizeTextEnableByRom (2130970346) has no
     * unprefixed counterpart.
     */
    public static final int vautoSizeMaxTextSize = 2130970342;

    public static final int vautoSizeMinTextSize = 2130970343;

    public static final int vautoSizePresetSizes = 2130970344;

    public static final int vautoSizeStepGranularity = 2130970345;

    public static final int vautoSizeTextEnableByRom = 2130970346;

    public static final int vautoSizeTextType = 2130970347;

    public static final int vbackgroundCornersRadius = 2130970348;

    public static final int vbackgroundIsFitContentPadding = 2130970349;

    public static final int vbackgroundPaddingBottom = 2130970350;

    public static final int vbackgroundPaddingTop = 2130970351;

    public static final int vbackgroundSizeHeight = 2130970352;

    public static final int vbackgroundSolidColor = 2130970353;

    public static final int vbackgroundSolidColorDisenable = 2130970354;

    public static final int vbackgroundStrokeBoundHide = 2130970355;

    public static final int vbackgroundStrokeColor = 2130970356;

    public static final int vbackgroundStrokeWidth = 2130970357;

    /**
     * Starts sixteen vbadge names on consecutive values, 2130970358 to vbadgeWithTextRadius at
     * 2130970373, separate from the badge names near the top.
     */
    public static final int vbadgeBackgroundColor = 2130970358;

    public static final int vbadgeGravity = 2130970359;

    public static final int vbadgeHorizontalOffset = 2130970360;

    public static final int vbadgeHorizontalOffsetWithText = 2130970361;

    public static final int vbadgeInset = 2130970362;

    public static final int vbadgeMaxCharacterCount = 2130970363;

    public static final int vbadgeNumber = 2130970364;

    public static final int vbadgeOuterAnchorView = 2130970365;

    public static final int vbadgeRadius = 2130970366;

    public static final int vbadgeStyle = 2130970367;

    public static final int vbadgeTextColor = 2130970368;

    public static final int vbadgeTextInset = 2130970369;

    public static final int vbadgeVerticalOffset = 2130970370;

    public static final int vbadgeVerticalOffsetWithText = 2130970371;

    public static final int vbadgeWidePadding = 2130970372;

    public static final int vbadgeWithTextRadius = 2130970373;

    public static final int vbehavior_overlapTop = 2130970374;

    public static final int vblankAssistMarginTop = 2130970375;

    public static final int vblankAssistTextColor = 2130970376;

    public static final int vblankAssistTextSize = 2130970377;

    public static final int vblankBottomButtonMarginBottom = 2130970378;

    public static final int vblankBottomButtonMarginTop = 2130970379;

    public static final int vblankBottomButtonMinHeight = 2130970380;

    public static final int vblankIconSize = 2130970381;

    public static final int vblankMarginStartEnd = 2130970382;

    public static final int vblankNeedSpringByNSL = 2130970383;

    public static final int vblankOperateMarginTop = 2130970384;

    public static final int vblankTextColor = 2130970385;

    public static final int vblankTextMarginTop = 2130970386;

    public static final int vblankTextSize = 2130970387;

    public static final int vblurEnable = 2130970388;

    public static final int vblurRefreshByAppbarLayoutOffsetChanged = 2130970389;

    public static final int vblurSource = 2130970390;

    public static final int vbreakPointHeightKeepCollapsed = 2130970391;

    public static final int vbuttonGravity = 2130970392;

    public static final int vbuttonIconMargin = 2130970393;

    public static final int vchildViewPinGravity = 2130970394;

    public static final int vclearInnerChildBackgroundLevel = 2130970395;

    public static final int vclipChildren = 2130970396;

    public static final int vclipToPadding = 2130970397;

    public static final int vcollapseContentDescription = 2130970398;

    public static final int vcollapseIcon = 2130970399;

    public static final int vcollapseTextEnabled = 2130970400;

    public static final int vcollapsedSubtitleMarginTop = 2130970401;

    public static final int vcollapsedSubtitleTextAppearance = 2130970402;

    public static final int vcollapsedSubtitleTextColor = 2130970403;

    public static final int vcollapsedTitleGravity = 2130970404;

    public static final int vcollapsedTitleTextAppearance = 2130970405;

    public static final int vcollapsedTitleTextColor = 2130970406;

    public static final int vcollapsingToolbarLayoutId = 2130970407;

    public static final int vcolorPrimaryVariant = 2130970408;

    public static final int vcolorSurface = 2130970409;

    public static final int vcolorSurfaceInverse = 2130970410;

    public static final int vcolorSurfaceVariant = 2130970411;

    public static final int vcontentScrim = 2130970412;

    public static final int vcornerFamily = 2130970413;

    public static final int vcornerFamilyBottomLeft = 2130970414;

    public static final int vcornerFamilyBottomRight = 2130970415;

    public static final int vcornerFamilyTopLeft = 2130970416;

    public static final int vcornerFamilyTopRight = 2130970417;

    public static final int vcornerSize = 2130970418;

    public static final int vcornerSizeBottomLeft = 2130970419;

    public static final int vcornerSizeBottomRight = 2130970420;

    public static final int vcornerSizeTopLeft = 2130970421;

    public static final int vcornerSizeTopRight = 2130970422;

    public static final int vcustomVTabLayoutIconId = 2130970423;

    public static final int vcustomVTabLayoutId = 2130970424;

    public static final int vcustomVToolbarLayoutId = 2130970425;

    public static final int vdrawableChildInvalidate = 2130970426;

    public static final int veditKeyBoardFocusViewResId = 2130970427;

    public static final int vedittext_warningType = 2130970428;

    /**
     * velevation (2130970429) and elevation (2130969149) are separate; the same is true of the
     * three velevationOverlay names against the elevationOverlay names.
     */
    public static final int velevation = 2130970429;

    public static final int velevationOverlayAccentColor = 2130970430;

    public static final int velevationOverlayColor = 2130970431;

    public static final int velevationOverlayEnabled = 2130970432;

    public static final int venableEdgeToEdge = 2130970433;

    public static final int venforceMaterialTheme = 2130970434;

    public static final int venforceTextAppearance = 2130970435;

    public static final int verticalLineColor = 2130970436;

    public static final int verticalOffset = 2130970437;

    public static final int verticalOffsetWithText = 2130970438;

    public static final int vexpanded = 2130970439;

    public static final int vexpandedMinHeight = 2130970440;

    public static final int vexpandedSubtitleMarginTop = 2130970441;

    public static final int vexpandedSubtitleTextAppearance = 2130970442;

    public static final int vexpandedSubtitleTextColor = 2130970443;

    public static final int vexpandedTitleGravity = 2130970444;

    public static final int vexpandedTitleMargin = 2130970445;

    public static final int vexpandedTitleMarginBottom = 2130970446;

    public static final int vexpandedTitleMarginEnd = 2130970447;

    public static final int vexpandedTitleMarginStart = 2130970448;

    public static final int vexpandedTitleMarginTop = 2130970449;

    public static final int vexpandedTitleTextAppearance = 2130970450;

    public static final int vexpandedTitleTextColor = 2130970451;

    /**
     * vexpandedTitleTextSize (2130970452) and vexpandedTitleTextSize_2Lines (2130970453) are
     * adjacent but distinct constants. The suffix makes a different name with its own value.
     */
    public static final int vexpandedTitleTextSize = 2130970452;

    public static final int vexpandedTitleTextSize_2Lines = 2130970453;

    public static final int vextraMultilineHeightEnabled = 2130970454;

    public static final int vfollowColorAlpha = 2130970455;

    public static final int vforceApplySystemWindowInsetTop = 2130970456;

    public static final int vhideAnimationBehavior = 2130970457;

    public static final int viconColorViewModeBgSolid = 2130970458;

    public static final int viewInflaterClass = 2130970459;

    public static final int viewTransitionMode = 2130970460;

    public static final int viewTransitionOnCross = 2130970461;

    public static final int viewTransitionOnNegativeCross = 2130970462;

    public static final int viewTransitionOnPositiveCross = 2130970463;

    public static final int vigourCheckBoxMessageLayout = 2130970464;

    public static final int vigourContentLayout = 2130970465;

    public static final int vigourDescriptionMessageLayout = 2130970466;

    public static final int vigourIconMessageLayout = 2130970467;

    public static final int vigourLoadingLayout = 2130970468;

    /**
     * vigourMessageLayout1, vigourMessageLayout2 and vigourMessageLayout3 take 2130970469,
     * 2130970470 and 2130970471. They are consecutive here, but each should be referenced by name
     * rather than by offset.
     */
    public static final int vigourMessageLayout1 = 2130970469;

    public static final int vigourMessageLayout2 = 2130970470;

    public static final int vigourMessageLayout3 = 2130970471;

    public static final int vigourProgressLayout = 2130970472;

    public static final int vigourTransportMessageLayout = 2130970473;

    public static final int vigour_scroll_item_align = 2130970474;

    public static final int vindicatorColor = 2130970475;

    public static final int vindicatorDirectionCircular = 2130970476;

    public static final int vindicatorDirectionLinear = 2130970477;

    public static final int vindicatorInset = 2130970478;

    public static final int vindicatorSize = 2130970479;

    public static final int vindicatorType = 2130970480;

    public static final int visTargetScrollViewBelowBarLayout = 2130970481;

    public static final int visibilityMode = 2130970482;

    public static final int vitemSpace = 2130970483;

    /**
     * Opens twenty-one crash-related names on consecutive values, 2130970484 to 2130970504,
     * covering button, dialog, line, subtitle and title styling.
     */
    public static final int vivo_crash_btn_background = 2130970484;

    public static final int vivo_crash_btn_background_color = 2130970485;

    public static final int vivo_crash_btn_cancel_background = 2130970486;

    public static final int vivo_crash_btn_margin_top_to_subtitle = 2130970487;

    public static final int vivo_crash_btn_padding_top_and_bottom = 2130970488;

    public static final int vivo_crash_btn_text_color = 2130970489;

    public static final int vivo_crash_btn_text_size = 2130970490;

    public static final int vivo_crash_dialog_background = 2130970491;

    public static final int vivo_crash_dialog_content_margin = 2130970492;

    public static final int vivo_crash_dialog_content_text_color = 2130970493;

    public static final int vivo_crash_dialog_content_text_size = 2130970494;

    public static final int vivo_crash_line_color = 2130970495;

    public static final int vivo_crash_sub_title_background_color = 2130970496;

    public static final int vivo_crash_sub_title_margin_top = 2130970497;

    public static final int vivo_crash_sub_title_text_color = 2130970498;

    public static final int vivo_crash_sub_title_text_size = 2130970499;

    public static final int vivo_crash_title_background_color = 2130970500;

    public static final int vivo_crash_title_margin_left = 2130970501;

    public static final int vivo_crash_title_margin_top = 2130970502;

    public static final int vivo_crash_title_text_color = 2130970503;

    public static final int vivo_crash_title_text_size = 2130970504;

    public static final int vlayout_collapseMode = 2130970505;

    public static final int vlayout_collapseParallaxMultiplier = 2130970506;

    public static final int vlayout_followAppbarLayoutBg = 2130970507;

    public static final int vlayout_followAppbarLayoutBlur = 2130970508;

    public static final int vlayout_scrollEffect = 2130970509;

    public static final int vlayout_scrollFlags = 2130970510;

    public static final int vlayout_scrollInterpolator = 2130970511;

    public static final int vliftOnScroll = 2130970512;

    public static final int vliftOnScrollTargetViewId = 2130970513;

    public static final int vlimitFontSize = 2130970514;

    public static final int vlineHeight = 2130970515;

    public static final int vlistitem_card_style = 2130970516;

    public static final int vmarginIconAndNaviIcon = 2130970517;

    public static final int vmarqueenEnableByRom = 2130970518;

    public static final int vmaterialGroupId = 2130970519;

    public static final int vminHideDelay = 2130970520;

    public static final int vminTouchTargetSize = 2130970521;

    public static final int voiceIcon = 2130970522;

    public static final int vscrimAnimationDuration = 2130970523;

    public static final int vscrimVisibleHeightTrigger = 2130970524;

    public static final int vscrollBlurPaddingBottom = 2130970525;

    public static final int vscrollBlurPaddingTop = 2130970526;

    public static final int vscrollViewPaddingBottomView = 2130970527;

    public static final int vscrollViewPaddingTopView = 2130970528;

    public static final int vsearchMenuActionViewId = 2130970529;

    public static final int vshapeAppearance = 2130970530;

    public static final int vshapeAppearanceOverlay = 2130970531;

    public static final int vshowAnimationBehavior = 2130970532;

    public static final int vshowDelay = 2130970533;

    /**
     * Starts fifty-three vsrl names on consecutive values, 2130970534 to vsrlTextSecondary at
     * 2130970586. layout_vsrlBackgroundColor and layout_vsrlSpinnerStyle (2130969496 and
     * 2130969497) sit elsewhere.
     */
    public static final int vsrlAccentColor = 2130970534;

    public static final int vsrlClassicsSpinnerStyle = 2130970535;

    public static final int vsrlClassicsStyle = 2130970536;

    public static final int vsrlDisableContentWhenLoading = 2130970537;

    public static final int vsrlDisableContentWhenRefresh = 2130970538;

    public static final int vsrlDragRate = 2130970539;

    public static final int vsrlDrawableArrow = 2130970540;

    public static final int vsrlEnableAutoLoadMore = 2130970541;

    public static final int vsrlEnableClipFooterWhenFixedBehind = 2130970542;

    public static final int vsrlEnableClipHeaderWhenFixedBehind = 2130970543;

    public static final int vsrlEnableFooterFollowWhenLoadFinished = 2130970544;

    public static final int vsrlEnableFooterFollowWhenNoMoreData = 2130970545;

    public static final int vsrlEnableFooterTranslationContent = 2130970546;

    public static final int vsrlEnableHeaderTranslationContent = 2130970547;

    public static final int vsrlEnableHorizontalDrag = 2130970548;

    public static final int vsrlEnableLoadMore = 2130970549;

    public static final int vsrlEnableLoadMoreWhenContentNotFull = 2130970550;

    public static final int vsrlEnableNestedScrolling = 2130970551;

    public static final int vsrlEnableOverScrollBounce = 2130970552;

    public static final int vsrlEnableOverScrollDrag = 2130970553;

    public static final int vsrlEnablePreviewInEditMode = 2130970554;

    public static final int vsrlEnablePureContentSpring = 2130970555;

    public static final int vsrlEnablePureScrollMode = 2130970556;

    public static final int vsrlEnableRefresh = 2130970557;

    public static final int vsrlEnableScrollContentWhenLoaded = 2130970558;

    public static final int vsrlEnableScrollContentWhenRefreshed = 2130970559;

    public static final int vsrlFinishDuration = 2130970560;

    public static final int vsrlFixedFooterViewId = 2130970561;

    public static final int vsrlFixedHeaderViewId = 2130970562;

    public static final int vsrlFooterHeight = 2130970563;

    public static final int vsrlFooterInsetStart = 2130970564;

    public static final int vsrlFooterInsetStartOverly = 2130970565;

    public static final int vsrlFooterInsetStartOverlyColor = 2130970566;

    public static final int vsrlFooterMaxDragRate = 2130970567;

    public static final int vsrlFooterTranslationViewId = 2130970568;

    public static final int vsrlFooterTriggerRate = 2130970569;

    public static final int vsrlHeaderHeight = 2130970570;

    public static final int vsrlHeaderInsetStart = 2130970571;

    public static final int vsrlHeaderInsetStartOverly = 2130970572;

    public static final int vsrlHeaderInsetStartOverlyColor = 2130970573;

    public static final int vsrlHeaderMaxDragRate = 2130970574;

    public static final int vsrlHeaderTranslationViewId = 2130970575;

    public static final int vsrlHeaderTriggerRate = 2130970576;

    public static final int vsrlPrimaryColor = 2130970577;

    public static final int vsrlReboundDuration = 2130970578;

    public static final int vsrlTextFailed = 2130970579;

    public static final int vsrlTextFinish = 2130970580;

    public static final int vsrlTextLoading = 2130970581;

    public static final int vsrlTextNothing = 2130970582;

    public static final int vsrlTextPulling = 2130970583;

    public static final int vsrlTextRefreshing = 2130970584;

    public static final int vsrlTextRelease = 2130970585;

    public static final int vsrlTextSecondary = 2130970586;

    public static final int vstate_collapsed = 2130970587;

    public static final int vstate_collapsible = 2130970588;

    public static final int vstate_liftable = 2130970589;

    public static final int vstate_lifted = 2130970590;

    public static final int vstatusBarForeground = 2130970591;

    public static final int vstatusBarScrim = 2130970592;

    public static final int vsubtitle = 2130970593;

    public static final int vsubtitleMaxLines = 2130970594;

    /**
     * Starts twenty-six vtab names on consecutive values, 2130970595 to vtabUnboundedRipple at
     * 2130970620, each separate from its tab-prefixed counterpart.
     */
    public static final int vtabBackground = 2130970595;

    public static final int vtabContentStart = 2130970596;

    public static final int vtabGravity = 2130970597;

    public static final int vtabIconTint = 2130970598;

    public static final int vtabIconTintMode = 2130970599;

    public static final int vtabIndicator = 2130970600;

    public static final int vtabIndicatorAnimationDuration = 2130970601;

    public static final int vtabIndicatorAnimationMode = 2130970602;

    public static final int vtabIndicatorColor = 2130970603;

    public static final int vtabIndicatorFullWidth = 2130970604;

    public static final int vtabIndicatorGravity = 2130970605;

    public static final int vtabIndicatorHeight = 2130970606;

    public static final int vtabInlineLabel = 2130970607;

    public static final int vtabMaxWidth = 2130970608;

    public static final int vtabMinWidth = 2130970609;

    public static final int vtabMode = 2130970610;

    public static final int vtabPadding = 2130970611;

    public static final int vtabPaddingBottom = 2130970612;

    public static final int vtabPaddingEnd = 2130970613;

    public static final int vtabPaddingStart = 2130970614;

    public static final int vtabPaddingTop = 2130970615;

    public static final int vtabRippleColor = 2130970616;

    public static final int vtabSelectedTextColor = 2130970617;

    public static final int vtabTextAppearance = 2130970618;

    public static final int vtabTextColor = 2130970619;

    public static final int vtabUnboundedRipple = 2130970620;

    /**
     * Starts eleven vtarget names on consecutive values, 2130970621 to vtargetViewPagerId at
     * 2130970631.
     */
    public static final int vtargetBottomBarAnchorTopViewFlag = 2130970621;

    public static final int vtargetBottomBarAnchorTopViewId = 2130970622;

    public static final int vtargetBottomBarViewId = 2130970623;

    public static final int vtargetNestScrollId = 2130970624;

    public static final int vtargetScrollViewId = 2130970625;

    public static final int vtargetTopBarAnchorBottomViewFlag = 2130970626;

    public static final int vtargetTopBarAnchorBottomViewId = 2130970627;

    public static final int vtargetTopBarSearchViewResultAnchorBottomViewId = 2130970628;

    public static final int vtargetTopBarViewId = 2130970629;

    public static final int vtargetVBlankViewId = 2130970630;

    public static final int vtargetViewPagerId = 2130970631;

    public static final int vtextCollapseMode = 2130970632;

    public static final int vtextColorViewModeBgNo = 2130970633;

    public static final int vtextColorViewModeBgSolid = 2130970634;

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

    public static final int vtitleType = 2130970645;

    public static final int vtitleVTabLayoutResId = 2130970646;

    public static final int vtoolbarCollapsingTextSize = 2130970647;

    public static final int vtoolbarCurThemeId = 2130970648;

    public static final int vtoolbarDividerColorResId = 2130970649;

    public static final int vtoolbarExpandedHeight = 2130970650;

    public static final int vtoolbarExpandedTextSize = 2130970651;

    public static final int vtoolbarHeightType = 2130970652;

    /**
     * vtoolbarId (2130970653) and toolbarId (2130970165) are distinct; only the leading v
     * separates them.
     */
    public static final int vtoolbarId = 2130970653;

    public static final int vtrackColor = 2130970654;

    public static final int vtrackCornerRadius = 2130970655;

    public static final int vtrackThickness = 2130970656;

    public static final int vuseDefaultBgSolidcolor = 2130970657;

    public static final int vviewShowType = 2130970658;

    public static final int warmth = 2130970659;

    public static final int waveDecay = 2130970660;

    public static final int waveOffset = 2130970661;

    public static final int wavePeriod = 2130970662;

    public static final int wavePhase = 2130970663;

    public static final int waveShape = 2130970664;

    public static final int waveVariesBy = 2130970665;

    public static final int widgetLayout = 2130970666;

    public static final int windowActionBar = 2130970667;

    public static final int windowActionBarOverlay = 2130970668;

    public static final int windowActionModeOverlay = 2130970669;

    public static final int windowFixedHeightMajor = 2130970670;

    public static final int windowFixedHeightMinor = 2130970671;

    public static final int windowFixedWidthMajor = 2130970672;

    public static final int windowFixedWidthMinor = 2130970673;

    public static final int windowMinWidthMajor = 2130970674;

    public static final int windowMinWidthMinor = 2130970675;

    public static final int windowNoTitle = 2130970676;

    /**
     * yearSelectedStyle (2130970678) follows windowNoTitle (2130970676), skipping 2130970677.
     */
    public static final int yearSelectedStyle = 2130970678;

    public static final int yearStyle = 2130970679;

    /**
     * Highest value in the class, 2130970680. It is 2104 above the lowest, 2130968576, and
     * 16512967 below Integer.MAX_VALUE (2147483647), so every value here is a positive int.
     */
    public static final int yearTodayStyle = 2130970680;
}
