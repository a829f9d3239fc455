/*
 * Maps view identifier names to fixed int values for the com.vivo.mine package, one public static
 * final int per name. Nothing here runs: the class only declares constants and a private
 * constructor, and callers read the fields statically. Each field is a constant variable, so javac
 * copies its value into every class that reads it, and a changed value reaches a caller only once
 * that caller is recompiled. Values climb as the declarations go down, and names ending in digits
 * often, but not always, sit on consecutive numbers.
 */
package com.vivo.mine;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated, and
 * every member is read as R$id.name. Every value declared here is positive and none is 0, so a
 * caller can treat 0 or a negative number as "no identifier" without clashing with any field.
 */
public final class R$id {
  /**
   * The lowest value in the class, 2131296257. From here each field holds a larger number than the
   * one above it, with one exception near the end of the class.
   */
  public static final int BLACK = 2131296257;
  
  public static final int BOTTOM_END = 2131296258;
  
  public static final int BOTTOM_START = 2131296259;
  
  public static final int BaseQuickAdapter_databinding_support = 2131296260;
  
  public static final int BaseQuickAdapter_dragging_support = 2131296261;
  
  public static final int BaseQuickAdapter_swiping_support = 2131296262;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131296263;
  
  /**
   * Holds 2131296264, one below CENTER_VERTIACAL_START, because these values follow the character
   * order of the names and END sorts before START. The field after START, CircularProgress, jumps
   * to 2131296267, so no field here holds 2131296266.
   */
  public static final int CENTER_VERTIACAL_END = 2131296264;
  
  public static final int CENTER_VERTIACAL_START = 2131296265;
  
  public static final int CircularProgress = 2131296267;
  
  public static final int DatePickerLayout = 2131296268;
  
  public static final int FOS_CALENDAR_VOS_CALENDAR = 2131296269;
  
  public static final int FOS_SCROLL_VOS_CALENDAR = 2131296270;
  
  public static final int FOS_SCROLL_VOS_SCROLL = 2131296271;
  
  public static final int FixedBehind = 2131296273;
  
  public static final int FixedFront = 2131296274;
  
  public static final int IconAndText = 2131296275;
  
  public static final int MatchLayout = 2131296277;
  
  public static final int NO_DEBUG = 2131296278;
  
  public static final int OnlyText = 2131296279;
  
  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold 2131296281, 2131296282 and 2131296283. SHOW_ALL + 2
   * is SHOW_PROGRESS, but only because nothing else falls between them.
   */
  public static final int SHOW_ALL = 2131296281;
  
  public static final int SHOW_PATH = 2131296282;
  
  public static final int SHOW_PROGRESS = 2131296283;
  
  public static final int Scale = 2131296285;
  
  public static final int TOP_END = 2131296287;
  
  public static final int TOP_START = 2131296288;
  
  public static final int Translate = 2131296289;
  
  public static final int WHITE = 2131296290;
  
  public static final int WHOLE_SCROLL = 2131296291;
  
  public static final int accelerate = 2131296292;
  
  public static final int accessibility_action_clickable_span = 2131296293;
  
  public static final int accessibility_app_content = 2131296294;
  
  /**
   * The 32 accessibility_custom_action_ fields are numbered in the string order of their suffixes,
   * not their numeric order. The suffix 0 gets 2131296295, the suffixes 1 and 10 to 19 come next,
   * and then comes 2. Arithmetic on the suffix therefore does not work:
   * accessibility_custom_action_0 + 2 gives 2131296297, which is accessibility_custom_action_10,
   * not accessibility_custom_action_2.
   */
  public static final int accessibility_custom_action_0 = 2131296295;
  
  public static final int accessibility_custom_action_1 = 2131296296;
  
  /**
   * Holds 2131296297, just after accessibility_custom_action_1 (2131296296) and well before
   * accessibility_custom_action_9, because "10" sorts directly after "1".
   */
  public static final int accessibility_custom_action_10 = 2131296297;
  
  public static final int accessibility_custom_action_11 = 2131296298;
  
  public static final int accessibility_custom_action_12 = 2131296299;
  
  public static final int accessibility_custom_action_13 = 2131296300;
  
  public static final int accessibility_custom_action_14 = 2131296301;
  
  public static final int accessibility_custom_action_15 = 2131296302;
  
  public static final int accessibility_custom_action_16 = 2131296303;
  
  public static final int accessibility_custom_action_17 = 2131296304;
  
  public static final int accessibility_custom_action_18 = 2131296305;
  
  public static final int accessibility_custom_action_19 = 2131296306;
  
  /**
   * Holds 2131296307, right after accessibility_custom_action_19 (2131296306), since every
   * two-character suffix starting with 1 sorts ahead of "2".
   */
  public static final int accessibility_custom_action_2 = 2131296307;
  
  public static final int accessibility_custom_action_20 = 2131296308;
  
  public static final int accessibility_custom_action_21 = 2131296309;
  
  public static final int accessibility_custom_action_22 = 2131296310;
  
  public static final int accessibility_custom_action_23 = 2131296311;
  
  public static final int accessibility_custom_action_24 = 2131296312;
  
  public static final int accessibility_custom_action_25 = 2131296313;
  
  public static final int accessibility_custom_action_26 = 2131296314;
  
  public static final int accessibility_custom_action_27 = 2131296315;
  
  public static final int accessibility_custom_action_28 = 2131296316;
  
  public static final int accessibility_custom_action_29 = 2131296317;
  
  public static final int accessibility_custom_action_3 = 2131296318;
  
  public static final int accessibility_custom_action_30 = 2131296319;
  
  /**
   * accessibility_custom_action_31 holds 2131296320, which is not the top of the group. The
   * single-digit suffixes 4 to 9 still follow it.
   */
  public static final int accessibility_custom_action_31 = 2131296320;
  
  public static final int accessibility_custom_action_4 = 2131296321;
  
  public static final int accessibility_custom_action_5 = 2131296322;
  
  public static final int accessibility_custom_action_6 = 2131296323;
  
  public static final int accessibility_custom_action_7 = 2131296324;
  
  public static final int accessibility_custom_action_8 = 2131296325;
  
  /**
   * The largest value in the group, 2131296326. The 32 fields fill 2131296295 to 2131296326 with
   * no gap, so a value belongs to this group exactly when it lies between
   * accessibility_custom_action_0 and this field. Using accessibility_custom_action_31 as the
   * upper bound would wrongly leave out the suffixes 4 to 9.
   */
  public static final int accessibility_custom_action_9 = 2131296326;
  
  public static final int accountIconImageView = 2131296327;
  
  public static final int account_findpassword = 2131296328;
  
  public static final int account_login = 2131296329;
  
  public static final int account_login_layout = 2131296330;
  
  public static final int account_login_pwd_lable = 2131296331;
  
  public static final int account_nickname_text = 2131296332;
  
  public static final int account_num_input = 2131296333;
  
  public static final int account_password_input = 2131296334;
  
  public static final int account_pwd_login = 2131296335;
  
  public static final int account_register = 2131296336;
  
  public static final int account_register_lable = 2131296337;
  
  public static final int action0 = 2131296338;
  
  public static final int actionDown = 2131296339;
  
  public static final int actionDownUp = 2131296340;
  
  public static final int actionUp = 2131296341;
  
  public static final int action_bar = 2131296342;
  
  public static final int action_bar_activity_content = 2131296343;
  
  public static final int action_bar_container = 2131296344;
  
  public static final int action_bar_root = 2131296345;
  
  public static final int action_bar_spinner = 2131296346;
  
  public static final int action_bar_subtitle = 2131296347;
  
  public static final int action_bar_title = 2131296348;
  
  public static final int action_container = 2131296349;
  
  public static final int action_context_bar = 2131296350;
  
  public static final int action_divider = 2131296351;
  
  public static final int action_image = 2131296352;
  
  public static final int action_menu_divider = 2131296353;
  
  public static final int action_menu_presenter = 2131296354;
  
  public static final int action_mode_bar = 2131296355;
  
  public static final int action_mode_bar_stub = 2131296356;
  
  public static final int action_mode_close_button = 2131296357;
  
  public static final int action_text = 2131296358;
  
  public static final int actions = 2131296359;
  
  public static final int activity_chooser_view_content = 2131296360;
  
  /**
   * add holds 2131296361 and add_new_bind holds 2131296366. No field here holds the four numbers
   * in between, so stepping by one from add lands on no declared name.
   */
  public static final int add = 2131296361;
  
  public static final int add_new_bind = 2131296366;
  
  public static final int adornmentLogoIcon = 2131296368;
  
  public static final int agree_btn = 2131296369;
  
  public static final int alertTitle = 2131296370;
  
  public static final int aligned = 2131296372;
  
  public static final int all = 2131296373;
  
  public static final int allPasswordViewGroup = 2131296374;
  
  public static final int allStates = 2131296375;
  
  public static final int ampm_parent = 2131296384;
  
  public static final int anim_type_button_alpha_like = 2131296389;
  
  public static final int anim_type_button_scale_like = 2131296390;
  
  public static final int anim_type_default = 2131296391;
  
  public static final int anim_type_list_pressed_like = 2131296392;
  
  public static final int animateToEnd = 2131296393;
  
  public static final int animateToStart = 2131296394;
  
  public static final int antiClockwise = 2131296395;
  
  public static final int anticipate = 2131296396;
  
  public static final int appCenter = 2131296397;
  
  public static final int appContent = 2131296398;
  
  public static final int appCustomContent = 2131296399;
  
  public static final int appCustomContentCenter = 2131296400;
  
  public static final int appIcon = 2131296401;
  
  public static final int appIconCenter = 2131296402;
  
  public static final int appImag = 2131296404;
  
  public static final int appImagCenter = 2131296405;
  
  public static final int appName = 2131296409;
  
  public static final int appNameCenter = 2131296410;
  
  public static final int appSlogan = 2131296412;
  
  public static final int appSloganCenter = 2131296413;
  
  public static final int arc = 2131296439;
  
  public static final int arrow = 2131296440;
  
  public static final int arrow_blue_type = 2131296441;
  
  public static final int arrow_down_type = 2131296442;
  
  public static final int arrow_right_type = 2131296443;
  
  public static final int arrow_up_type = 2131296444;
  
  public static final int asConfigured = 2131296445;
  
  public static final int async = 2131296446;
  
  public static final int author_homepage_fl_content_container = 2131296448;
  
  public static final int auto = 2131296449;
  
  public static final int autoComplete = 2131296450;
  
  public static final int autoCompleteToEnd = 2131296451;
  
  public static final int autoCompleteToStart = 2131296452;
  
  public static final int automatic = 2131296453;
  
  /**
   * badge holds 2131296461, and the next field, the first bririvo_ name, holds 2131296463.
   * 2131296462 is unnamed here.
   */
  public static final int badge = 2131296461;
  
  /**
   * The bririvo_ block takes 2131296463 to 2131296473 and sits between badge and barrier. At this
   * point, numeric order does not match plain alphabetical order of the names, because barrier
   * would sort before bririvo_.
   */
  public static final int bririvo_arrow_right_type = 2131296463;
  
  public static final int bririvo_blur_material16 = 2131296464;
  
  public static final int bririvo_blur_material18 = 2131296465;
  
  public static final int bririvo_close_type = 2131296466;
  
  public static final int bririvo_custom_type = 2131296467;
  
