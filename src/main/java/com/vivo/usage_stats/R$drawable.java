/*
 * Maps drawable names to fixed int IDs through public static final int constants that other code
 * reads directly; no method reads or writes any field. Because every initializer is an int
 * literal, each field is a compile-time constant that the Java compiler copies into every class
 * that reads it. Changing a number here therefore reaches a caller only when that caller is
 * recompiled, and renaming a field breaks every reference to the old name. Fields mostly appear in
 * ascending value order from 2131231295 to 2131232155, with gaps between some neighbours and a few
 * fields placed away from their numeric position.
 */
package com.vivo.usage_stats;

/**
 * Declared final, and its only constructor is private, so the class can be neither subclassed nor
 * instantiated from outside; callers reach the IDs only through the static fields, with no object
 * involved.
 */
public final class R$drawable {
  /**
   * Opens a run of abc_ fields whose values climb by exactly one, from 2131231295 here to
   * 2131231373 at abc_vector_test. 2131231295 is the lowest value in the class, so a search that
   * relies on ascending order can start here.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131231295;
  
  public static final int abc_action_bar_item_background_material = 2131231296;
  
  public static final int abc_btn_borderless_material = 2131231297;
  
  public static final int abc_btn_check_material = 2131231298;
  
  public static final int abc_btn_check_material_anim = 2131231299;
  
  /**
   * The _000 and _015 names map to the consecutive values 2131231300 and 2131231301. The numeric
   * suffix is part of the name only, so nothing maps a suffix number to an ID offset.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131231300;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131231301;
  
  public static final int abc_btn_colored_material = 2131231302;
  
  public static final int abc_btn_default_mtrl_shape = 2131231303;
  
  public static final int abc_btn_radio_material = 2131231304;
  
  public static final int abc_btn_radio_material_anim = 2131231305;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131231306;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131231307;
  
  /**
   * The suffixes 00001 and 00012 differ by 11, yet the IDs 2131231308 and 2131231309 differ by 1.
   * This shows again that digits inside a name never predict the ID.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231308;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231309;
  
  public static final int abc_cab_background_internal_bg = 2131231310;
  
  public static final int abc_cab_background_top_material = 2131231311;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131231312;
  
  public static final int abc_control_background_material = 2131231313;
  
  public static final int abc_dialog_material_background = 2131231314;
  
  public static final int abc_edit_text_material = 2131231315;
  
  public static final int abc_ic_ab_back_material = 2131231316;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131231317;
  
  public static final int abc_ic_clear_material = 2131231318;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231319;
  
  public static final int abc_ic_go_search_api_material = 2131231320;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231321;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131231322;
  
  public static final int abc_ic_menu_overflow_material = 2131231323;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231324;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231325;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131231326;
  
  public static final int abc_ic_search_api_material = 2131231327;
  
  public static final int abc_ic_voice_search_api_material = 2131231328;
  
  public static final int abc_item_background_holo_dark = 2131231329;
  
  public static final int abc_item_background_holo_light = 2131231330;
  
  public static final int abc_list_divider_material = 2131231331;
  
  public static final int abc_list_divider_mtrl_alpha = 2131231332;
  
  public static final int abc_list_focused_holo = 2131231333;
  
  public static final int abc_list_longpressed_holo = 2131231334;
  
  public static final int abc_list_pressed_holo_dark = 2131231335;
  
  public static final int abc_list_pressed_holo_light = 2131231336;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131231337;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131231338;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131231339;
  
  public static final int abc_list_selector_disabled_holo_light = 2131231340;
  
  public static final int abc_list_selector_holo_dark = 2131231341;
  
  public static final int abc_list_selector_holo_light = 2131231342;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231343;
  
  public static final int abc_popup_background_mtrl_mult = 2131231344;
  
  public static final int abc_ratingbar_indicator_material = 2131231345;
  
  public static final int abc_ratingbar_material = 2131231346;
  
  public static final int abc_ratingbar_small_material = 2131231347;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131231348;
  
  /**
   * The _000 and _005 scrubber names sit on the adjacent values 2131231349 and 2131231350,
   * following the same pattern as the check and radio pairs above.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231349;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231350;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131231351;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131231352;
  
  public static final int abc_seekbar_thumb_material = 2131231353;
  
  public static final int abc_seekbar_tick_mark_material = 2131231354;
  
  public static final int abc_seekbar_track_material = 2131231355;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131231356;
  
  public static final int abc_spinner_textfield_background_material = 2131231357;
  
  public static final int abc_star_black_48dp = 2131231358;
  
  public static final int abc_star_half_black_48dp = 2131231359;
  
  public static final int abc_switch_thumb_material = 2131231360;
  
  public static final int abc_switch_track_mtrl_alpha = 2131231361;
  
  public static final int abc_tab_indicator_material = 2131231362;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131231363;
  
  public static final int abc_text_cursor_material = 2131231364;
  
  /**
   * The left, middle and right handle fields take 2131231365, 2131231366 and 2131231367 in name
   * order. A lookup must use each name, not compute left + 1 or left + 2.
   */
  public static final int abc_text_select_handle_left_mtrl = 2131231365;
  
  public static final int abc_text_select_handle_middle_mtrl = 2131231366;
  
  public static final int abc_text_select_handle_right_mtrl = 2131231367;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131231368;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131231369;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131231370;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131231371;
  
  public static final int abc_textfield_search_material = 2131231372;
  
  /**
   * Closes the abc_ run at 2131231373. The next field, account_default_avatar, takes 2131231374,
   * so the count continues unbroken across the change of prefix.
   */
  public static final int abc_vector_test = 2131231373;
  
  public static final int account_default_avatar = 2131231374;
  
  /**
   * This name is contained in accountsdk_account_delete_all_input, but the two are separate
   * constants: 2131231375 here and 2131231378 there. Swapping one for the other selects a
   * different drawable.
   */
  public static final int account_delete_all_input = 2131231375;
  
  /**
   * Steps from 2131231375 straight to 2131231377, so IDs in this class are not dense. Code that
   * walks from one ID to the next by adding 1 would reach a value that no field here names.
   */
  public static final int account_register_replay_hint_bg = 2131231377;
  
  /**
   * From here to accountsdk_vivo_logo the values climb by one without a break, 2131231378 through
   * 2131231424. Each name still needs its own lookup.
   */
  public static final int accountsdk_account_delete_all_input = 2131231378;
  
  public static final int accountsdk_account_dialog_background = 2131231379;
  
  public static final int accountsdk_account_loading_dialog_progress = 2131231380;
  
  public static final int accountsdk_account_loading_pic = 2131231381;
  
  public static final int accountsdk_account_title_bg = 2131231382;
  
  public static final int accountsdk_account_verify_layout_rom4_bg = 2131231383;
  
  public static final int accountsdk_account_vsb_verify_close = 2131231384;
  
  public static final int accountsdk_account_vsb_verify_layout_bg = 2131231385;
  
  public static final int accountsdk_account_webprogress_head = 2131231386;
  
  public static final int accountsdk_account_webprogress_highlight = 2131231387;
  
  public static final int accountsdk_account_webprogress_tail = 2131231388;
  
  public static final int accountsdk_account_webview_connect_fail = 2131231389;
  
  /**
   * The six title-back fields starting here run from 2131231390 to 2131231395. The three black
   * ones (plain, _normal, _pressed) come first, and the three white ones follow in the same order.
   */
  public static final int accountsdk_bbk_title_back_black = 2131231390;
  
  public static final int accountsdk_bbk_title_back_black_normal = 2131231391;
  
  public static final int accountsdk_bbk_title_back_black_pressed = 2131231392;
  
  public static final int accountsdk_bbk_title_back_white = 2131231393;
  
  public static final int accountsdk_bbk_title_back_white_normal = 2131231394;
  
  public static final int accountsdk_bbk_title_back_white_pressed = 2131231395;
  
  public static final int accountsdk_bbkcloud_btn_bbk_title_back_black = 2131231396;
  
  public static final int accountsdk_bbkcloud_btn_bbk_title_back_white = 2131231397;
  
  public static final int accountsdk_bbkcloud_title_text = 2131231398;
  
  public static final int accountsdk_bind_cancel_btn = 2131231399;
  
  public static final int accountsdk_bind_commit_btn = 2131231400;
  
  /**
   * The cancel default and pressed IDs are 2131231401 and 2131231402, and the commit pair follows
   * at 2131231403 and 2131231404. Each default is one below its pressed partner, but only by
   * placement.
   */
  public static final int accountsdk_bind_phone_cancel_default = 2131231401;
  
  public static final int accountsdk_bind_phone_cancel_pressed = 2131231402;
  
  public static final int accountsdk_bind_phone_commit_default = 2131231403;
  
  public static final int accountsdk_bind_phone_commit_pressed = 2131231404;
  
  public static final int accountsdk_btn_selector = 2131231405;
  
  /**
   * The checked and unchecked checkbox IDs are adjacent, 2131231406 and 2131231407. They are
   * distinct from the btn_checkbox_ fields further down, which start at 2131231470.
   */
  public static final int accountsdk_checkbox_checked = 2131231406;
  
  public static final int accountsdk_checkbox_unchecked = 2131231407;
  
  public static final int accountsdk_color_cursor = 2131231408;
  
  public static final int accountsdk_common_btn_white_bg = 2131231409;
  
  public static final int accountsdk_down_arrow = 2131231410;
  
  public static final int accountsdk_iqoo_logo = 2131231411;
  
  public static final int accountsdk_login_btn = 2131231412;
  
  public static final int accountsdk_login_btn_new = 2131231413;
  
  public static final int accountsdk_login_color_selector = 2131231414;
  
  public static final int accountsdk_new_account_login_btn_pressed = 2131231415;
  
  public static final int accountsdk_new_account_reg_btn_pressed = 2131231416;
  
  /**
   * The hide and show password fields, 2131231417 and 2131231418, are separate from
   * avd_hide_password and avd_show_password at 2131231441 and 2131231442.
   */
  public static final int accountsdk_new_pwd_hid = 2131231417;
  
  public static final int accountsdk_new_pwd_show = 2131231418;
  
  public static final int accountsdk_new_reg_btn = 2131231419;
  
  public static final int accountsdk_title_close_btn = 2131231420;
  
  public static final int accountsdk_title_close_btn_bg_default = 2131231421;
  
  public static final int accountsdk_title_close_btn_bg_selected = 2131231422;
  
  public static final int accountsdk_vigour_btn_check_light = 2131231423;
  
  public static final int accountsdk_vivo_logo = 2131231424;
  
  /**
   * always_allow (2131231426) and icon_time_manager_always_allow (2131231674) are different
   * constants, so the similar names do not share an ID. The value also jumps by 2 from the
   * previous field's 2131231424.
   */
  public static final int always_allow = 2131231426;
  
  public static final int apk_file = 2131231427;
  
  public static final int app_icon = 2131231428;
  
  public static final int app_icon_border = 2131231429;
  
  /**
   * The next field takes 2131231434, four above this field's 2131231430, so the gap here spans
   * three unnamed values.
   */
  public static final int app_install_permit = 2131231430;
  
  public static final int app_usage_time_icon = 2131231434;
  
  public static final int apptime_limit = 2131231435;
  
  /**
   * Each unsuffixed arrow comes directly before its _rom15_0 partner: left is 2131231436 and
   * 2131231437, right is 2131231438 and 2131231439. The class itself never chooses between the
   * two.
   */
  public static final int arrow_left = 2131231436;
  
  public static final int arrow_left_rom15_0 = 2131231437;
  
  public static final int arrow_right = 2131231438;
  
  public static final int arrow_right_rom15_0 = 2131231439;
  
  /**
   * avaliable_time (2131231440), set_avaliable_time_arrow (2131232050) and diable_time
   * (2131231525) are unrelated values. The shared spelling gives no link between them.
   */
  public static final int avaliable_time = 2131231440;
  
  /**
   * The password animation pair sits at 2131231441 for hide and 2131231442 for show.
   */
  public static final int avd_hide_password = 2131231441;
  
  public static final int avd_show_password = 2131231442;
  
  public static final int back_blue_circle_shape = 2131231443;
  
  public static final int back_grey_circle_shape = 2131231444;
  
  public static final int back_white_circle_shape = 2131231445;
  
  /**
   * The background_ run covers 2131231446 through 2131231457. Within it, each _rom15_0 name stays
   * a separate constant from its plain form, for example background_round_circle (2131231451)
   * against background_round_circle_rom15_0 (2131231454), which are not adjacent.
   */
  public static final int background_bottom_round_circle_list_selector_rom15_0 = 2131231446;
  
  public static final int background_bottom_round_circle_rom15_0 = 2131231447;
  
  public static final int background_card_view = 2131231448;
  
  public static final int background_remove_button = 2131231449;
  
  public static final int background_right_angle_rom15_0 = 2131231450;
  
  public static final int background_round_circle = 2131231451;
  
  public static final int background_round_circle_list_selector = 2131231452;
  
  public static final int background_round_circle_list_selector_rom15_0 = 2131231453;
  
  public static final int background_round_circle_rom15_0 = 2131231454;
  
  public static final int background_round_edittext = 2131231455;
  
  public static final int background_top_round_circle_item_selector_rom15_0 = 2131231456;
  
  public static final int background_top_round_circle_rom15_0 = 2131231457;
  
  /**
   * Jumps from 2131231457 to 2131231462. blue_icon and blue_icon_rom15_0 then take 2131231462 and
   * 2131231463.
   */
  public static final int blue_icon = 2131231462;
  
  public static final int blue_icon_rom15_0 = 2131231463;
  
  public static final int blue_lump_icon = 2131231464;
  
  /**
   * The two footer-loading fields are adjacent at 2131231467 and 2131231468, after a two-value
   * jump from blue_lump_icon's 2131231464.
   */
  public static final int brvah_sample_footer_loading = 2131231467;
  
  public static final int brvah_sample_footer_loading_progress = 2131231468;
  
  /**
   * The four btn_checkbox_ fields take 2131231470 to 2131231473 in name order: checked,
   * checked-to-unchecked, unchecked, unchecked-to-checked. The two animation IDs therefore do not
   * sit beside the state they end in.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231470;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231471;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131231472;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231473;
  
  /**
   * Down and up follow one layout: pressed, selector, unpressed. Down uses 2131231475 to
   * 2131231477 and up uses 2131231482 to 2131231484, with the four btn_radio_ fields between them.
   */
  public static final int btn_down_pressed_drawable = 2131231475;
  
  public static final int btn_down_selector = 2131231476;
  
  public static final int btn_down_unpressed_drawable = 2131231477;
  
  public static final int btn_radio_off_mtrl = 2131231478;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131231479;
  
  public static final int btn_radio_on_mtrl = 2131231480;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131231481;
  
  public static final int btn_up_pressed_drawable = 2131231482;
  
  public static final int btn_up_selector = 2131231483;
  
  public static final int btn_up_unpressed_drawable = 2131231484;
  
  public static final int change_password = 2131231486;
  
  /**
   * Holds 2131231571 although it appears among the c-names. By value it belongs between
   * ic_child_no_login_os6 (2131231570) and ic_clock_black_24dp (2131231572). Code that expects
   * this file to be sorted by value must handle it as an exception.
   */
  public static final int ic_circle = 2131231571;
  
  /**
   * Takes 2131231501, the next value after change_password (2131231486) that this part of the file
   * uses, since ic_circle above lies far outside that range.
   */
  public static final int clear = 2131231501;
  