  /**
   * The five bririvo_icon_size_ fields hold 2131296468 to 2131296472 in a row. The 24, 30, 36, 48
   * and 64 in their names are not offsets: bririvo_icon_size_24 + 1 is bririvo_icon_size_30.
   */
  public static final int bririvo_icon_size_24 = 2131296468;
  
  public static final int bririvo_icon_size_30 = 2131296469;
  
  public static final int bririvo_icon_size_36 = 2131296470;
  
  public static final int bririvo_icon_size_48 = 2131296471;
  
  public static final int bririvo_icon_size_64 = 2131296472;
  
  public static final int bririvo_none_type = 2131296473;
  
  /**
   * barrier resumes at 2131296474, right after the last bririvo_ value, so the two blocks touch
   * with no gap.
   */
  public static final int barrier = 2131296474;
  
  public static final int base_fun_button = 2131296475;
  
  public static final int base_fun_container = 2131296476;
  
  public static final int base_fun_desc = 2131296477;
  
  public static final int base_fun_title = 2131296478;
  
  public static final int baseline = 2131296479;
  
  /**
   * The six bbk_ fields run from 2131296483 to 2131296488 in alphabetical order: ampm, day, hour,
   * minute, month, year. They are not ordered by unit size, so bbk_ampm + 4 is bbk_month
   * (2131296487), not a time field.
   */
  public static final int bbk_ampm = 2131296483;
  
  public static final int bbk_day = 2131296484;
  
  public static final int bbk_hour = 2131296485;
  
  public static final int bbk_minute = 2131296486;
  
  public static final int bbk_month = 2131296487;
  
  public static final int bbk_year = 2131296488;
  
  public static final int bbkdatePicker = 2131296489;
  
  public static final int bbkgelidatePicker = 2131296490;
  
  public static final int bbktimePicker = 2131296491;
  
  /**
   * bestChoice holds 2131296494, five above bbktimePicker (2131296491). The values between are not
   * named here.
   */
  public static final int bestChoice = 2131296494;
  
  public static final int bindOneSelfLayout = 2131296498;
  
  public static final int bindOneselfAccountRv = 2131296499;
  
  public static final int bindOneselfTitleView = 2131296500;
  
  public static final int bindOneselfTryScanButton = 2131296501;
  
  public static final int bind_cancel_btn = 2131296502;
  
  public static final int bind_commit_verify_code_btn = 2131296503;
  
  public static final int bind_down_arrow = 2131296504;
  
  public static final int bind_get_verify_code_btn = 2131296505;
  
  public static final int bind_phone_number_input = 2131296506;
  
  public static final int bind_region_phone_code_text = 2131296507;
  
  public static final int bind_verify_code_input = 2131296508;
  
  public static final int blank_assist_text = 2131296510;
  
  public static final int blank_bottom_operate = 2131296511;
  
  public static final int blank_center = 2131296512;
  
  public static final int blank_icon = 2131296514;
  
  public static final int blank_icon_text_layout = 2131296515;
  
  public static final int blank_operate = 2131296516;
  
  public static final int blank_root_view = 2131296517;
  
  public static final int blank_text = 2131296518;
  
  public static final int blocking = 2131296519;
  
  public static final int bottom = 2131296521;
  
  public static final int bottomContent = 2131296522;
  
  public static final int bottom_space_navigationbar = 2131296526;
  
  public static final int bounce = 2131296531;
  
  public static final int btScanAddChild = 2131296535;
  
  public static final int btUnBindChild = 2131296536;
  
  public static final int btn_account_dialog_negative = 2131296541;
  
  public static final int btn_account_dialog_positive = 2131296542;
  
  public static final int btn_horizontal_card = 2131296544;
  
  public static final int btn_login = 2131296545;
  
  public static final int btn_register = 2131296546;
  
  public static final int btn_replay_register = 2131296547;
  
  public static final int btn_replay_verify = 2131296548;
  
  public static final int buttonArea = 2131296549;
  
  public static final int buttonPanel = 2131296550;
  
  public static final int button_icon = 2131296554;
  
  public static final int button_layout = 2131296555;
  
  public static final int buttonbarPanel = 2131296556;
  
  public static final int byRomVersion = 2131296557;
  
  public static final int callMeasure = 2131296559;
  
  public static final int cancel = 2131296560;
  
  public static final int cancel_action = 2131296561;
  
  public static final int cancel_button = 2131296562;
  
  public static final int card_bottom = 2131296563;
  
  public static final int card_divider = 2131296564;
  
  public static final int card_exclusive = 2131296565;
  
  public static final int card_middle = 2131296566;
  
  public static final int card_top = 2131296567;
  
  public static final int carryVelocity = 2131296568;
  
  public static final int center = 2131296570;
  
  public static final int center_horizontal = 2131296572;
  
  public static final int center_vertical = 2131296573;
  
  public static final int cet_login_account_input = 2131296574;
  
  public static final int cet_login_verify_input = 2131296575;
  
  public static final int cet_password = 2131296576;
  
  public static final int chain = 2131296577;
  
  public static final int chain2 = 2131296578;
  
  public static final int changePwdConLayout = 2131296580;
  
  public static final int changePwdLayout = 2131296581;
  
  public static final int changeQuestionLayout = 2131296582;
  
  public static final int checkAccountWebView = 2131296584;
  
  public static final int checkbox = 2131296585;
  
  public static final int checkboxArea = 2131296586;
  
  public static final int checked = 2131296587;
  
  public static final int childGroupDetailContainer = 2131296589;
  
  public static final int childGroupDetailRv = 2131296590;
  
  public static final int childGroupTitleTv = 2131296591;
  
  public static final int childInfo = 2131296592;
  
  public static final int childStatusBlankView = 2131296598;
  
  public static final int childStatusViewStub = 2131296599;
  
  public static final int child_birthday = 2131296601;
  
  /**
   * chip holds 2131296609, and chip1 to chip3 follow at 2131296610 to 2131296612, so chip + n
   * gives chipn for n from 1 to 3. chip + 4 already reaches chip_group (2131296613).
   */
  public static final int chip = 2131296609;
  
  public static final int chip1 = 2131296610;
  
  public static final int chip2 = 2131296611;
  
  public static final int chip3 = 2131296612;
  
  public static final int chip_group = 2131296613;
  
  public static final int chronometer = 2131296616;
  
  public static final int circle_center = 2131296617;
  
  public static final int circular = 2131296618;
  
  public static final int clamp = 2131296623;
  
  public static final int clear = 2131296624;
  
  public static final int clear_text = 2131296625;
  
  public static final int clip_horizontal = 2131296626;
  
  public static final int clip_vertical = 2131296627;
  
  public static final int clockwise = 2131296628;
  
  public static final int closest = 2131296629;
  
  public static final int comm_retry_btn = 2131296633;
  
  public static final int commit_pwd_btn = 2131296635;
  
  public static final int commit_verify_btn = 2131296636;
  
  public static final int compat_latest = 2131296638;
  
  public static final int compat_rom11 = 2131296639;
  
  public static final int compatible = 2131296640;
  
  public static final int component = 2131296641;
  
  public static final int compress = 2131296642;
  
  public static final int confirm_button = 2131296644;
  
  public static final int confirm_password_input = 2131296645;
  
  public static final int confirm_password_input_label = 2131296646;
  
  public static final int constraint = 2131296647;
  
  public static final int container = 2131296648;
  
  public static final int content = 2131296649;
  
  public static final int contentPanel = 2131296650;
  
  public static final int content_checkbox_layout = 2131296652;
  
  public static final int content_description = 2131296653;
  
  public static final int content_loading_layout_desc = 2131296654;
  
  public static final int content_loading_layout_progressbar = 2131296655;
  
  public static final int content_main_layout = 2131296656;
  
  public static final int content_progress_info_layout = 2131296657;
  
  public static final int content_progress_layout = 2131296658;
  
  public static final int content_progress_layout_main_text = 2131296659;
  
  public static final int content_progress_layout_num = 2131296660;
  
  public static final int content_progress_layout_percent = 2131296661;
  
  public static final int content_progress_layout_progressbar = 2131296662;
  
  public static final int content_progress_layout_text = 2131296663;
  
  public static final int content_root_layout = 2131296664;
  
  public static final int content_tip = 2131296665;
  
  /**
   * contiguous holds 2131296666 and continuousVelocity holds 2131296667. The close names stay on
   * distinct values, so a switch can tell them apart.
   */
  public static final int contiguous = 2131296666;
  
  public static final int continuousVelocity = 2131296667;
  
  public static final int coordinator = 2131296668;
  
  public static final int cos = 2131296669;
  
  public static final int counterclockwise = 2131296670;
  
  public static final int cover_empty_status_bar = 2131296671;
  
  public static final int cover_title_back = 2131296672;
  
  public static final int cover_title_view = 2131296673;
  
  public static final int currentState = 2131296674;
  
  public static final int custom = 2131296676;
  
  public static final int customPanel = 2131296678;
  
  public static final int custom_delete_btn = 2131296680;
  
  public static final int custom_switch_pwd_btn = 2131296682;
  
  public static final int custom_type = 2131296683;
  
  /**
   * cut holds 2131296685 and the next field, dataBinding, holds 2131296686. The field before cut,
   * custom_type, holds 2131296683, so 2131296684 is unnamed.
   */
  public static final int cut = 2131296685;
  
  public static final int dataBinding = 2131296686;
  
  public static final int date_picker_actions = 2131296687;
  
  public static final int day_parent = 2131296688;
  
  public static final int dealButtonLayout = 2131296689;
  
  public static final int decelerate = 2131296690;
  
  public static final int decelerateAndComplete = 2131296691;
  
  public static final int decor_content_parent = 2131296692;
  
  public static final int defaultHeight = 2131296694;
  
  public static final int defaultType = 2131296695;
  
  public static final int default_activity_button = 2131296696;
  
  public static final int delete = 2131296699;
  
  public static final int deltaRelative = 2131296702;
  
  public static final int demestic = 2131296703;
  
  public static final int description_title = 2131296706;
  
  public static final int descriptiveTitle = 2131296707;
  
  public static final int design_bottom_sheet = 2131296708;
  
  public static final int design_menu_item_action_area = 2131296709;
  
  public static final int design_menu_item_action_area_stub = 2131296710;
  
  public static final int design_menu_item_text = 2131296711;
  
  public static final int design_navigation_view = 2131296712;
  
  public static final int device_title_container = 2131296721;
  
  public static final int dialog_button = 2131296728;
  
  public static final int dialog_title = 2131296729;
  
  public static final int disjoint = 2131296751;
  
  public static final int divider = 2131296754;
  
  public static final int dot = 2131296759;
  
  public static final int downLoadDescription = 2131296760;
  
  public static final int downLoadPic = 2131296761;
  
  public static final int download = 2131296762;
  
  public static final int dragAnticlockwise = 2131296763;
  
  public static final int dragClockwise = 2131296764;
  
  public static final int dragDown = 2131296765;
  
  public static final int dragEnd = 2131296766;
  
  public static final int dragLeft = 2131296767;
  
  public static final int dragRight = 2131296768;
  
  public static final int dragStart = 2131296769;
  
  public static final int dragUp = 2131296770;
  
  public static final int drag_hot = 2131296771;
  
  public static final int dropdown_menu = 2131296772;
  
  public static final int easeIn = 2131296773;
  
  public static final int easeInOut = 2131296774;
  
  public static final int easeOut = 2131296775;
  
  public static final int east = 2131296776;
  
  public static final int editAnswerArea = 2131296777;
  
  public static final int editArea = 2131296778;
  
  public static final int edit_Text = 2131296779;
  
  public static final int edit_answer1 = 2131296780;
  
  public static final int edit_answer_area = 2131296781;
  
  public static final int edit_line = 2131296783;
  
  public static final int edit_query = 2131296784;
  
  public static final int edit_text_id = 2131296785;
  
  public static final int edit_text_line = 2131296786;
  
  public static final int elastic = 2131296787;
  
  public static final int empty_barrier = 2131296788;
  
  public static final int empty_status_bar = 2131296789;
  
  public static final int end = 2131296790;
  
  public static final int endToStart = 2131296791;
  
  public static final int end_padder = 2131296792;
  
  public static final int error = 2131296796;
  
  public static final int errorRelative = 2131296798;
  
  public static final int errorText = 2131296799;
  
  public static final int errorTip = 2131296800;
  
  public static final int exception_view = 2131296806;
  
  public static final int expand_activities_button = 2131296809;
  
  public static final int expanded_menu = 2131296810;
  
  public static final int facial = 2131296815;
  
  public static final int fade = 2131296816;
  
  public static final int fill = 2131296818;
  
  public static final int fillCenter = 2131296819;
  
  public static final int fillEnd = 2131296820;
  
  public static final int fillStart = 2131296821;
  
  public static final int fill_horizontal = 2131296822;
  
  public static final int fill_vertical = 2131296823;
  
  public static final int filled = 2131296824;
  
  public static final int find_password_check_account = 2131296825;
  
  public static final int find_password_check_problem = 2131296826;
  
  public static final int find_password_select_title = 2131296827;
  
  public static final int firstInfoText = 2131296828;
  
  public static final int first_card_group = 2131296833;
  
  public static final int fitCenter = 2131296834;
  
  public static final int fitEnd = 2131296835;
  
  public static final int fitStart = 2131296836;
  
  public static final int fixed = 2131296838;
  
  public static final int flip = 2131296843;
  
  public static final int floating = 2131296844;
  
  public static final int force_upgrade_tips = 2131296845;
  
  public static final int forever = 2131296846;
  
  public static final int forget_pass = 2131296847;
  
  public static final int fragment_container_view_tag = 2131296849;
  
  public static final int fromDefault = 2131296850;
  
  public static final int fromTorviRia = 2131296851;
  
  public static final int frost = 2131296852;
  
  public static final int full_fun_button = 2131296853;
  
  public static final int full_fun_container = 2131296854;
  
  public static final int full_fun_desc = 2131296855;
  
  public static final int full_fun_title = 2131296856;
  
  public static final int func_arrow = 2131296857;
  
  public static final int function = 2131296858;
  
  public static final int get_verify_code = 2131296868;
  
  public static final int ghost_view = 2131296869;
  
  public static final int ghost_view_holder = 2131296870;
  
  public static final int glide_custom_view_target_tag = 2131296871;
  
  public static final int gone = 2131296872;
  
  public static final int google_oauth_login = 2131296873;
  
  public static final int group_divider = 2131296876;
  
  public static final int guard_mode_title = 2131296882;
  
  public static final int guideline = 2131296885;
  
  /**
   * guideline_h2, guideline_v1 and guideline_v2 hold 2131296888 to 2131296890 in a row. The h and
   * v letters only affect the order of the names, not the spacing between values.
   */
  public static final int guideline_h2 = 2131296888;
  
  public static final int guideline_v1 = 2131296889;
  
  public static final int guideline_v2 = 2131296890;
  
  public static final int hardware = 2131296895;
  
  public static final int headerText_tips = 2131296897;
  
  public static final int header_title = 2131296898;
  
  public static final int help_line = 2131296914;
  
  public static final int hide_ime_id = 2131296920;
  
  public static final int home = 2131296923;
  
  public static final int honorRequest = 2131296928;
  
  public static final int horizontal = 2131296929;
  
  public static final int horizontal_only = 2131296930;
  
  public static final int hour_parent = 2131296931;
  
  public static final int icon = 2131296932;
  
  public static final int icon_group = 2131296933;
  
  public static final int icon_img = 2131296934;
  
  public static final int icon_layout = 2131296935;
  
  public static final int icon_message = 2131296936;
  
  /**
   * icon_size_24 to icon_size_64 hold 2131296937 to 2131296941, the same five-step layout as the
   * bririvo_icon_size_ block, but at separate values. A bririvo_icon_size_ value never equals an
   * icon_size_ value.
   */
  public static final int icon_size_24 = 2131296937;
  
  public static final int icon_size_30 = 2131296938;
  
  public static final int icon_size_36 = 2131296939;
  
  public static final int icon_size_48 = 2131296940;
  
  public static final int icon_size_64 = 2131296941;
  
  public static final int identify_tip_text = 2131296942;
  
  public static final int ignore = 2131296944;
  
  public static final int ignoreRequest = 2131296945;
  
  public static final int image = 2131296946;
  
  public static final int immediateStop = 2131296947;
  
  public static final int included = 2131296948;
  
  public static final int indent = 2131296949;
  
  public static final int inflateView = 2131296950;
  
  public static final int info = 2131296951;
  
  public static final int invisible = 2131296955;
  
  public static final int inward = 2131296956;
  
  public static final int italic = 2131296958;
  
  public static final int item_anchorview = 2131296961;
  
  public static final int item_content = 2131296962;
  
  public static final int item_content_with_dot = 2131296963;
  
  public static final int item_divider = 2131296964;
  
  public static final int item_normal_divider = 2131296965;
  
  public static final int item_root = 2131296966;
  
  public static final int item_root_container = 2131296967;
  
  public static final int item_sub_title = 2131296968;
  
  public static final int item_title = 2131296969;
  
  public static final int item_touch_helper_previous_elevation = 2131296970;
  
  public static final int iv_close = 2131296974;
  
  public static final int iv_exception_icon = 2131296975;
  
  public static final int iv_mask = 2131296977;
  
  public static final int iv_net_error = 2131296978;
  
  public static final int iv_oauth_img = 2131296979;
  
  public static final int iv_placeholder_image = 2131296980;
  
  public static final int iv_vimg = 2131296981;
  
  public static final int jumpToEnd = 2131296982;
  
  public static final int jumpToStart = 2131296983;
  
  public static final int keep_background = 2131296984;
  
  /**
   * key0 to key9 hold 2131296985 to 2131296994 in digit order, so key0 + d equals keyd for each
   * digit d from 0 to 9; for example key0 + 7 is 2131296992, key7. Continuing the pattern, key0 +
   * 10 is key_c and key0 + 11 is key_del, which are not digit keys.
   */
  public static final int key0 = 2131296985;
  
  public static final int key1 = 2131296986;
  
  public static final int key2 = 2131296987;
  
  public static final int key3 = 2131296988;
  
  public static final int key4 = 2131296989;
  
  public static final int key5 = 2131296990;
  
  public static final int key6 = 2131296991;
  
  public static final int key7 = 2131296992;
  
  public static final int key8 = 2131296993;
  
  public static final int key9 = 2131296994;
  
  /**
   * key_c holds 2131296995 and key_del holds 2131296996, directly after key9. Any range test meant
   * for digits only must stop at key9.
   */
  public static final int key_c = 2131296995;
  
  public static final int key_del = 2131296996;
  
  public static final int labeled = 2131296998;
  
  public static final int layout = 2131297003;
  
  public static final int layout_error_page = 2131297004;
  
  public static final int layout_more_login_type = 2131297005;
  
  public static final int lc_minor_mode = 2131297006;
  
  public static final int left = 2131297007;
  
  public static final int leftToRight = 2131297010;
  
  public static final int left_barrier = 2131297011;
  
  public static final int left_button = 2131297012;
  
  public static final int left_button_layout = 2131297013;
  
  public static final int left_icon = 2131297014;
  
  public static final int left_text = 2131297015;
  
  public static final int line = 2131297021;
  
  /**
   * line1 holds 2131297022 and line3 holds 2131297023. No line2 is declared, so line1 + 1 is
   * line3.
   */
  public static final int line1 = 2131297022;
  
  public static final int line3 = 2131297023;
  
  public static final int linear = 2131297024;
  
  public static final int listMode = 2131297033;
  
  public static final int list_icon = 2131297035;
  
  public static final int list_item = 2131297036;
  
  public static final int list_main_content = 2131297037;
  
  public static final int list_main_item = 2131297038;
  
  public static final int list_select_item_container = 2131297041;
  
  public static final int list_select_item_container_checkbox = 2131297042;
  
  public static final int list_select_item_container_radiobtn = 2131297043;
  
  public static final int list_sub_item = 2131297044;
  
  public static final int llChildInfo = 2131297048;
  
  public static final int ll_container = 2131297050;
  
  public static final int ll_network_exception = 2131297052;
  
  public static final int load_more_load_complete_view = 2131297053;
  
  public static final int load_more_load_end_view = 2131297054;
  
  public static final int load_more_load_fail_view = 2131297055;
  
  public static final int load_more_loading_view = 2131297056;
  
  public static final int load_text = 2131297057;
  
  public static final int loading = 2131297058;
  
  public static final int loadingProgressBar = 2131297059;
  
  public static final int loadingTextView = 2131297060;
  
  public static final int loadingViewStub = 2131297061;
  
  public static final int loading_progress = 2131297062;
  
  public static final int loading_progress_bar = 2131297063;
  
  public static final int loading_progress_text = 2131297064;
  
  public static final int loading_text = 2131297065;
  
  public static final int loading_view = 2131297066;
  
  public static final int login_by_account_pwd = 2131297067;
  
  public static final int login_layout = 2131297068;
  
  public static final int login_msg_layout = 2131297069;
  
  public static final int login_replay_verify_tips = 2131297070;
  
  public static final int login_txt = 2131297071;
  
  public static final int lottie_layer_name = 2131297072;
  
  public static final int low_version_desc = 2131297077;
  
  /**
   * The lp_ fields hold 2131297078 to 2131297083 in alphabetical order. Each _area field comes
   * directly after the field whose name it extends.
   */
  public static final int lp_avatar_photo = 2131297078;
  
  public static final int lp_real_name = 2131297079;
  
  public static final int lp_real_name_area = 2131297080;
  
  public static final int lp_registration_date = 2131297081;
  
  public static final int lp_registration_date_area = 2131297082;
  
  public static final int lp_usual_info_area = 2131297083;
  
  public static final int lunarMoveBoolButton = 2131297084;
  
  public static final int lunarTextView = 2131297085;
  
  public static final int mAboutArea = 2131297086;
  
  public static final int mAboutArea_card_background = 2131297087;
  
  public static final int mAboutKidLayout = 2131297088;
  
  public static final int mAboutKidsTitle = 2131297089;
  
  public static final int mAboutScrollLayout = 2131297090;
  
  public static final int mAboutScrollView = 2131297091;
  
  public static final int mAboutTitleView = 2131297092;
  
  public static final int mAccountArea = 2131297093;
  
  public static final int mAccountAvatarIv = 2131297094;
  
  public static final int mAccountAvatarIvListContent = 2131297095;
  
  public static final int mAccountBack = 2131297096;
  
  public static final int mAccountGridRelativeLayout = 2131297097;
  
  public static final int mAccountInTwoLayout = 2131297098;
  
  public static final int mAccountListArrow = 2131297099;
  
  public static final int mAccountNickNameListContent = 2131297100;
  
  public static final int mAccountRelativeLayout = 2131297101;
  