  /**
   * The plain edit-area field and its _rom15_0 partner are adjacent at 2131231503 and 2131231504.
   */
  public static final int common_edit_view_edit_area = 2131231503;
  
  public static final int common_edit_view_edit_area_rom15_0 = 2131231504;
  
  /**
   * The four common_use_ fields run 2131231505 to 2131231508. The progress bar's background and
   * step are the middle two.
   */
  public static final int common_use_no_data_app_background = 2131231505;
  
  public static final int common_use_progress_bar_background = 2131231506;
  
  public static final int common_use_progress_bar_step = 2131231507;
  
  public static final int common_use_progress_bg = 2131231508;
  
  public static final int default_minerva = 2131231510;
  
  public static final int delete_click_bg = 2131231511;
  
  /**
   * The design_ fields occupy 2131231513 to 2131231517. design_ic_visibility and
   * design_ic_visibility_off are adjacent at 2131231514 and 2131231515.
   */
  public static final int design_fab_background = 2131231513;
  
  public static final int design_ic_visibility = 2131231514;
  
  public static final int design_ic_visibility_off = 2131231515;
  
  public static final int design_password_eye = 2131231516;
  
  public static final int design_snackbar_background = 2131231517;
  
  /**
   * device_item_background is 2131231519, and device_list_bg with its _rom15_0 partner follow at
   * 2131231520 and 2131231521.
   */
  public static final int device_item_background = 2131231519;
  
  public static final int device_list_bg = 2131231520;
  
  public static final int device_list_bg_rom15_0 = 2131231521;
  
  public static final int diable_time = 2131231525;
  
  public static final int dialog_agree_bg = 2131231526;
  
  /**
   * Holds 2131231582, far above its neighbours here. By value it sits between ic_device_limit
   * (2131231581) and ic_health_protect (2131231588).
   */
  public static final int ic_distance_remind = 2131231582;
  
  public static final int down_arrow = 2131231532;
  
  public static final int download_resource_example = 2131231533;
  
  public static final int ellipse_lump = 2131231534;
  
  public static final int ellipse_lump_rom15_0 = 2131231535;
  
  public static final int google_icon = 2131231536;
  
  public static final int health_remind_record_vh_bg = 2131231537;
  
  /**
   * Holds 2131231590, which lies by value between ic_health_protect_un_open (2131231589) and
   * ic_highlight_remind (2131231592), not beside the help_guard_ fields around it.
   */
  public static final int ic_health_reminder_good = 2131231590;
  
  /**
   * The five step fields are consecutive, 2131231538 to 2131231542, so step1 + 4 equals step5
   * here. That holds only because of how the values are laid out, and the class does not enforce
   * it.
   */
  public static final int help_guard_step1 = 2131231538;
  
  public static final int help_guard_step2 = 2131231539;
  
  public static final int help_guard_step3 = 2131231540;
  
  public static final int help_guard_step4 = 2131231541;
  
  public static final int help_guard_step5 = 2131231542;
  
  public static final int home_title_view_bg = 2131231545;
  
  /**
   * The four login-step fields run 2131231546 to 2131231549 in step order. The value jumps by 3
   * from home_title_view_bg's 2131231545 only in that the run starts right after it.
   */
  public static final int how_to_login_step1 = 2131231546;
  
  public static final int how_to_login_step2 = 2131231547;
  
  public static final int how_to_login_step3 = 2131231548;
  
  public static final int how_to_login_step4 = 2131231549;
  
  /**
   * Holds 2131231559 but appears before ic_add_icon (2131231552). By value it directly follows
   * ic_arrow_right (2131231558).
   */
  public static final int ic_arrow_right_rom15_0 = 2131231559;
  
  public static final int ic_add_icon = 2131231552;
  
  public static final int ic_add_icon_rom15_0 = 2131231553;
  
  public static final int ic_arrow_down = 2131231554;
  
  public static final int ic_arrow_down_rom15_0 = 2131231555;
  
  public static final int ic_arrow_guard_child = 2131231556;
  
  public static final int ic_arrow_guard_child_os6 = 2131231557;
  
  public static final int ic_arrow_right = 2131231558;
  
  /**
   * The six call fields run 2131231560 to 2131231565. Each plain name is followed by its _low
   * form: answer, video answer, decline.
   */
  public static final int ic_call_answer = 2131231560;
  
  public static final int ic_call_answer_low = 2131231561;
  
  public static final int ic_call_answer_video = 2131231562;
  
  public static final int ic_call_answer_video_low = 2131231563;
  
  public static final int ic_call_decline = 2131231564;
  
  public static final int ic_call_decline_low = 2131231565;
  
  public static final int ic_cancel_icon = 2131231566;
  
  public static final int ic_cancel_icon_white = 2131231567;
  
  /**
   * ic_child_no_login and its _os6 form are 2131231569 and 2131231570. The value 2131231571
   * between this pair and ic_clock_black_24dp belongs to ic_circle, which is placed much earlier
   * in the file.
   */
  public static final int ic_child_no_login = 2131231569;
  
  public static final int ic_child_no_login_os6 = 2131231570;
  
  public static final int ic_clock_black_24dp = 2131231572;
  
  /**
   * Jumps from ic_clock_black_24dp (2131231572) to 2131231579. The next values also belong to
   * fields placed elsewhere: 2131231582 is ic_distance_remind.
   */
  public static final int ic_delete = 2131231579;
  
  public static final int ic_delete_disable = 2131231580;
  
  public static final int ic_device_limit = 2131231581;
  
  public static final int ic_health_protect = 2131231588;
  
  public static final int ic_health_protect_un_open = 2131231589;
  
  public static final int ic_highlight_remind = 2131231592;
  
  public static final int ic_home_back_scan_icon = 2131231593;
  
  public static final int ic_home_circle_pad = 2131231594;
  
  public static final int ic_home_circle_phone = 2131231595;
  
  public static final int ic_keyboard_black_24dp = 2131231596;
  
  public static final int ic_location_error = 2131231597;
  
  public static final int ic_location_error_rom16_0 = 2131231598;
  
  public static final int ic_lowlight_remind = 2131231599;
  
  /**
   * The three ic_m3_chip_ fields take 2131231600 to 2131231602. The ic_mtrl_ fields below resume
   * at 2131231607, not 2131231603.
   */
  public static final int ic_m3_chip_check = 2131231600;
  
  public static final int ic_m3_chip_checked_circle = 2131231601;
  
  public static final int ic_m3_chip_close = 2131231602;
  
  public static final int ic_mtrl_checked_circle = 2131231607;
  
  public static final int ic_mtrl_chip_checked_black = 2131231608;
  
  public static final int ic_mtrl_chip_checked_circle = 2131231609;
  
  public static final int ic_mtrl_chip_close_circle = 2131231610;
  
  public static final int ic_net_error = 2131231611;
  
  public static final int ic_net_error_os6 = 2131231612;
  
  /**
   * One base name carries three forms in a row: plain at 2131231613, _rom15_0 at 2131231614 and
   * _rom16_0 at 2131231615.
   */
  public static final int ic_nex_ic_list_arrow = 2131231613;
  
  public static final int ic_nex_ic_list_arrow_rom15_0 = 2131231614;
  
  public static final int ic_nex_ic_list_arrow_rom16_0 = 2131231615;
  
  public static final int ic_no_attention_reminder = 2131231616;
  
  public static final int ic_no_common_app = 2131231617;
  
  /**
   * Each no-data style name is followed by its _os6 form: data at 2131231618 and 2131231619, net
   * at 2131231620 and 2131231621. The notify-message name adds a third _rom15_0 form at
   * 2131231624.
   */
  public static final int ic_no_data = 2131231618;
  
  public static final int ic_no_data_os6 = 2131231619;
  
  public static final int ic_no_net = 2131231620;
  
  public static final int ic_no_net_os6 = 2131231621;
  
  public static final int ic_no_notify_msg = 2131231622;
  
  public static final int ic_no_notify_msg_os6 = 2131231623;
  
  public static final int ic_no_notify_msg_rom15_0 = 2131231624;
  
  public static final int ic_no_search_result = 2131231626;
  
  public static final int ic_no_vision_protection_data = 2131231627;
  
  public static final int ic_notification_help = 2131231629;
  
  public static final int ic_open_attention_reminder = 2131231631;
  
  public static final int ic_open_vision_protection = 2131231632;
  
  public static final int ic_question_mark_down_icon = 2131231636;
  
  public static final int ic_question_mark_icon = 2131231637;
  
  public static final int ic_remove_icon = 2131231638;
  
  public static final int ic_rest_remind = 2131231639;
  
  public static final int ic_scan_icon = 2131231640;
  
  public static final int ic_server_error = 2131231643;
  
  public static final int ic_shake_remind = 2131231644;
  
  public static final int ic_sitting_remind = 2131231645;
  
  public static final int ic_sweep_code_land_background = 2131231646;
  
  public static final int ic_sweep_code_port_background = 2131231647;
  
  public static final int ic_switch_gray_icon = 2131231648;
  
  public static final int ic_switch_icon = 2131231649;
  
  public static final int ic_switch_icon_grey = 2131231650;
  
  public static final int ic_thumb = 2131231651;
  
  public static final int ic_time_manager_gaze_detection_setting = 2131231652;
  
  /**
   * The twelve type icons run without a break from 2131231655 (camera) to 2131231666 (work), in
   * name order. icon_time_manager_type_default lies outside this run at 2131231676.
   */
  public static final int ic_time_manager_type_camera1 = 2131231655;
  
  public static final int ic_time_manager_type_chat1 = 2131231656;
  
  public static final int ic_time_manager_type_game1 = 2131231657;
  
  public static final int ic_time_manager_type_life1 = 2131231658;
  
  public static final int ic_time_manager_type_money1 = 2131231659;
  
  public static final int ic_time_manager_type_other1 = 2131231660;
  
  public static final int ic_time_manager_type_read1 = 2131231661;
  
  public static final int ic_time_manager_type_system1 = 2131231662;
  
  public static final int ic_time_manager_type_tools1 = 2131231663;
  
  public static final int ic_time_manager_type_travel1 = 2131231664;
  
  public static final int ic_time_manager_type_video1 = 2131231665;
  
  public static final int ic_time_manager_type_work1 = 2131231666;
  
  public static final int ic_uninstall_app = 2131231667;
  
  public static final int ic_walk_remind = 2131231669;
  
  public static final int icon_attention_data_null_reminder_char_bg = 2131231670;
  
  public static final int icon_attention_reminder_char_bg = 2131231671;
  
  public static final int icon_parent_name_background = 2131231672;
  
  /**
   * The always-allow, limit and type-default icons take 2131231674 to 2131231676. They are
   * distinct from always_allow (2131231426) and apptime_limit (2131231435) despite the similar
   * names.
   */
  public static final int icon_time_manager_always_allow = 2131231674;
  
  public static final int icon_time_manager_limit = 2131231675;
  
  public static final int icon_time_manager_type_default = 2131231676;
  
  /**
   * The five list-item selector fields occupy 2131231680 to 2131231684. The plain
   * list_item_selector is fourth, followed by its _rom15_0 form.
   */
  public static final int list_item_circle_bottom_selector_rom15_0 = 2131231680;
  
  public static final int list_item_circle_selector_rom15_0 = 2131231681;
  
  public static final int list_item_circle_top_selector_rom15_0 = 2131231682;
  
  public static final int list_item_selector = 2131231683;
  
  public static final int list_item_selector_rom15_0 = 2131231684;
  
  public static final int login_replay_confirm_main = 2131231685;
  
  /**
   * The m3_ fields run consecutively from 2131231686 to 2131231693 and are separate from the
   * ic_m3_chip_ fields at 2131231600 to 2131231602.
   */
  public static final int m3_appbar_background = 2131231686;
  
  public static final int m3_popupmenu_background_overlay = 2131231687;
  
  public static final int m3_radiobutton_ripple = 2131231688;
  
  public static final int m3_selection_control_ripple = 2131231689;
  
  public static final int m3_tabs_background = 2131231690;
  
  public static final int m3_tabs_line_indicator = 2131231691;
  
  public static final int m3_tabs_rounded_line_indicator = 2131231692;
  
  public static final int m3_tabs_transparent_background = 2131231693;
  
  public static final int map_view_bg = 2131231698;
  
  /**
   * The ten material_ fields run 2131231700 to 2131231709 without a gap. The four keyboard-arrow
   * names take 2131231704 to 2131231707.
   */
  public static final int material_cursor_drawable = 2131231700;
  
  public static final int material_ic_calendar_black_24dp = 2131231701;
  
  public static final int material_ic_clear_black_24dp = 2131231702;
  
  public static final int material_ic_edit_black_24dp = 2131231703;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231704;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231705;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231706;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231707;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231708;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231709;
  
  public static final int minors_guide_progress_bar_background = 2131231712;
  
  public static final int minors_guide_progress_bar_step = 2131231713;
  
  /**
   * The mtrl_ fields fill 2131231715 to 2131231724 consecutively, a separate run from the ic_mtrl_
   * fields at 2131231607 to 2131231610.
   */
  public static final int mtrl_dialog_background = 2131231715;
  
  public static final int mtrl_dropdown_arrow = 2131231716;
  
  public static final int mtrl_ic_arrow_drop_down = 2131231717;
  
  public static final int mtrl_ic_arrow_drop_up = 2131231718;
  
  public static final int mtrl_ic_cancel = 2131231719;
  
  public static final int mtrl_ic_error = 2131231720;
  
  public static final int mtrl_navigation_bar_item_background = 2131231721;
  
  public static final int mtrl_popupmenu_background = 2131231722;
  
  public static final int mtrl_popupmenu_background_overlay = 2131231723;
  
  public static final int mtrl_tabs_default_indicator = 2131231724;
  
  public static final int navigation_empty_icon = 2131231731;
  
  public static final int next_arrow_up = 2131231732;
  
  /**
   * The three no_select_eye_ fields take 2131231735 to 2131231737. select_eye_dark_hiding is
   * unrelated by value at 2131232049.
   */
  public static final int no_select_eye_dark_show = 2131231735;
  
  public static final int no_select_eye_hiding = 2131231736;
  
  public static final int no_select_eye_show = 2131231737;
  
  /**
   * Thirteen notification fields follow in one unbroken run, 2131231739 to 2131231751, including
   * the low, normal and pressed backgrounds.
   */
  public static final int notification_action_background = 2131231739;
  
  public static final int notification_bg = 2131231740;
  
  public static final int notification_bg_low = 2131231741;
  
  public static final int notification_bg_low_normal = 2131231742;
  
  public static final int notification_bg_low_pressed = 2131231743;
  
  public static final int notification_bg_normal = 2131231744;
  
  public static final int notification_bg_normal_pressed = 2131231745;
  
  public static final int notification_icon_background = 2131231746;
  
  public static final int notification_oversize_large_icon_bg = 2131231747;
  
  public static final int notification_template_icon_bg = 2131231748;
  
  public static final int notification_template_icon_low_bg = 2131231749;
  
  public static final int notification_tile_bg = 2131231750;
  
  public static final int notify_panel_notification_icon_bg = 2131231751;
  
  public static final int open_health_protect_arrow = 2131231758;
  
  public static final int organizers_cannot_get_icon_one = 2131231759;
  
  public static final int organizers_cannot_get_icon_two = 2131231760;
  