  public static final int mAccountRole = 2131297102;
  
  public static final int mAccountTwoGridLayout = 2131297103;
  
  public static final int mAccountTwoScrollLayout = 2131297104;
  
  public static final int mAccountTwoScrollView = 2131297105;
  
  public static final int mAddAccountLayout = 2131297106;
  
  public static final int mAgree = 2131297112;
  
  public static final int mAllSettingsArea = 2131297113;
  
  public static final int mApplyChildAccount = 2131297141;
  
  public static final int mApplyChildIcon = 2131297142;
  
  public static final int mApplyChildName = 2131297143;
  
  public static final int mApplyInfo = 2131297144;
  
  public static final int mApplyLayout = 2131297145;
  
  public static final int mBelow14NoSelectVBackWhite = 2131297165;
  
  public static final int mBelow14Rl = 2131297166;
  
  public static final int mBelow14SelectV = 2131297167;
  
  public static final int mBelow14SelectVBackWhite = 2131297168;
  
  public static final int mBindErrorChildBack = 2131297169;
  
  public static final int mBindErrorChildLayout = 2131297170;
  
  public static final int mBindErrorChildNestedScrollLayout = 2131297171;
  
  public static final int mBindErrorView = 2131297172;
  
  public static final int mBindErrorViewPager = 2131297173;
  
  public static final int mBindLoadingAnim = 2131297174;
  
  public static final int mBindScrollLayout = 2131297175;
  
  public static final int mBindScrollView = 2131297176;
  
  public static final int mBtNext = 2131297181;
  
  public static final int mBtnConfirm = 2131297182;
  
  public static final int mCFLicenseTitleView = 2131297184;
  
  public static final int mCaptionDifferent = 2131297186;
  
  /**
   * mCaptionDifferentTv1 to mCaptionDifferentTv4 hold 2131297187 to 2131297190, directly after
   * mCaptionDifferent (2131297186), so mCaptionDifferent + n gives mCaptionDifferentTvn for n from
   * 1 to 4.
   */
  public static final int mCaptionDifferentTv1 = 2131297187;
  
  public static final int mCaptionDifferentTv2 = 2131297188;
  
  public static final int mCaptionDifferentTv3 = 2131297189;
  
  public static final int mCaptionDifferentTv4 = 2131297190;
  
  public static final int mCaptionIv = 2131297191;
  
  public static final int mCareTitle = 2131297192;
  
  public static final int mChangeModifyDevicesPwd = 2131297193;
  
  public static final int mChangeModifyTv = 2131297194;
  
  public static final int mChangePassWordLayout = 2131297195;
  
  public static final int mChangePasswordConstraintLayout = 2131297196;
  
  public static final int mChangeTitle = 2131297199;
  
  public static final int mCheckUpdateArea = 2131297200;
  
  public static final int mChildAccountDevice = 2131297201;
  
  public static final int mChildAccountDeviceContent = 2131297202;
  
  public static final int mChildAccountDeviceLayout = 2131297203;
  
  public static final int mChildAccountDeviceList = 2131297204;
  
  public static final int mChildAccountMessage = 2131297205;
  
  public static final int mChildAccountTv = 2131297206;
  
  public static final int mChildBindIcon = 2131297209;
  
  public static final int mChildBindTv1 = 2131297210;
  
  public static final int mChildBindTv2 = 2131297211;
  
  public static final int mChildDetailNestedScrollLayout = 2131297214;
  
  public static final int mChildDetailScrollView = 2131297215;
  
  public static final int mChildImage = 2131297217;
  
  public static final int mChildMinorsGridLayout = 2131297218;
  
  public static final int mChildNameTv = 2131297219;
  
  public static final int mChildPadPhoneLayout = 2131297224;
  
  public static final int mChildTv = 2131297230;
  
  public static final int mClipImageLayout = 2131297232;
  
  public static final int mClipImageRelativeLayout = 2131297233;
  
  public static final int mContent1 = 2131297236;
  
  public static final int mContent2 = 2131297237;
  
  public static final int mContentBelow14Layout = 2131297238;
  
  public static final int mContentOver14Layout = 2131297239;
  
  public static final int mCurrentVersion = 2131297240;
  
  public static final int mDealApplyGuard = 2131297241;
  
  public static final int mDealApplyLayout = 2131297242;
  
  public static final int mDeclare = 2131297243;
  
  public static final int mDecline = 2131297244;
  
  public static final int mDeleteRemoteData = 2131297246;
  
  public static final int mDeviceLine = 2131297250;
  
  public static final int mDialogContent = 2131297259;
  
  public static final int mDiver = 2131297269;
  
  public static final int mDivider = 2131297270;
  
  public static final int mEditAccountLayout = 2131297275;
  
  public static final int mEditAccountRelativeLayout = 2131297276;
  
  public static final int mEditAccountTitleView = 2131297277;
  
  public static final int mEditScrollLayout = 2131297278;
  
  public static final int mEditScrollView = 2131297279;
  
  public static final int mEndText = 2131297281;
  
  public static final int mFamilyGroupArea = 2131297286;
  
  public static final int mGearScroll = 2131297292;
  
  public static final int mGuardModeNestedScrollLayout = 2131297294;
  
  public static final int mGuardModeScrollView = 2131297295;
  
  public static final int mGuardingAccountAvatarIv = 2131297300;
  
  public static final int mGuardingAccountLayout = 2131297301;
  
  public static final int mGuardingAccountList = 2131297302;
  
  public static final int mGuardingAccountRoleName = 2131297303;
  
  public static final int mGuardingAccountRolePhone = 2131297304;
  
  public static final int mGuardingAccountRootLayout = 2131297305;
  
  public static final int mGuardingAccountTitleView = 2131297306;
  
  public static final int mGuardingAccountView = 2131297307;
  
  public static final int mGuardingArea = 2131297308;
  
  public static final int mGuardingArrow = 2131297309;
  
  public static final int mGuardingChildPad = 2131297310;
  
  public static final int mGuardingChildPhone = 2131297311;
  
  public static final int mHasNoText = 2131297312;
  
  public static final int mHelpAndFeedbackArea = 2131297314;
  
  public static final int mHosGuard = 2131297321;
  
  public static final int mHotlineCounseling = 2131297322;
  
  public static final int mHowNetScrollLayout = 2131297329;
  
  /**
   * mHowShape1 to mHowShape3 hold 2131297330 to 2131297332 in a row, followed at once by
   * mHowToLoginBack.
   */
  public static final int mHowShape1 = 2131297330;
  
  public static final int mHowShape2 = 2131297331;
  
  public static final int mHowShape3 = 2131297332;
  
  public static final int mHowToLoginBack = 2131297333;
  
  /**
   * The numbers in the mHowToLoginIv names are not offsets. mHowToLoginIv1 is 2131297334, but
   * mHowToLoginIv2 is 2131297336 because mHowToLoginIv1Layout sits between them. mHowToLoginIv4
   * follows mHowToLoginIv2Layout directly, since no Iv3 is declared.
   */
  public static final int mHowToLoginIv1 = 2131297334;
  
  public static final int mHowToLoginIv1Layout = 2131297335;
  
  public static final int mHowToLoginIv2 = 2131297336;
  
  public static final int mHowToLoginIv2Layout = 2131297337;
  
  public static final int mHowToLoginIv4 = 2131297338;
  
  public static final int mHowToLoginIv5 = 2131297339;
  
  public static final int mHowToLoginIv6 = 2131297340;
  
  public static final int mHowToLoginIv7 = 2131297341;
  
  public static final int mHowToLoginLayout = 2131297342;
  
  /**
   * mHowToLoginTv1 to mHowToLoginTv3 hold 2131297343 to 2131297345. Unlike the Iv fields, they
   * have no Layout fields between them, so they are consecutive.
   */
  public static final int mHowToLoginTv1 = 2131297343;
  
  public static final int mHowToLoginTv2 = 2131297344;
  
  public static final int mHowToLoginTv3 = 2131297345;
  
  public static final int mHowTologinNestedView = 2131297346;
  
  public static final int mIsBindChildContentLayout = 2131297349;
  
  public static final int mIsBindChildLayout = 2131297350;
  
  public static final int mIsBindChildTipTv = 2131297351;
  
  public static final int mIsBindChildTitleLayout = 2131297352;
  
  public static final int mItemListContent = 2131297353;
  
  public static final int mIvClear = 2131297354;
  
  public static final int mIvClose = 2131297355;
  
  public static final int mIvIcon = 2131297356;
  
  public static final int mKidAboutLayout = 2131297358;
  
  public static final int mLicenseDeclareContent = 2131297359;
  
  public static final int mLicenseDeclareText = 2131297360;
  
  public static final int mLlQuestionContent = 2131297369;
  
  public static final int mManageAccountGuardRoleName = 2131297377;
  
  public static final int mManageAccountList = 2131297378;
  
  public static final int mManageAccountRoleName = 2131297379;
  
  public static final int mManageAccountTitleView = 2131297380;
  
  public static final int mManagerLayoutTalkBack = 2131297382;
  
  public static final int mMineAvatarIv = 2131297389;
  
  public static final int mMineExitButton = 2131297390;
  
  public static final int mMineNetScrollRefreshLayout = 2131297391;
  
  public static final int mMineRelativeLayout = 2131297392;
  
  public static final int mMineRoleAreaTalkBack = 2131297393;
  
  public static final int mMineRoleLayout = 2131297394;
  
  public static final int mMineRoleName = 2131297395;
  
  public static final int mMineScrollView = 2131297396;
  
  public static final int mModifyDevicesPwd = 2131297398;
  
  public static final int mModifyDevicesPwdPrevTextView = 2131297399;
  
  public static final int mMultiStatusView = 2131297402;
  
  public static final int mNavBottomNavigationView = 2131297403;
  
  public static final int mNextView = 2131297405;
  
  public static final int mNoChildTitle = 2131297406;
  
  public static final int mNoChildTitleRelayout = 2131297407;
  
  public static final int mNoGuardLayout = 2131297408;
  
  public static final int mNoGuardPermissionLayout = 2131297409;
  
  public static final int mNoGuardPermissionvGridLayout = 2131297410;
  
  public static final int mNomalBindGridLayout = 2131297413;
  
  public static final int mNormalBindLayout = 2131297414;
  
  public static final int mNotTheOrganizer = 2131297415;
  
  public static final int mNotifyMessageArea = 2131297424;
  
  public static final int mOrganizersone = 2131297427;
  
  public static final int mOver14NoSelectVBackWhite = 2131297428;
  
  public static final int mOver14Rl = 2131297429;
  
  public static final int mOver14SelectV = 2131297430;
  
  public static final int mOver14SelectVBackWhite = 2131297431;
  
  public static final int mParentAccountTv = 2131297432;
  
  public static final int mParentImage = 2131297433;
  
  public static final int mParentNameTv = 2131297434;
  
  public static final int mParentTv = 2131297435;
  
  public static final int mPersonalList = 2131297436;
  
  public static final int mProblemContent = 2131297437;
  
  public static final int mProblemScrollView = 2131297438;
  
  public static final int mPwdContent = 2131297440;
  
  public static final int mQuestionEditText = 2131297441;
  
  public static final int mReScanAndBindBtn = 2131297444;
  
  public static final int mRelationalErrorNestedLayout = 2131297447;
  
  public static final int mRelationalErrorNestedView = 2131297448;
  
  public static final int mRemoveButton = 2131297449;
  