  /**
   * Starts the torviria_ fields at 2131231761, one above organizers_cannot_get_icon_two
   * (2131231760). They end at 2131232004, one below oringe_icon (2131232005), so file order here
   * follows value rather than name.
   */
  public static final int torviria_anim_fab_rom14_0 = 2131231761;
  
  /**
   * Suffixes such as rom13_5, rom14_0 or fos15_0 are only part of each name. The class maps every
   * suffixed name to its own ID and applies no rule linking them.
   */
  public static final int torviria_badgedrawable_mark_important_rom13_5 = 2131231762;
  
  public static final int torviria_dialog_background_rom13_5 = 2131231763;
  
  public static final int torviria_dialog_scrollbar_vertical_rom13_5 = 2131231764;
  
  public static final int torviria_scrollbar_handle_vertical_rom13_0 = 2131231765;
  
  public static final int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 2131231766;
  
  public static final int torviria_sheet_bg_rom14_0 = 2131231767;
  
  /**
   * The five sheet-exit fields take 2131231768 to 2131231772, including a _no_color_ form at
   * 2131231770 between the fos15_0 and rom14_0 forms.
   */
  public static final int torviria_sheet_exit_fos14_0 = 2131231768;
  
  public static final int torviria_sheet_exit_fos15_0 = 2131231769;
  
  public static final int torviria_sheet_exit_no_color_rom14_0 = 2131231770;
  
  public static final int torviria_sheet_exit_rom14_0 = 2131231771;
  
  public static final int torviria_sheet_exit_rom15_0 = 2131231772;
  
  public static final int torviria_sheet_handle_bar_fos15_0 = 2131231773;
  
  public static final int torviria_sheet_handle_bar_rom14_0 = 2131231774;
  
  public static final int torviria_toastselctor_bground_rom13_5 = 2131231775;
  
  public static final int torviria_toastselector_bground_dark_rom13_5 = 2131231776;
  
  public static final int torviria_toastthumb_background_dark_rom13_5 = 2131231777;
  
  public static final int torviria_toastthumb_background_light_rom13_5 = 2131231778;
  
  public static final int torviria_toolbar_icon_back_rom13_5 = 2131231779;
  
  public static final int torviria_toolbar_icon_left_arrow = 2131231780;
  
  public static final int torviria_toolbar_icon_right_arrow = 2131231781;
  
  public static final int torviria_toolbar_icon_store_rom16_0 = 2131231782;
  
  /**
   * Jumps from the toolbar store icon's 2131231782 to 2131231790. The three vbannertip_ fields
   * then run 2131231790 to 2131231792.
   */
  public static final int torviria_vbannertip_arrow_rom14_0 = 2131231790;
  
  public static final int torviria_vbannertip_close_rom14_0 = 2131231791;
  
  public static final int torviria_vbannertip_scorll_thumb_rom16_0 = 2131231792;
  
  /**
   * Starts 22 pairs of vcheckbox_ fields running 2131231793 to 2131231836. In every pair the _13_5
   * name takes the lower value and the matching _14_0 name the next one, for example 2131231793
   * and 2131231794.
   */
  public static final int torviria_vcheckbox_all_none_anim_off_light_13_5 = 2131231793;
  
  public static final int torviria_vcheckbox_all_none_anim_off_light_14_0 = 2131231794;
  
  public static final int torviria_vcheckbox_all_none_anim_on_light_13_5 = 2131231795;
  
  public static final int torviria_vcheckbox_all_none_anim_on_light_14_0 = 2131231796;
  
  public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_13_5 = 2131231797;
  
  public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_14_0 = 2131231798;
  
  public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_13_5 = 2131231799;
  
  public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_14_0 = 2131231800;
  
  public static final int torviria_vcheckbox_all_none_picture_anim_off_light_13_5 = 2131231801;
  
  public static final int torviria_vcheckbox_all_none_picture_anim_off_light_14_0 = 2131231802;
  
  public static final int torviria_vcheckbox_all_none_picture_anim_on_light_13_5 = 2131231803;
  
  public static final int torviria_vcheckbox_all_none_picture_anim_on_light_14_0 = 2131231804;
  
  public static final int torviria_vcheckbox_all_part_anim_off_light_13_5 = 2131231805;
  
  public static final int torviria_vcheckbox_all_part_anim_off_light_14_0 = 2131231806;
  
  public static final int torviria_vcheckbox_all_part_anim_on_light_13_5 = 2131231807;
  
  public static final int torviria_vcheckbox_all_part_anim_on_light_14_0 = 2131231808;
  
  public static final int torviria_vcheckbox_all_part_picture_anim_off_light_13_5 = 2131231809;
  
  public static final int torviria_vcheckbox_all_part_picture_anim_off_light_14_0 = 2131231810;
  
  public static final int torviria_vcheckbox_all_part_picture_anim_on_light_13_5 = 2131231811;
  
  public static final int torviria_vcheckbox_all_part_picture_anim_on_light_14_0 = 2131231812;
  
  public static final int torviria_vcheckbox_dialog_off_normal_light_13_5 = 2131231813;
  
  public static final int torviria_vcheckbox_dialog_off_normal_light_14_0 = 2131231814;
  
  public static final int torviria_vcheckbox_dialog_on_normal_light_13_5 = 2131231815;
  
  public static final int torviria_vcheckbox_dialog_on_normal_light_14_0 = 2131231816;
  
  public static final int torviria_vcheckbox_off_normal_light_13_5 = 2131231817;
  
  public static final int torviria_vcheckbox_off_normal_light_14_0 = 2131231818;
  
  public static final int torviria_vcheckbox_on_normal_light_13_5 = 2131231819;
  
  public static final int torviria_vcheckbox_on_normal_light_14_0 = 2131231820;
  
  public static final int torviria_vcheckbox_part_none_anim_off_light_13_5 = 2131231821;
  
  public static final int torviria_vcheckbox_part_none_anim_off_light_14_0 = 2131231822;
  
  public static final int torviria_vcheckbox_part_none_anim_on_light_13_5 = 2131231823;
  
  public static final int torviria_vcheckbox_part_none_anim_on_light_14_0 = 2131231824;
  
  public static final int torviria_vcheckbox_part_none_picture_anim_off_light_13_5 = 2131231825;
  
  public static final int torviria_vcheckbox_part_none_picture_anim_off_light_14_0 = 2131231826;
  
  public static final int torviria_vcheckbox_part_none_picture_anim_on_light_13_5 = 2131231827;
  
  public static final int torviria_vcheckbox_part_none_picture_anim_on_light_14_0 = 2131231828;
  
  public static final int torviria_vcheckbox_part_on_normal_light_13_5 = 2131231829;
  
  public static final int torviria_vcheckbox_part_on_normal_light_14_0 = 2131231830;
  
  public static final int torviria_vcheckbox_picture_off_normal_light_13_5 = 2131231831;
  
  public static final int torviria_vcheckbox_picture_off_normal_light_14_0 = 2131231832;
  
  public static final int torviria_vcheckbox_picture_on_normal_light_13_5 = 2131231833;
  
  public static final int torviria_vcheckbox_picture_on_normal_light_14_0 = 2131231834;
  
  public static final int torviria_vcheckbox_picture_part_on_normal_light_13_5 = 2131231835;
  
  public static final int torviria_vcheckbox_picture_part_on_normal_light_14_0 = 2131231836;
  
  /**
   * The edit-text background and cursor fields are 2131231837 and 2131231838, and the linear-menu
   * pair follows at 2131231839 and 2131231840.
   */
  public static final int torviria_vedittext_default_background_rom13_5 = 2131231837;
  
  public static final int torviria_vedittext_default_text_cursor_rom13_5 = 2131231838;
  
  public static final int torviria_vlinearmenu_background_rom13_5 = 2131231839;
  
  public static final int torviria_vlinearmenu_icon_more_rom13_5 = 2131231840;
  