  public static final int mRetryScanBtn = 2131297450;
  
  public static final int mRootLayout = 2131297452;
  
  public static final int mScanCaptureBack = 2131297460;
  
  public static final int mScanChildLayout = 2131297461;
  
  public static final int mScoreUs_relativelayout = 2131297462;
  
  public static final int mSelectLayout = 2131297469;
  
  public static final int mSelectMultiStatusView = 2131297470;
  
  public static final int mSelectProblemTitle = 2131297471;
  
  public static final int mSelectRecyclerView = 2131297472;
  
  public static final int mSelectReliveLayout = 2131297473;
  
  public static final int mSelectScrollLayout = 2131297474;
  
  public static final int mSetPasswordTitleView = 2131297477;
  
  public static final int mSetPwdPageScrollView = 2131297478;
  
  public static final int mSetPwdScrollLayout = 2131297479;
  
  public static final int mSvDeviceList = 2131297485;
  
  public static final int mSvDeviceScrollLayout = 2131297486;
  
  public static final int mTermOfService = 2131297487;
  
  public static final int mThirdPersonalList = 2131297488;
  
  public static final int mTitleView = 2131297495;
  
  public static final int mTvErrorS = 2131297500;
  
  public static final int mTvForget = 2131297501;
  
  public static final int mUpGradeTvX = 2131297505;
  
  public static final int mUpgradeProgressBar = 2131297509;
  
  public static final int mUsinghelp = 2131297529;
  
  public static final int mWaitOrganizerAgreeLayout = 2131297537;
  
  public static final int mWebViewContainer = 2131297538;
  
  public static final int main_button = 2131297540;
  
  public static final int margin_20 = 2131297561;
  
  public static final int margin_24 = 2131297562;
  
  public static final int margin_intent = 2131297563;
  
  public static final int masked = 2131297565;
  
  public static final int match_constraint = 2131297566;
  
  public static final int match_parent = 2131297567;
  
  public static final int material_clock_display = 2131297568;
  
  public static final int material_clock_face = 2131297569;
  
  public static final int material_clock_hand = 2131297570;
  
  public static final int material_clock_period_am_button = 2131297571;
  
  public static final int material_clock_period_pm_button = 2131297572;
  
  public static final int material_clock_period_toggle = 2131297573;
  
  public static final int material_hour_text_input = 2131297574;
  
  public static final int material_hour_tv = 2131297575;
  
  public static final int material_label = 2131297576;
  
  public static final int material_minute_text_input = 2131297577;
  
  public static final int material_minute_tv = 2131297578;
  
  public static final int material_textinput_timepicker = 2131297579;
  
  public static final int material_timepicker_cancel_button = 2131297580;
  
  public static final int material_timepicker_container = 2131297581;
  
  public static final int material_timepicker_edit_text = 2131297582;
  
  public static final int material_timepicker_mode_button = 2131297583;
  
  public static final int material_timepicker_ok_button = 2131297584;
  
  public static final int material_timepicker_view = 2131297585;
  
  public static final int material_value_index = 2131297586;
  
  public static final int media_actions = 2131297588;
  
  public static final int message = 2131297590;
  
  public static final int message1 = 2131297591;
  
  public static final int message2 = 2131297592;
  
  public static final int message_custom = 2131297593;
  
  public static final int middle = 2131297594;
  
  public static final int middle_line = 2131297595;
  
  public static final int middle_title = 2131297596;
  
  public static final int mine_divider = 2131297597;
  
  public static final int mine_fragment_card_background1 = 2131297598;
  
  public static final int mine_fragment_card_background2 = 2131297599;
  
  public static final int mine_fragment_card_background3 = 2131297600;
  
  public static final int mine_parent = 2131297601;
  
  public static final int mine_view = 2131297602;
  
  public static final int mini = 2131297603;
  
  public static final int minor_mode = 2131297607;
  
  public static final int minute_parent = 2131297608;
  
  public static final int mirror = 2131297609;
  
  public static final int month_grid = 2131297610;
  
  public static final int month_navigation_bar = 2131297611;
  
  public static final int month_navigation_fragment_toggle = 2131297612;
  
  public static final int month_navigation_next = 2131297613;
  
  public static final int month_navigation_previous = 2131297614;
  
  public static final int month_parent = 2131297615;
  
  public static final int month_title = 2131297616;
  
  public static final int motion_base = 2131297619;
  
  public static final int move_continue = 2131297620;
  
  public static final int msg = 2131297621;
  
  public static final int mtrl_anchor_parent = 2131297622;
  
  public static final int mtrl_calendar_day_selector_frame = 2131297623;
  
  public static final int mtrl_calendar_days_of_week = 2131297624;
  
  public static final int mtrl_calendar_frame = 2131297625;
  
  public static final int mtrl_calendar_main_pane = 2131297626;
  
  public static final int mtrl_calendar_months = 2131297627;
  
  public static final int mtrl_calendar_selection_frame = 2131297628;
  
  public static final int mtrl_calendar_text_input_frame = 2131297629;
  
  public static final int mtrl_calendar_year_selector_frame = 2131297630;
  
  public static final int mtrl_card_checked_layer_id = 2131297631;
  
  public static final int mtrl_child_content_container = 2131297632;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297633;
  
  public static final int mtrl_motion_snapshot_view = 2131297634;
  
  public static final int mtrl_picker_fullscreen = 2131297635;
  
  public static final int mtrl_picker_header = 2131297636;
  
  public static final int mtrl_picker_header_selection_text = 2131297637;
  
  public static final int mtrl_picker_header_title_and_selection = 2131297638;
  
  public static final int mtrl_picker_header_toggle = 2131297639;
  
  public static final int mtrl_picker_text_input_date = 2131297640;
  
  public static final int mtrl_picker_text_input_range_end = 2131297641;
  
  public static final int mtrl_picker_text_input_range_start = 2131297642;
  
  public static final int mtrl_picker_title_text = 2131297643;
  
  public static final int mtrl_view_tag_bottom_padding = 2131297644;
  
  public static final int multipleChoice = 2131297645;
  
  public static final int multiply = 2131297646;
  
  public static final int name = 2131297647;
  
  public static final int navi_icon = 2131297649;
  
  public static final int navigation_bar_item_active_indicator_view = 2131297650;
  
  public static final int navigation_bar_item_icon_container = 2131297651;
  
  public static final int navigation_bar_item_icon_view = 2131297652;
  
  public static final int navigation_bar_item_labels_group = 2131297653;
  
  public static final int navigation_bar_item_large_label_view = 2131297654;
  
  public static final int navigation_bar_item_small_label_view = 2131297655;
  
  public static final int navigation_header_container = 2131297656;
  
  public static final int negativeButton = 2131297657;
  
  public static final int negative_btn = 2131297658;
  
  public static final int netStatusBlankView = 2131297659;
  
  public static final int netStatusViewStub = 2131297660;
  
  public static final int network_exception_tv_refresh = 2131297663;
  
  public static final int network_exception_tv_set = 2131297664;
  
  public static final int neverCompleteToEnd = 2131297666;
  
  public static final int neverCompleteToStart = 2131297667;
  
  public static final int new_password_input = 2131297669;
  
  public static final int new_password_input_label = 2131297670;
  
  public static final int noGuardPermissionDescriptionTv = 2131297676;
  
  public static final int noGuardPermissionGuardButton = 2131297677;
  
  public static final int noGuardPermissionTitleTalkBack = 2131297678;
  
  public static final int noGuardPermissionTitleView = 2131297679;
  
  public static final int noGuardTiele = 2131297681;
  
  public static final int noGuardViewAppGuardButton = 2131297682;
  
  public static final int noGuardViewRv = 2131297683;
  
  public static final int noState = 2131297686;
  
  public static final int no_result_text = 2131297690;
  
  public static final int no_result_view = 2131297691;
  
  public static final int none = 2131297692;
  
  public static final int none_type = 2131297693;
  
  public static final int normal = 2131297694;
  
  public static final int normalBindAccountLayout = 2131297695;
  
  public static final int normalBindBottomDescriptionTv = 2131297696;
  
  public static final int normalBindGuardButton = 2131297697;
  
  public static final int normalBindMultiStatusView = 2131297698;
  
  /**
   * normalBindTitleView holds 2131297699 and normalBindTopDescriptionTv holds 2131297700. The two
   * are adjacent because "Ti" sorts before "To".
   */
  public static final int normalBindTitleView = 2131297699;
  
  public static final int normalBindTopDescriptionTv = 2131297700;
  
  public static final int normalNestedScrollLayout = 2131297701;
  
  public static final int normalNestedScrollView = 2131297702;
  
  public static final int north = 2131297703;
  
  public static final int notification_background = 2131297706;
  
  public static final int notification_main_column = 2131297707;
  
  public static final int notification_main_column_container = 2131297708;
  
  public static final int oauth_icon_layout = 2131297711;
  
  public static final int off = 2131297712;
  
  public static final int on = 2131297718;
  
  public static final int onAttachStateChangeListener = 2131297719;
  
  public static final int onDateChanged = 2131297720;
  
  public static final int operationArea = 2131297725;
  
  /**
   * The orginui_ fields hold 2131297726 to 2131297744, and the torviria_ fields begin right after
   * at 2131297745. In value order, all orginui_ names come before any torviria_ name.
   */
  public static final int orginui_vcommonalyout_vtoolbar_container = 2131297726;
  
  public static final int orginui_vcommonlayout_bottomtargetview_blur_byrecyclerview = 2131297727;
  
  public static final int orginui_vcommonlayout_tablayout_addmoreview_viewstub = 2131297728;
  
  public static final int orginui_vcommonlayout_targetbottomview_materialgroupid = 2131297729;
  
  public static final int orginui_vcommonlayout_targetscrollview_had_showblankview_tagid_scrolllayout = 2131297730;
  
  public static final int orginui_vcommonlayout_targetscrollview_vsamrtrefreshmultilistener = 2131297731;
  
  public static final int orginui_vcommonlayout_targettopview_materialgroupid = 2131297732;
  
  public static final int orginui_vcommonlayout_toptargetview = 2131297733;
  
  public static final int orginui_vcommonlayout_toptargetview_addmoreview_viewstub = 2131297734;
  
  public static final int orginui_vcommonlayout_toptargetview_addmoreview_vsearchview = 2131297735;
  
  public static final int orginui_vcommonlayout_toptargetview_addmoreview_vtablayout = 2131297736;
  
  public static final int orginui_vcommonlayout_toptargetview_blur_byrecyclerview = 2131297737;
  
  public static final int orginui_vcommonlayout_toptargetview_blur_paddingbottom_total = 2131297738;
  
  public static final int orginui_vcommonlayout_toptargetview_blur_paddingtop_total = 2131297739;
  
  public static final int orginui_vcommonlayout_toptargetview_customvtoolbar_viewsub = 2131297740;
  
  public static final int orginui_vcommonlayout_toptargetview_vtablayout_viewsub = 2131297741;
  
  public static final int orginui_vcommonlayout_toptargetview_vtoobar = 2131297742;
  
  public static final int orginui_vcommonlayout_toptargetview_vtoobar_divider = 2131297743;
  
  public static final int orginui_vcommonlayout_toptargetview_vtoobar_vsearchview_viewsub = 2131297744;
  
  public static final int torviria_dialog_bottom_scroll_view = 2131297745;
  
  public static final int torviria_dialog_divider = 2131297746;
  
  public static final int torviria_dialog_lifecycle_listener = 2131297747;
  
  public static final int torviria_dialog_top_cover_view = 2131297748;
  
  public static final int torviria_dialog_top_divider = 2131297749;
  
  public static final int torviria_dialog_top_scroll_layout = 2131297750;
  
  public static final int torviria_dialog_top_scroll_view = 2131297751;
  
  public static final int torviria_srl_classics_arrow = 2131297752;
  
  public static final int torviria_srl_classics_button = 2131297753;
  
  public static final int torviria_srl_classics_circular = 2131297754;
  
  public static final int torviria_srl_classics_parent = 2131297755;
  
  public static final int torviria_srl_classics_progress = 2131297756;
  
  public static final int torviria_srl_classics_title = 2131297757;
  
  public static final int torviria_vbadgedrawable_anchor_parent_rom14_0 = 2131297758;
  
  public static final int torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14 = 2131297759;
  
  public static final int torviria_vbadgedrawable_attach_anchorview_gravity_bottom_end_key_rom14 = 2131297760;
  
  public static final int torviria_vbadgedrawable_attach_anchorview_gravity_bottom_start_key_rom14 = 2131297761;
  
  public static final int torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_end_key_rom14 = 2131297762;
  
  public static final int torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_start__key_rom14 = 2131297763;
  
  public static final int torviria_vbadgedrawable_attach_anchorview_gravity_noavaliable_key_rom14 = 2131297764;
  
  public static final int torviria_vbadgedrawable_attach_anchorview_gravity_top_end_key_rom14 = 2131297765;
  
  public static final int torviria_vbadgedrawable_attach_anchorview_gravity_top_start_key_rom14 = 2131297766;
  
  public static final int torviria_vbannertip_arrowview_rom14_0 = 2131297767;
  
  public static final int torviria_vbannertip_closeview_rom14_0 = 2131297768;
  
  public static final int torviria_vbannertip_customwidget_rom14_0 = 2131297769;
  
  public static final int torviria_vbannertip_hide_bannerview_animator_rom14_0 = 2131297770;
  
  public static final int torviria_vbannertip_iconview_rom14_0 = 2131297771;
  
  public static final int torviria_vbannertip_show_bannerview_animator_rom14_0 = 2131297772;
  
  public static final int torviria_vbannertip_titleview_rom14_0 = 2131297773;
  
  public static final int torviria_vbannertip_titleview_scrollview_rom16_0 = 2131297774;
  
  public static final int torviria_vcommonlayout_topaddmoreview_container = 2131297775;
  
  public static final int torviria_vcoordinatorbase_tag_menuitemview_rom16_0 = 2131297776;
  
  public static final int torviria_vcoordinatorbase_tag_vtoolbar_rom16_0 = 2131297777;
  
  public static final int torviria_vcoordinatorlayout_blurbottom_rom14_0 = 2131297778;
  
  public static final int torviria_vcoordinatorlayout_blurtop_rom14_0 = 2131297779;
  
  public static final int torviria_vcoordinatorlayout_dummyview_rom14_0 = 2131297780;
  
  public static final int torviria_vcoordinatorlayout_increase_height_compat_id = 2131297781;
  
  public static final int torviria_vcoordinatorlayout_translate_height_compat_id = 2131297782;
  
  public static final int torviria_vcoordinatorlayout_view_offset_helper_rom14_0 = 2131297783;
  
  public static final int torviria_vcoordinatorlayout_vsearchview_active_rom14_0 = 2131297784;
  
  public static final int torviria_vcore_animatedvectordrawable_listener_rom14 = 2131297785;
  
  public static final int torviria_vcore_badge_drawable_attach_animator_rom14 = 2131297786;
  
  public static final int torviria_vcore_badge_drawable_detach_animator_rom14 = 2131297787;
  
  public static final int torviria_vcore_isblankview_rom16_0 = 2131297788;
  
  public static final int torviria_vcore_targetscrollview_childview_first_rom16_0 = 2131297789;
  
  public static final int torviria_vcore_targetscrollview_childview_last_rom16_0 = 2131297790;
  
  public static final int torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0 = 2131297791;
  
  public static final int torviria_vcore_viewtouchlistener_alpha_rom14 = 2131297792;
  
  public static final int torviria_vcore_viewtouchlistener_animType_rom14 = 2131297793;
  
  public static final int torviria_vcore_viewtouchlistener_checkviewenable_animator_rom14 = 2131297794;
  
  public static final int torviria_vcore_viewtouchlistener_customtouchlistener_rom14 = 2131297795;
  
  public static final int torviria_vcore_viewtouchlistener_down_animator_animatorlistener_rom14 = 2131297796;
  
  public static final int torviria_vcore_viewtouchlistener_down_animator_rom14 = 2131297797;
  
  public static final int torviria_vcore_viewtouchlistener_scale_rom14 = 2131297798;
  
  public static final int torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14 = 2131297799;
  
  public static final int torviria_vcore_viewtouchlistener_up_animator_rom14 = 2131297800;
  
  public static final int torviria_vdialog_multi_choice_view_tag = 2131297801;
  
  public static final int torviria_vdialog_multiline_view_tag = 2131297802;
  
  public static final int torviria_vdialog_single_choice_view_tag = 2131297803;
  
  public static final int torviria_vdialog_single_view_tag = 2131297804;
  
  /**
   * torviria_vedittext_line_content holds 2131297805, and the next field starts at 2131297815. The
   * nine numbers between are not named here.
   */
  public static final int torviria_vedittext_line_content = 2131297805;
  
  public static final int torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0 = 2131297815;
  
  public static final int torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0 = 2131297816;
  
  public static final int torviria_vsearch2_back_img = 2131297817;
  
  public static final int torviria_vsearch2_end_func_icon = 2131297818;
  
  public static final int torviria_vsearch2_start_func_icon = 2131297819;
  
  public static final int torviria_vsmartrefresh_tag = 2131297820;
  
  public static final int torviria_vtoolbar_edit_center_title_rom14_0 = 2131297821;
  
  public static final int torviria_vtoolbar_edit_left_button_rom14_0 = 2131297822;
  
  public static final int torviria_vtoolbar_edit_right_button_rom14_0 = 2131297823;
  
  public static final int torviria_vtoolbar_expandedcollasp_container_rom14_0 = 2131297824;
  
  public static final int torviria_vtoolbar_expandedcollasp_title_rom14_0 = 2131297825;
  
  public static final int torviria_vtoolbar_menu_vcheckbox_rom14_0 = 2131297826;
  
  public static final int torviria_vtoolbar_navigation_view_btn_rom14_0 = 2131297827;
  
  public static final int torviria_vtoolbar_navigation_view_rom14_0 = 2131297828;
  
  public static final int torviria_vtoolbar_normal_sub_title_rom14_0 = 2131297829;
  
  public static final int torviria_vtoolbar_normal_title_rom14_0 = 2131297830;
  
  public static final int torviria_vtoolbar_tagkey_menuview_mark_top_end_rom14_0 = 2131297831;
  
  public static final int torviria_vtoolbar_tagkey_optimize_viewcomsume_isinit_rom14_0 = 2131297832;
  
  public static final int torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0 = 2131297833;
  
  public static final int torviria_vtoolbar_veditlayout_container_rom14_0 = 2131297834;
  
  public static final int torviria_vtoolbar_viewgroup_vcheckbox_rom14_0 = 2131297835;
  
  public static final int torviria_vtoolbar_viewgroup_vprogressbar_rom14_0 = 2131297836;
  
  public static final int torviria_vtoolbar_vtoolbarinternal_container_rom14_0 = 2131297837;
  
  public static final int torviria_vtoolbar_vtoolbarinternal_menulayout_container_rom14_0 = 2131297838;
  
  public static final int outline = 2131297839;
  
  public static final int outward = 2131297840;
  
  public static final int overseas = 2131297842;
  
  public static final int overshoot = 2131297843;
  
  public static final int packed = 2131297844;
  
  public static final int padding_intent = 2131297848;
  
  public static final int parallax = 2131297851;
  
  public static final int parent = 2131297852;
  
  public static final int parentContainer = 2131297853;
  
  public static final int parentGroupDetailContainer = 2131297855;
  
  public static final int parentGroupDetailRv = 2131297856;
  
  public static final int parentGroupTitleTv = 2131297857;
  
  public static final int parentPanel = 2131297858;
  
  public static final int parentRelative = 2131297859;
  
  public static final int parent_matrix = 2131297860;
  
  /**
   * password1 to password4 hold 2131297861 to 2131297864, so password1 + n - 1 is passwordn for n
   * from 1 to 4. passwordLayout follows at 2131297865, so password1 + 4 is no longer a password
   * digit field.
   */
  public static final int password1 = 2131297861;
  
  public static final int password2 = 2131297862;
  
  public static final int password3 = 2131297863;
  
  public static final int password4 = 2131297864;
  
  public static final int passwordLayout = 2131297865;
  
  public static final int password_entry = 2131297866;
  
  public static final int password_toggle = 2131297867;
  
  public static final int path = 2131297868;
  
  public static final int pathRelative = 2131297869;
  
  public static final int percent = 2131297871;
  
  public static final int performance = 2131297872;
  
  public static final int permut = 2131297882;
  
  public static final int phone_num_verify_input = 2131297886;
  
  public static final int pin = 2131297887;
  
  public static final int policy_check = 2131297890;
  
  public static final int policy_layout = 2131297891;
  
  public static final int policy_text = 2131297892;
  
  public static final int position = 2131297894;
  
  public static final int positiveButton = 2131297896;
  
  public static final int postLayout = 2131297897;
  
  public static final int preference_questions1 = 2131297900;
  
  public static final int previewView = 2131297904;
  
  public static final int privacyContent = 2131297905;
  
  public static final int privacyState = 2131297906;
  
  public static final int privacyStateContent = 2131297907;
  
  public static final int privacy_compliance_content = 2131297908;
  
  public static final int privacy_compliance_root = 2131297909;
  
  public static final int privacy_state = 2131297910;
  
  public static final int privacy_text = 2131297911;
  
  public static final int problemTipsLayout = 2131297912;
  
  public static final int progress = 2131297913;
  
  public static final int progressBar = 2131297914;
  
  public static final int progress_bar = 2131297915;
  
  public static final int progress_bar_layout = 2131297916;
  
  public static final int progress_circular = 2131297917;
  
  public static final int progress_horizontal = 2131297918;
  
  public static final int pwd_input_layout = 2131297920;
  
  public static final int question1_label = 2131297921;
  
  public static final int radio = 2131297922;
  
  public static final int reInstallLayout = 2131297930;
  
  public static final int real_name_icon = 2131297931;
  
  public static final int recordTv = 2131297933;
  
  public static final int rectangles = 2131297936;
  
  public static final int recyclerView = 2131297937;
  
  public static final int reg_confirm_tips = 2131297941;
  
  public static final int region_phone_layout = 2131297942;
  
  public static final int region_phone_text = 2131297943;
  
  public static final int register_date_icon = 2131297944;
  
  public static final int repeat = 2131297956;
  
  public static final int reserveTv = 2131297957;
  
  public static final int restart = 2131297961;
  
  public static final int retain_dialog_title = 2131297962;
  
  public static final int reverse = 2131297963;
  
  public static final int reverseSawtooth = 2131297964;
  
  public static final int right = 2131297965;
  
  public static final int rightToLeft = 2131297968;
  
  public static final int right_barrier = 2131297969;
  