  /**
   * The badge background takes 2131231842, one value past the linear-menu icon's 2131231840, where
   * the run had been unbroken.
   */
  public static final int torviria_vlistitem_badge_background_rom13_0 = 2131231842;
  
  /**
   * The content-arrow and heading-arrow groups share one layout of five forms: disable, normal
   * rom14_0, normal rom16_0, normal vos7_0, plain rom14_0. They use 2131231843 to 2131231847 and
   * 2131231848 to 2131231852.
   */
  public static final int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 2131231843;
  
  public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 2131231844;
  
  public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom16_0 = 2131231845;
  
  public static final int torviria_vlistitem_content_icon_arrow_right_normal_vos7_0 = 2131231846;
  
  public static final int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 2131231847;
  
  public static final int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 2131231848;
  
  public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 2131231849;
  
  public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom16_0 = 2131231850;
  
  public static final int torviria_vlistitem_heading_icon_arrow_right_normal_vos7_0 = 2131231851;
  
  public static final int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 2131231852;
  
  /**
   * Takes 2131231854, two above the last heading arrow's 2131231852.
   */
  public static final int torviria_vlistitem_icon_arrow_disable_rom13_0 = 2131231854;
  
  public static final int torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 2131231855;
  
  public static final int torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 2131231856;
  
  public static final int torviria_vlistitem_icon_arrow_down_normal_vos7_0 = 2131231857;
  
  public static final int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 2131231858;
  
  public static final int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 2131231859;
  
  public static final int torviria_vlistitem_icon_arrow_down_rom13_5 = 2131231860;
  
  public static final int torviria_vlistitem_icon_arrow_down_rom14_0 = 2131231861;
  
  /**
   * Takes 2131231863, again two above the previous field's 2131231861.
   */
  public static final int torviria_vlistitem_icon_arrow_normal_rom13_0 = 2131231863;
  
  public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 2131231864;
  
  public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 2131231865;
  
  public static final int torviria_vlistitem_icon_arrow_rom13_0 = 2131231866;
  
  public static final int torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 2131231867;
  
  public static final int torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 2131231868;
  
  public static final int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 2131231869;
  
  public static final int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 2131231870;
  
  public static final int torviria_vlistitem_icon_arrow_up_rom13_5 = 2131231871;
  
  public static final int torviria_vlistitem_icon_arrow_up_rom14_0 = 2131231872;
  
  public static final int torviria_vlistitem_icon_delete = 2131231873;
  
  /**
   * The three vlistpopupwindow_ fields use 2131231874 to 2131231876. The next field jumps to
   * 2131231898.
   */
  public static final int torviria_vlistpopupwindow_dot_rom13_0 = 2131231874;
  
  public static final int torviria_vlistpopupwindow_popup_background_rom13_0 = 2131231875;
  
  public static final int torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0 = 2131231876;
  
  /**
   * Black selected and unselected take 2131231898 and 2131231899, and white follows at 2131231900
   * and 2131231901.
   */
  public static final int torviria_vpageindicator_black_indicator_selected = 2131231898;
  
  public static final int torviria_vpageindicator_black_indicator_unselected = 2131231899;
  
  public static final int torviria_vpageindicator_white_indicator_selected = 2131231900;
  
  public static final int torviria_vpageindicator_white_indicator_unselected = 2131231901;
  
  /**
   * The vprogress_ and vprogressbar_ fields fill 2131231902 to 2131231907. Both v17_ forms sit
   * between the plain rom13_5 field and the horizontal bar.
   */
  public static final int torviria_vprogress_light_change_color_rom13_5 = 2131231902;
  
  public static final int torviria_vprogress_light_drawable_rom12_0 = 2131231903;
  
  public static final int torviria_vprogress_light_rom13_5 = 2131231904;
  
  public static final int torviria_vprogress_light_v17_change_color_rom13_5 = 2131231905;
  
  public static final int torviria_vprogress_light_v17_rom13_5 = 2131231906;
  
  public static final int torviria_vprogressbar_horizontal_fos14_0 = 2131231907;
  
  /**
   * The four radio button fields take 2131231908 to 2131231911: the off and on animations first,
   * then the off and on normal states.
   */
  public static final int torviria_vradiobutton_light_anim_off_13_5 = 2131231908;
  
  public static final int torviria_vradiobutton_light_anim_on_13_5 = 2131231909;
  
  public static final int torviria_vradiobutton_off_normal_light_13_5 = 2131231910;
  
  public static final int torviria_vradiobutton_on_normal_light_13_5 = 2131231911;
  
  /**
   * vsearchview2 (2131231912) and vsearchview_2 (2131231913) differ only by an underscore yet map
   * to different IDs. Each must be referenced exactly as written.
   */
  public static final int torviria_vsearchview2_back_icon_rom13_5 = 2131231912;
  
  public static final int torviria_vsearchview_2_content_bg_rom13_0 = 2131231913;
  
  /**
   * The four search back icons, _rom13_5, _rom16_0, _vos5_0 and _vos6_0, take 2131231914 to
   * 2131231917.
   */
  public static final int torviria_vsearchview_back_icon_rom13_5 = 2131231914;
  
  public static final int torviria_vsearchview_back_icon_rom16_0 = 2131231915;
  
  public static final int torviria_vsearchview_back_icon_vos5_0 = 2131231916;
  
  public static final int torviria_vsearchview_back_icon_vos6_0 = 2131231917;
  
  public static final int torviria_vsearchview_icon_clear_dark_rom13_0 = 2131231918;
  
  public static final int torviria_vsearchview_icon_clear_light_rom13_0 = 2131231919;
  
  public static final int torviria_vsearchview_icon_search_dark_rom13_0 = 2131231920;
  
  public static final int torviria_vsearchview_search_indicator_icon_rom13_0 = 2131231921;
  
  public static final int torviria_vsearchview_text_cursor_rom13_0 = 2131231922;
  
  public static final int torviria_vsearchview_view_icon_search_light_rom13_0 = 2131231923;
  
  /**
   * The spinner tick takes 2131231929, a jump of six from the text cursor search icon's
   * 2131231923.
   */
  public static final int torviria_vspinner_tick_rom13_0 = 2131231929;
  
  /**
   * The six vtablayout_ fields fill 2131231931 to 2131231936. The plain and solid backgrounds each
   * appear with _rom13_0 and _vos5_0 forms.
   */
  public static final int torviria_vtablayout_background_rom13_0 = 2131231931;
  
  public static final int torviria_vtablayout_background_solid_rom13_0 = 2131231932;
  
  public static final int torviria_vtablayout_background_solid_vos5_0 = 2131231933;
  
  public static final int torviria_vtablayout_background_vos5_0 = 2131231934;
  
  public static final int torviria_vtablayout_default_indicator_rom13_0 = 2131231935;
  
  public static final int torviria_vtablayout_icon_mask_bg_rom13_0 = 2131231936;
  
  /**
   * The apply-global close field takes 2131231937, one below the plain help-guide close at
   * 2131231938. They are separate constants.
   */
  public static final int torviria_vtipscard_apply_global_help_guide_close = 2131231937;
  
  public static final int torviria_vtipscard_help_guide_close = 2131231938;
  
  public static final int torviria_vtipscard_help_guide_close_rom15_0 = 2131231939;
  
  public static final int torviria_vtipscard_help_guide_close_rom16_0 = 2131231940;
  
  /**
   * This name differs from torviria_vtipscard_help_guide_close_rom15_0 only by an underscore, and
   * the two have different IDs (2131231941 and 2131231939). Renaming or merging either one changes
   * which drawable callers receive.
   */
  public static final int torviria_vtipscard_help_guide_close_rom_15_0 = 2131231941;
  
  /**
   * The four arrow fields use 2131231942 to 2131231945 in name order (bottom, left, right, top),
   * so the arrows do not follow screen direction by value.
   */
  public static final int torviria_vtipspopupwindow_arrow_bottom_rom14_0 = 2131231942;
  
  public static final int torviria_vtipspopupwindow_arrow_left_rom14_0 = 2131231943;
  
  public static final int torviria_vtipspopupwindow_arrow_right_rom14_0 = 2131231944;
  
  public static final int torviria_vtipspopupwindow_arrow_top_rom14_0 = 2131231945;
  
  public static final int torviria_vtipspopupwindow_exit_rom13_5 = 2131231946;
  
  public static final int torviria_vtipspopupwindow_help_exit_rom14_0 = 2131231947;
  
  public static final int torviria_vtipspopupwindow_scroller_bar_vertical_rom13_0 = 2131231948;
  
  /**
   * The scroller-bar fields end in _rom13_0 at 2131231948 and _vos6_0 at 2131231949 and sit next
   * to each other.
   */
  public static final int torviria_vtipspopupwindow_scroller_bar_vertical_vos6_0 = 2131231949;
  
  public static final int torviria_vtipspopupwindow_tool_exit_rom14_0 = 2131231950;
  
  /**
   * Starts 54 consecutive toolbar icon fields, 2131231951 to 2131232004. They are ordered by name,
   * so add, adjust-font and all-view take the first three values.
   */
  public static final int torviria_vtoolbar_icon_add_rom13_5 = 2131231951;
  
  public static final int torviria_vtoolbar_icon_adjust_font_rom13_5 = 2131231952;
  
  public static final int torviria_vtoolbar_icon_all_view_rom13_5 = 2131231953;
  
  public static final int torviria_vtoolbar_icon_camera_rom13_5 = 2131231954;
  
  public static final int torviria_vtoolbar_icon_choose_rom13_5 = 2131231955;
  
  public static final int torviria_vtoolbar_icon_close_x_rom13_5 = 2131231956;
  
  public static final int torviria_vtoolbar_icon_columns_rom13_5 = 2131231957;
  
  public static final int torviria_vtoolbar_icon_complete_rom13_5 = 2131231958;
  
  public static final int torviria_vtoolbar_icon_contact_rom13_5 = 2131231959;
  
  public static final int torviria_vtoolbar_icon_convert_doc_rom13_5 = 2131231960;
  
  public static final int torviria_vtoolbar_icon_delete_rom13_5 = 2131231961;
  
  public static final int torviria_vtoolbar_icon_delivery_rom13_5 = 2131231962;
  
  public static final int torviria_vtoolbar_icon_details_rom13_5 = 2131231963;
  
  public static final int torviria_vtoolbar_icon_edit_rom13_5 = 2131231964;
  
  public static final int torviria_vtoolbar_icon_email_rom13_5 = 2131231965;
  
  public static final int torviria_vtoolbar_icon_export_rom13_5 = 2131231966;
  
  public static final int torviria_vtoolbar_icon_filter_rom13_5 = 2131231967;
  
  public static final int torviria_vtoolbar_icon_fun_description_rom13_5 = 2131231968;
  
  public static final int torviria_vtoolbar_icon_game_data_rom13_5 = 2131231969;
  
  public static final int torviria_vtoolbar_icon_help_rom13_5 = 2131231970;
  
  public static final int torviria_vtoolbar_icon_history_rom13_5 = 2131231971;
  
  public static final int torviria_vtoolbar_icon_home_rom13_5 = 2131231972;
  
  public static final int torviria_vtoolbar_icon_label_rom13_5 = 2131231973;
  
  public static final int torviria_vtoolbar_icon_like_rom13_5 = 2131231974;
  
  public static final int torviria_vtoolbar_icon_list_rom13_5 = 2131231975;
  
  public static final int torviria_vtoolbar_icon_listen_off_rom13_5 = 2131231976;
  
  public static final int torviria_vtoolbar_icon_listen_on_rom13_5 = 2131231977;
  
  public static final int torviria_vtoolbar_icon_menu_rom13_5 = 2131231978;
  
  public static final int torviria_vtoolbar_icon_message_rom13_5 = 2131231979;
  
  public static final int torviria_vtoolbar_icon_more_rom13_5 = 2131231980;
  
  public static final int torviria_vtoolbar_icon_music_recognizer_rom13_5 = 2131231981;
  
  public static final int torviria_vtoolbar_icon_next_rom13_5 = 2131231982;
  
  public static final int torviria_vtoolbar_icon_option_rom13_5 = 2131231983;
  
  public static final int torviria_vtoolbar_icon_palace_grid_rom13_5 = 2131231984;
  
  public static final int torviria_vtoolbar_icon_picture_rom13_5 = 2131231985;
  
  public static final int torviria_vtoolbar_icon_previous_rom13_5 = 2131231986;
  
  public static final int torviria_vtoolbar_icon_projection_screen_rom13_5 = 2131231987;
  
  public static final int torviria_vtoolbar_icon_ring_bell_rom13_5 = 2131231988;
  
  public static final int torviria_vtoolbar_icon_save_rom13_5 = 2131231989;
  
  public static final int torviria_vtoolbar_icon_scan_card_rom13_5 = 2131231990;
  
  public static final int torviria_vtoolbar_icon_scan_rom13_5 = 2131231991;
  
  public static final int torviria_vtoolbar_icon_schedule_rom13_5 = 2131231992;
  
  public static final int torviria_vtoolbar_icon_search_rom13_5 = 2131231993;
  
  public static final int torviria_vtoolbar_icon_settings_rom13_5 = 2131231994;
  
  public static final int torviria_vtoolbar_icon_share_rom13_5 = 2131231995;
  
  public static final int torviria_vtoolbar_icon_shop_cart_rom13_5 = 2131231996;
  
  public static final int torviria_vtoolbar_icon_sort_rom13_5 = 2131231997;
  
  public static final int torviria_vtoolbar_icon_timer_rom13_5 = 2131231998;
  
  public static final int torviria_vtoolbar_icon_traffic_switch_rom13_5 = 2131231999;
  
  public static final int torviria_vtoolbar_icon_unlock_rom13_5 = 2131232000;
  
  public static final int torviria_vtoolbar_icon_video_rom13_5 = 2131232001;
  
  public static final int torviria_vtoolbar_icon_voice_rom13_5 = 2131232002;
  
  /**
   * The big-scale icon ends in _vos6 and the small-scale icon in _rom13_5. Despite the mismatched
   * suffixes they are adjacent at 2131232003 and 2131232004.
   */
  public static final int torviria_vtoolbar_icon_window_scale_big_vos6 = 2131232003;
  
  public static final int torviria_vtoolbar_icon_window_scale_small_rom13_5 = 2131232004;
  
  /**
   * Takes 2131232005, one value past the last torviria_ field, and its _rom15_0 partner follows at
   * 2131232006.
   */
  public static final int oringe_icon = 2131232005;
  
  public static final int oringe_icon_rom15_0 = 2131232006;
  
  /**
   * pad_device_icon (2131232009) and pad_icon (2131232010) are separate adjacent IDs.
   * phone_device_icon and phone_icon follow the same pattern at 2131232015 and 2131232016.
   */
  public static final int pad_device_icon = 2131232009;
  
  public static final int pad_icon = 2131232010;
  
  /**
   * The plain and _blue circle backgrounds are adjacent at 2131232011 and 2131232012.
   */
  public static final int period_tv_circle_bg = 2131232011;
  
  public static final int period_tv_circle_bg_blue = 2131232012;
  
  public static final int phone_device_icon = 2131232015;
  
  public static final int phone_icon = 2131232016;
  
  /**
   * Jumps from phone_icon's 2131232016 to 2131232025, the widest step in this part of the file.
   */
  public static final int privacy_dialog_bg = 2131232025;
  
  public static final int question_mark_click_bg = 2131232026;
  
  public static final int register_replay_realname_icon = 2131232028;
  
  public static final int register_replay_register_date_icon = 2131232029;
  