  public static final int right_button = 2131297970;
  
  public static final int right_button_layout = 2131297971;
  
  public static final int right_icon = 2131297972;
  
  public static final int right_linear_layout = 2131297973;
  
  public static final int right_selected_icon = 2131297974;
  
  public static final int right_side = 2131297975;
  
  public static final int rl_oauth_manager = 2131297979;
  
  public static final int rl_wrap = 2131297980;
  
  public static final int rounded = 2131297982;
  
  public static final int row_index_key = 2131297983;
  
  public static final int save_non_transition_alpha = 2131297986;
  
  public static final int save_overlay_view = 2131297987;
  
  public static final int sawtooth = 2131297988;
  
  public static final int scale = 2131297989;
  
  public static final int scanImageView = 2131297991;
  
  public static final int scanTitleText = 2131297992;
  
  public static final int scan_top_status_bar = 2131297993;
  
  public static final int screen = 2131297994;
  
  public static final int scrollIndicatorDown = 2131297997;
  
  public static final int scrollIndicatorUp = 2131297998;
  
  public static final int scrollView = 2131298000;
  
  public static final int scroll_content = 2131298002;
  
  public static final int scroll_content_stub = 2131298003;
  
  public static final int scroll_ll = 2131298004;
  
  public static final int scroll_view = 2131298005;
  
  public static final int scrollable = 2131298006;
  
  public static final int scrollerContent = 2131298007;
  
  public static final int search_badge = 2131298012;
  
  public static final int search_bar = 2131298013;
  
  public static final int search_button = 2131298014;
  
  public static final int search_close_btn = 2131298015;
  
  public static final int search_edit_frame = 2131298016;
  
  public static final int search_go_btn = 2131298017;
  
  public static final int search_mag_icon = 2131298018;
  
  public static final int search_plate = 2131298019;
  
  public static final int search_src_text = 2131298021;
  
  public static final int search_voice_btn = 2131298022;
  
  public static final int sec_card_group = 2131298026;
  
  public static final int secondInfoText = 2131298027;
  
  public static final int secondary_button = 2131298032;
  
  public static final int segment = 2131298033;
  
  public static final int selectChildAccountAddAccountTv = 2131298035;
  
  public static final int selectChildAccountGuardButton = 2131298036;
  
  public static final int selectChildAccountRv = 2131298037;
  
  public static final int selectChildAccountTitleView = 2131298038;
  
  public static final int selectChildLayout = 2131298039;
  
  public static final int selectChildTopDescriptionTv = 2131298041;
  
  public static final int select_dialog_listview = 2131298043;
  
  public static final int selected = 2131298046;
  
  public static final int selection_type = 2131298049;
  
  public static final int separator = 2131298050;
  
  public static final int separator_parent = 2131298051;
  
  public static final int setPwdLayout = 2131298053;
  
  public static final int setPwdListContent = 2131298054;
  
  public static final int sharedValueSet = 2131298067;
  
  public static final int sharedValueUnset = 2131298068;
  
  public static final int sheet_bar_icon = 2131298069;
  
  public static final int sheet_btn = 2131298070;
  
  public static final int sheet_dialog_bottom_button_container = 2131298071;
  
  public static final int sheet_dialog_button_left = 2131298072;
  
  public static final int sheet_dialog_button_right = 2131298073;
  
  public static final int sheet_dialog_close_button = 2131298074;
  
  public static final int sheet_dialog_main_button = 2131298075;
  
  public static final int sheet_dialog_secondary_button = 2131298076;
  
  public static final int sheet_dialog_sub_title = 2131298077;
  
  public static final int sheet_dialog_title = 2131298078;
  
  public static final int sheet_dialog_title_container = 2131298079;
  
  public static final int sheet_dialog_title_description = 2131298080;
  
  public static final int sheet_dialog_title_image = 2131298081;
  
  public static final int shortcut = 2131298084;
  
  public static final int showInSearchViewResult = 2131298087;
  
  public static final int sideNavigationIcon = 2131298089;
  
  public static final int sin = 2131298090;
  
  public static final int singleChoice = 2131298091;
  
  /**
   * size_l, size_m, size_s and size_xl hold 2131298097 to 2131298100 in alphabetical order. Their
   * order is l, m, s, xl, not small to large, so comparing values says nothing about size.
   */
  public static final int size_l = 2131298097;
  
  public static final int size_m = 2131298098;
  
  public static final int size_s = 2131298099;
  
  public static final int size_xl = 2131298100;
  
  public static final int skipped = 2131298102;
  
  public static final int slide = 2131298103;
  
  public static final int small_title = 2131298105;
  
  public static final int snackbar_action = 2131298106;
  
  public static final int snackbar_text = 2131298107;
  
  public static final int software = 2131298110;
  
  public static final int south = 2131298111;
  
  public static final int spacer = 2131298113;
  
  public static final int special_effects_controller_view_tag = 2131298114;
  
  public static final int spline = 2131298116;
  
  public static final int split_action_bar = 2131298117;
  
  public static final int spread = 2131298118;
  
  public static final int spread_inside = 2131298119;
  
  public static final int spring = 2131298120;
  
  public static final int square = 2131298121;
  
  public static final int src_atop = 2131298122;
  
  public static final int src_in = 2131298123;
  
  public static final int src_over = 2131298124;
  
  public static final int standard = 2131298125;
  
  public static final int start = 2131298126;
  
  public static final int startHorizontal = 2131298127;
  
  public static final int startToEnd = 2131298128;
  
  public static final int startVertical = 2131298129;
  
  public static final int start_end = 2131298130;
  
  public static final int start_over = 2131298131;
  
  public static final int start_top = 2131298133;
  
  public static final int staticLayout = 2131298135;
  
  public static final int staticPostLayout = 2131298136;
  
  public static final int status_bar_latest_event_content = 2131298139;
  
  public static final int step_info = 2131298140;
  
  public static final int stop = 2131298141;
  
  public static final int stretch = 2131298142;
  
  public static final int stroke = 2131298143;
  
  public static final int sub_title = 2131298144;
  
  public static final int submenuarrow = 2131298145;
  
  public static final int submit_area = 2131298146;
  
  public static final int subtitle = 2131298147;
  
  public static final int subtitle_container = 2131298148;
  
  public static final int subtitle_fade = 2131298149;
  
  public static final int summary = 2131298150;
  
  public static final int sv_content = 2131298153;
  
  public static final int switch_btn = 2131298154;
  
  public static final int switch_login_acc_btn = 2131298156;
  
  public static final int switch_type = 2131298159;
  
  public static final int tabMode = 2131298161;
  
  public static final int tab_selector = 2131298162;
  
  public static final int tab_text = 2131298163;
  
  public static final int tag_accessibility_actions = 2131298164;
  
  public static final int tag_accessibility_clickable_spans = 2131298165;
  
  public static final int tag_accessibility_heading = 2131298166;
  
  public static final int tag_accessibility_pane_title = 2131298167;
  
  public static final int tag_child_view_clear_material = 2131298168;
  
  public static final int tag_child_view_material_blur_alpha = 2131298169;
  
  public static final int tag_child_view_show_divider = 2131298170;
  
  public static final int tag_last_set_fontlevel_curfontlimit = 2131298172;
  
  public static final int tag_last_set_fontlevel_curtextsize = 2131298173;
  
  public static final int tag_last_set_fontlevel_curtotextsize = 2131298174;
  
  public static final int tag_nav_badge_animator = 2131298175;
  
  public static final int tag_on_apply_window_listener = 2131298176;
  
  public static final int tag_on_receive_content_listener = 2131298177;
  
  public static final int tag_on_receive_content_mime_types = 2131298178;
  
  public static final int tag_origin_res_map_parser = 2131298179;
  
  public static final int tag_origin_res_map_view_attrs = 2131298180;
  
  public static final int tag_screen_reader_focusable = 2131298181;
  
  public static final int tag_state_description = 2131298182;
  
  public static final int tag_transition_group = 2131298183;
  
  public static final int tag_unhandled_key_event_manager = 2131298184;
  
  public static final int tag_unhandled_key_listeners = 2131298185;
  
  public static final int tag_window_insets_animation_callback = 2131298186;
  
  public static final int tagkey_scrollview_calculator = 2131298187;
  
  public static final int test_checkbox_android_button_tint = 2131298188;
  
  public static final int test_checkbox_app_button_tint = 2131298189;
  
  public static final int test_radiobutton_android_button_tint = 2131298190;
  
  public static final int test_radiobutton_app_button_tint = 2131298191;
  
  public static final int text = 2131298192;
  
  public static final int text2 = 2131298193;
  
  public static final int textSpacerNoButtons = 2131298195;
  
  public static final int textSpacerNoTitle = 2131298196;
  
  public static final int textWatcher = 2131298199;
  
  public static final int text_input_end_icon = 2131298200;
  
  public static final int text_input_error_icon = 2131298201;
  
  public static final int text_input_start_icon = 2131298202;
  
  public static final int text_type = 2131298203;
  
  public static final int textinput_counter = 2131298204;
  
  public static final int textinput_error = 2131298205;
  
  public static final int textinput_helper_text = 2131298206;
  
  public static final int textinput_placeholder = 2131298207;
  
  public static final int textinput_prefix_text = 2131298208;
  
  public static final int textinput_suffix_text = 2131298209;
  
  public static final int time = 2131298213;
  
  public static final int time_manager_problem_title = 2131298221;
  
  public static final int time_manager_title = 2131298225;
  
  public static final int tips_content = 2131298236;
  
  public static final int tips_icon = 2131298237;
  
  public static final int tips_img = 2131298238;
  
  public static final int tips_inner_layout = 2131298239;
  
  public static final int tips_layout = 2131298240;
  
  public static final int tips_root = 2131298242;
  
  public static final int tips_sdk_continue_btn = 2131298243;
  
  public static final int tips_sdk_dialog_title = 2131298244;
  
  public static final int tips_sdk_features = 2131298245;
  
  public static final int tips_sdk_item_content = 2131298246;
  
  public static final int tips_sdk_item_icon = 2131298247;
  
  public static final int tips_sdk_item_title = 2131298248;
  
  public static final int tips_sdk_know_more = 2131298249;
  
  public static final int tips_text = 2131298250;
  
  public static final int title = 2131298251;
  
  public static final int titleDividerNoCustom = 2131298252;
  
  public static final int titleLayout = 2131298253;
  
  public static final int title_back = 2131298257;
  
  public static final int title_bar = 2131298258;
  
  public static final int title_bottom_line = 2131298259;
  
  public static final int title_container = 2131298260;
  
  public static final int title_content = 2131298261;
  
  public static final int title_layout = 2131298264;
  
  public static final int title_template = 2131298265;
  
  public static final int toInner = 2131298266;
  
  public static final int toOuter = 2131298267;
  
  public static final int toggle_mode = 2131298270;
  
  public static final int toolbar = 2131298271;
  
  public static final int toolbar_appbarlayout = 2131298272;
  
  public static final int toolbar_bg_iv = 2131298273;
  
  public static final int toolbar_collapsing_toolbarlayout = 2131298275;
  
  public static final int top = 2131298282;
  
  public static final int topPanel = 2131298283;
  
  public static final int touch_outside = 2131298288;
  
  public static final int transition_current_scene = 2131298291;
  
  public static final int transition_layout_save = 2131298292;
  
  public static final int transition_position = 2131298293;
  
  public static final int transition_scene_layoutid_cache = 2131298294;
  