  /**
   * The three relational_ fields take 2131232030 to 2131232032. The two error captions are
   * distinct IDs even though only one/two tells them apart.
   */
  public static final int relational_bind_round = 2131232030;
  
  public static final int relational_error_one_caption_icon = 2131232031;
  
  public static final int relational_error_two_caption_icon = 2131232032;
  
  public static final int remaining_time_big_icon = 2131232033;
  
  public static final int remaining_time_icon = 2131232034;
  
  public static final int round_image_background = 2131232038;
  
  public static final int scan_code_background = 2131232045;
  
  public static final int scrollbar = 2131232046;
  
  public static final int select_eye_dark_hiding = 2131232049;
  
  public static final int set_avaliable_time_arrow = 2131232050;
  
  public static final int shakeremind = 2131232051;
  
  /**
   * The three place-holder shapes use 2131232052 to 2131232054: full-screen head, half-screen
   * head, then tail.
   */
  public static final int shape_place_holder_full_screen_no_data_head = 2131232052;
  
  public static final int shape_place_holder_half_screen_no_data_head = 2131232053;
  
  public static final int shape_place_holder_no_data_tail = 2131232054;
  
  /**
   * The gray and plain top views are 2131232061 and 2131232062, after a jump of seven from
   * 2131232054.
   */
  public static final int switch_child_gray_top_view = 2131232061;
  
  public static final int switch_child_top_view = 2131232062;
  
  public static final int test_custom_background = 2131232063;
  
  public static final int test_level_drawable = 2131232064;
  
  /**
   * The ten time_manager_ fields run 2131232065 to 2131232074. Most names have a _rom15_0 partner
   * right after them. phone_pad_rom15_0 has no plain form, and usage_view_bg has no _rom15_0 form.
   */
  public static final int time_manager_average_icon = 2131232065;
  
  public static final int time_manager_average_icon_rom15_0 = 2131232066;
  
  public static final int time_manager_chart_normal = 2131232067;
  
  public static final int time_manager_chart_normal_rom15_0 = 2131232068;
  
  public static final int time_manager_chart_phone_pad_rom15_0 = 2131232069;
  
  public static final int time_manager_pad_chart_normal = 2131232070;
  
  public static final int time_manager_pad_chart_normal_rom15_0 = 2131232071;
  
  public static final int time_manager_progress_indeterminate_horizontal = 2131232072;
  
  public static final int time_manager_progress_indeterminate_horizontal_rom15_0 = 2131232073;
  
  public static final int time_manager_usage_view_bg = 2131232074;
  
  public static final int tips = 2131232075;
  
  /**
   * Here the suffix is spelled rom_15_0 at 2131232077, and the plain name is 2131232076. A lookup
   * using a rom15_0 spelling finds no field of this name.
   */
  public static final int tips_card_help_guide_bg = 2131232076;
  
  public static final int tips_card_help_guide_bg_rom_15_0 = 2131232077;
  
  public static final int tips_close_icon = 2131232078;
  
  /**
   * Jumps from tips_close_icon (2131232078) to 2131232096. The light tooltip frame then takes the
   * next value, 2131232097.
   */
  public static final int tooltip_frame_dark = 2131232096;
  
  public static final int tooltip_frame_light = 2131232097;
  
  /**
   * The two tip icons are adjacent at 2131232100 and 2131232101.
   */
  public static final int usage_time_rule_tip_icon = 2131232100;
  
  public static final int use_app_list_tip_icon = 2131232101;
  
  /**
   * Dark arrows 01 to 09 take 2131232104 to 2131232112, and light arrows 01 to 09 take 2131232113
   * to 2131232121. So dark_NN + 9 equals light_NN here, a relation that holds only by layout.
   */
  public static final int vigour_arrow_dark_01 = 2131232104;
  
  public static final int vigour_arrow_dark_02 = 2131232105;
  
  public static final int vigour_arrow_dark_03 = 2131232106;
  
  public static final int vigour_arrow_dark_04 = 2131232107;
  
  public static final int vigour_arrow_dark_05 = 2131232108;
  
  public static final int vigour_arrow_dark_06 = 2131232109;
  
  public static final int vigour_arrow_dark_07 = 2131232110;
  
  public static final int vigour_arrow_dark_08 = 2131232111;
  
  public static final int vigour_arrow_dark_09 = 2131232112;
  
  public static final int vigour_arrow_light_01 = 2131232113;
  
  public static final int vigour_arrow_light_02 = 2131232114;
  
  public static final int vigour_arrow_light_03 = 2131232115;
  
  public static final int vigour_arrow_light_04 = 2131232116;
  
  public static final int vigour_arrow_light_05 = 2131232117;
  
  public static final int vigour_arrow_light_06 = 2131232118;
  
  public static final int vigour_arrow_light_07 = 2131232119;
  
  public static final int vigour_arrow_light_08 = 2131232120;
  
  public static final int vigour_arrow_light_09 = 2131232121;
  
  /**
   * The off and on check fields, 2131232122 and 2131232123, are separate from
   * accountsdk_vigour_btn_check_light at 2131231423.
   */
  public static final int vigour_btn_check_off_normal_light = 2131232122;
  
  public static final int vigour_btn_check_on_normal_light = 2131232123;
  
  public static final int vision_protect = 2131232128;
  
  /**
   * Starts eleven crash-dialog fields running 2131232129 to 2131232139. Most have a _vos form next
   * to them, and the dialog background has _fos and _vos forms instead.
   */
  public static final int vivo_crash_btn_cancel_bg = 2131232129;
  
  public static final int vivo_crash_btn_cancel_bg_vos = 2131232130;
  
  public static final int vivo_crash_btn_text_bg = 2131232131;
  
  public static final int vivo_crash_dialog_bg_fos = 2131232132;
  
  public static final int vivo_crash_dialog_bg_vos = 2131232133;
  
  public static final int vivo_crash_dialog_cancel_bg = 2131232134;
  
  public static final int vivo_crash_dialog_cancel_bg_pressed = 2131232135;
  
  public static final int vivo_crash_dialog_cancel_bg_pressed_vos = 2131232136;
  
  public static final int vivo_crash_dialog_cancel_bg_vos = 2131232137;
  
  public static final int vivo_crash_list_center_background = 2131232138;
  
  public static final int vivo_crash_list_center_background_vos = 2131232139;
  
  /**
   * Starts seven upgrade fields running 2131232144 to 2131232150. The horizontal progress bar's
   * _rom15_0 form sits directly after its plain form.
   */
  public static final int vivo_upgrade_checkbox_bg = 2131232144;
  
  public static final int vivo_upgrade_progress_horizontal = 2131232145;
  
  public static final int vivo_upgrade_progress_horizontal_rom15_0 = 2131232146;
  
  public static final int vivo_upgrade_progress_indeterminate_horizontal = 2131232147;
  
  /**
   * The three numbered indeterminate frames are consecutive, 2131232148 to 2131232150, in the same
   * order as their trailing digits.
   */
  public static final int vivo_upgrade_progressbar_indeterminate1 = 2131232148;
  
  public static final int vivo_upgrade_progressbar_indeterminate2 = 2131232149;
  
  public static final int vivo_upgrade_progressbar_indeterminate3 = 2131232150;
  
  /**
   * The two wait_organizer_ fields use 2131232151 and 2131232152, the last consecutive pair before
   * the final field.
   */
  public static final int wait_organizer_agree_join = 2131232151;
  
  public static final int wait_organizer_round = 2131232152;
  
  /**
   * Holds 2131232155, the highest value in the class, reached after a step of three from
   * 2131232152.
   */
  public static final int wechat_share_location = 2131232155;
  
  /**
   * The empty private constructor is the class's only constructor, so the compiler adds no public
   * default one and no outside code can call new on this class.
   */
  private R$drawable() {}
}