  public static final int transition_transform = 2131298295;
  
  public static final int transport_message = 2131298296;
  
  public static final int triangle = 2131298297;
  
  public static final int tv_account_dialog_message = 2131298300;
  
  public static final int tv_account_dialog_title = 2131298301;
  
  public static final int tv_account_name = 2131298302;
  
  public static final int tv_account_name_label = 2131298303;
  
  public static final int tv_account_register_hint = 2131298304;
  
  public static final int tv_center = 2131298307;
  
  public static final int tv_content = 2131298308;
  
  public static final int tv_get_verification_code = 2131298310;
  
  public static final int tv_hour = 2131298311;
  
  public static final int tv_hour_unit = 2131298312;
  
  public static final int tv_left = 2131298313;
  
  public static final int tv_loading_message = 2131298314;
  
  public static final int tv_login_verify_input_label = 2131298315;
  
  public static final int tv_minute = 2131298316;
  
  public static final int tv_minute_unit = 2131298317;
  
  public static final int tv_more_auth_login_type = 2131298318;
  
  public static final int tv_net_error_hint = 2131298319;
  
  public static final int tv_net_exception_tip = 2131298320;
  
  public static final int tv_oauth_bind_result = 2131298322;
  
  public static final int tv_oauth_nick_name = 2131298323;
  
  public static final int tv_oauth_title = 2131298324;
  
  public static final int tv_password_label = 2131298328;
  
  public static final int tv_password_length_label = 2131298329;
  
  public static final int tv_prompt = 2131298330;
  
  public static final int tv_region_phone_code = 2131298331;
  
  public static final int tv_right = 2131298332;
  
  public static final int tv_time_tips = 2131298334;
  
  public static final int tv_tips = 2131298335;
  
  public static final int tv_title = 2131298336;
  
  public static final int tv_user_agreement = 2131298337;
  
  public static final int tv_vtip = 2131298338;
  
  public static final int tv_vtitle = 2131298339;
  
  public static final int twoGroupAccountItem = 2131298340;
  
  public static final int twoGroupBottomDescriptionTv = 2131298341;
  
  public static final int twoGroupExitButton = 2131298342;
  
  public static final int twoGroupTitleView = 2131298343;
  
  public static final int twoGroupTopDescriptionTv = 2131298344;
  
  /**
   * type44, type45, type49, type56, type60 and type84 hold six consecutive values from 2131298345
   * to 2131298350, even though the numbers in the names skip. type44 + 2 is type49, and type44 + 5
   * is type84.
   */
  public static final int type44 = 2131298345;
  
  public static final int type45 = 2131298346;
  
  public static final int type49 = 2131298347;
  
  public static final int type56 = 2131298348;
  
  public static final int type60 = 2131298349;
  
  public static final int type84 = 2131298350;
  
  public static final int typeCustomTopLayout = 2131298351;
  
  public static final int typeCustomView = 2131298352;
  
  public static final int typeDefaultNo = 2131298353;
  
  public static final int typeFloat = 2131298354;
  
  public static final int typeImmersive = 2131298355;
  
  public static final int typeMergeVToolbar_HoldingLayout = 2131298356;
  
  public static final int typeMergeVToolbar_HoldingLayout_VAppbarLayout = 2131298357;
  
  public static final int typeMergeVToolbar_VAppbarlayout = 2131298358;
  
  public static final int typeVAppBarLayoutVSearchMenu = 2131298359;
  
  public static final int typeVAppBarLayoutVTabLayout = 2131298360;
  
  public static final int typeVAppbarLayout = 2131298361;
  
  public static final int typeVSearchView = 2131298362;
  
  public static final int typeVTabLayout = 2131298363;
  
  public static final int typeVTabLayoutIcon = 2131298364;
  
  public static final int typeVToolbar = 2131298365;
  
  public static final int type_all_none = 2131298366;
  
  public static final int type_all_none_dialog = 2131298367;
  
  public static final int type_all_none_picture = 2131298368;
  
  public static final int type_all_part = 2131298369;
  
  public static final int type_all_part_picture = 2131298370;
  
  public static final int type_part_none = 2131298373;
  
  public static final int type_part_none_picture = 2131298374;
  
  public static final int unchecked = 2131298376;
  
  public static final int uniform = 2131298377;
  
  public static final int unit = 2131298379;
  
  public static final int unlabeled = 2131298380;
  
  public static final int up = 2131298383;
  
  public static final int update = 2131298384;
  
  public static final int updateLayout = 2131298385;
  
  public static final int update_time = 2131298386;
  
  public static final int upgrade_content_tip = 2131298387;
  
  public static final int upgrade_server_tip = 2131298388;
  
  public static final int usage = 2131298389;
  
  public static final int usageIntroduction = 2131298394;
  
  public static final int vb_guard_child = 2131298414;
  
  public static final int vbutton_icon = 2131298416;
  
  public static final int vbutton_sub_title = 2131298417;
  
  public static final int vbutton_title = 2131298418;
  
  public static final int vdatepicker_left_space = 2131298419;
  
  public static final int vdatepicker_month_space = 2131298420;
  
  public static final int vdatepicker_parent = 2131298421;
  
  public static final int vdatepicker_right_space = 2131298422;
  
  public static final int vdatepicker_year_space = 2131298423;
  
  public static final int verify_code_input_label = 2131298424;
  
  public static final int verify_code_label = 2131298425;
  
  public static final int verify_identify_tip = 2131298426;
  
  public static final int vertical = 2131298427;
  
  public static final int vertical_only = 2131298428;
  
  public static final int view_guide_progress_bar_layout = 2131298429;
  
  public static final int view_offset_helper = 2131298433;
  
  public static final int view_progress = 2131298434;
  
  public static final int view_transition = 2131298435;
  
  public static final int view_tree_lifecycle_owner = 2131298436;
  
  public static final int view_tree_saved_state_registry_owner = 2131298437;
  
  public static final int view_tree_view_model_store_owner = 2131298438;
  
  public static final int view_un_progress = 2131298439;
  
  public static final int vigour_barrier = 2131298445;
  
  public static final int vigour_first_icon = 2131298446;
  
  public static final int vigour_search_btn = 2131298447;
  
  public static final int vigour_search_category_btn = 2131298448;
  
  public static final int vigour_search_clear_image = 2131298449;
  
  public static final int vigour_search_content = 2131298450;
  
  public static final int vigour_search_edit = 2131298451;
  
  public static final int vigour_search_first_image = 2131298452;
  
  public static final int vigour_search_indicator_image = 2131298453;
  
  public static final int vigour_search_right_btn = 2131298454;
  
  public static final int vigour_search_second_image = 2131298455;
  
  public static final int vigour_search_text_switcher = 2131298456;
  
  public static final int vigour_second_icon = 2131298457;
  
  public static final int vigour_tabLayout = 2131298458;
  
  public static final int vigour_tab_text = 2131298459;
  
  public static final int vigour_third_icon = 2131298460;
  
  public static final int visible = 2131298461;
  
  public static final int visible_removing_fragment_view_tag = 2131298462;
  
  public static final int vivo_crash_update_recommend = 2131298465;
  
  public static final int vivo_logo = 2131298466;
  
  public static final int vivo_navigation_bar_item_active_indicator_view = 2131298467;
  
  public static final int vivo_navigation_bar_item_icon_container = 2131298468;
  
  public static final int vivo_navigation_bar_item_icon_view = 2131298469;
  
  public static final int vivo_navigation_bar_item_labels_group = 2131298470;
  
  public static final int vivo_navigation_bar_item_large_label_view = 2131298471;
  
  public static final int vivo_navigation_bar_item_root = 2131298472;
  
  public static final int vivo_navigation_bar_item_small_label_view = 2131298473;
  
  public static final int vivo_upgrade_apk_size_name = 2131298475;
  
  public static final int vivo_upgrade_download_progress_text = 2131298476;
  
  public static final int vivo_upgrade_install_message = 2131298477;
  
  public static final int vivo_upgrade_message = 2131298478;
  
  public static final int vivo_upgrade_no_more_warning = 2131298479;
  
  public static final int vivo_upgrade_no_more_warning_layout = 2131298480;
  
  public static final int vivo_upgrade_no_more_warning_text = 2131298481;
  
  public static final int vivo_upgrade_patch_size = 2131298482;
  
  public static final int vivo_upgrade_update_dialog_download_progress = 2131298483;
  
  public static final int vivo_upgrade_update_dialog_download_progress_bar = 2131298484;
  
  public static final int vivo_upgrade_update_dialog_err_tips = 2131298485;
  
  public static final int vivo_upgrade_version = 2131298486;
  
  public static final int vivo_upgrade_version_size = 2131298487;
  
  public static final int vivo_verify_webview = 2131298488;
  
  public static final int vlinearmenuview_more_btn = 2131298489;
  
  public static final int vlinearmenuview_nested_scroll_layout = 2131298490;
  
  public static final int vlinearmenuview_recyclerview = 2131298491;
  
  public static final int vlinearmenuview_recyclerview_container = 2131298492;
  
  public static final int vlistpopupwindow_vs_item_merge_content = 2131298493;
  
  public static final int vlunardatepicker_parent = 2131298494;
  
  public static final int vsheet_divider = 2131298495;
  
  public static final int vtablayout_background_drawable = 2131298497;
  
  public static final int vtimepicker_parent = 2131298498;
  
  public static final int waitOrganizerBottomDescroptionTv = 2131298499;
  
  public static final int waitOrganizerBottomDescroptionTvLayout = 2131298500;
  
  public static final int waitOrganizerIv = 2131298501;
  
  public static final int waitOrganizerIvTitle = 2131298502;
  
  public static final int waitOrganizerLayout = 2131298503;
  
  public static final int waitOrganizerReturnHomeButton = 2131298504;
  
  public static final int waitOrganizerTipTv = 2131298505;
  
  public static final int waitOrganizerTipTv2 = 2131298506;
  
  public static final int waitOrganizerTitleView = 2131298507;
  
  public static final int waitOrganizerTitleViewTalkBack = 2131298508;
  
  /**
   * web_progress is declared before webViewLayout yet holds the larger value, 2131298518 against
   * 2131298517, so in this pair declaration order and numeric order disagree. webview_layout
   * follows at 2131298519. The three similar names hold three distinct values, so they can share
   * one switch without a duplicate label.
   */
  public static final int web_progress = 2131298518;
  
  public static final int webViewLayout = 2131298517;
  
  public static final int webview_layout = 2131298519;
  
  public static final int west = 2131298521;
  
  public static final int widget = 2131298522;
  
  public static final int window = 2131298524;
  
  public static final int withinBounds = 2131298526;
  
  public static final int worm = 2131298527;
  
  public static final int wrap = 2131298528;
  
  public static final int wrap_content = 2131298529;
  
  public static final int wrap_content_constrained = 2131298530;
  
  public static final int wrap_web_title_view = 2131298531;
  
  public static final int x_left = 2131298532;
  
  public static final int x_right = 2131298533;
  
  public static final int year_parent = 2131298534;
  
  /**
   * The highest value in the class, 2131298535, which is 2278 above BLACK, so every field lies in
   * that window. It is 16185112 below Integer.MAX_VALUE, so adding more than that to it wraps to a
   * negative int.
   */
  public static final int zero_corner_chip = 2131298535;
  
  /**
   * The only constructor, private and empty. It exists so that no instance can be created from
   * outside this class; the fields are reached only through the class name.
   */
  private R$id() {}
}
