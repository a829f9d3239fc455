/*
 * Holds the int identifiers of dimension resources. Each int is a lookup key, not a length: a
 * caller turns it into pixels with Resources.getDimension, getDimensionPixelSize or
 * getDimensionPixelOffset, which scale the stored value for the current display. Passing a
 * constant itself where a size is expected, for example to setPadding, would use a number above
 * two billion as pixels. The class has no selection logic. Many stems appear in several suffixed
 * variants, and the code that reads them decides which one applies.
 */
package com.vivo.privacycompliance;

public final class R$dimen {
    /**
     * Entries are ordered by character code, so uppercase letters sort before the underscore and
     * the underscore sorts before lowercase letters. For example,
     * dialog_B_privacy_topMargin_vos7_0 is 0x7f070408 and dialog_checkArea_topMargin_rom13_5
     * follows at 0x7f070409. IDs rise by exactly one per constant from 0x7f070405 to 0x7f070468,
     * so the 100 constants fill every index in that range under the shared 0x7f07 prefix.
     */
    public static final int origin_privacy_dialog_A_content_topMargin_rom13_5 = 0x7f070405;
    public static final int origin_privacy_dialog_B_content_topMargin_rom13_5 = 0x7f070406;
    public static final int origin_privacy_dialog_B_privacy_topMargin_rom13_5 = 0x7f070407;
    public static final int origin_privacy_dialog_B_privacy_topMargin_vos7_0 = 0x7f070408;
    public static final int origin_privacy_dialog_checkArea_topMargin_rom13_5 = 0x7f070409;
    public static final int origin_privacy_dialog_checkArea_topMargin_vos7_0 = 0x7f07040a;
    public static final int origin_privacy_dialog_content_bottomMargin_rom13_5 = 0x7f07040b;
    public static final int origin_privacy_dialog_dialog_radiobutton_margin_start_rom13_5 = 0x7f07040c;
    public static final int origin_privacy_dialog_dialog_view_margin_rom13_5 = 0x7f07040d;
    public static final int origin_privacy_dialog_dialog_view_margin_vos7_0 = 0x7f07040e;
    public static final int origin_privacy_dialog_operation_topMargin_rom13_5 = 0x7f07040f;
    public static final int origin_privacy_dialog_operation_topMargin_rom14 = 0x7f070410;
    public static final int origin_privacy_dialog_operation_topMargin_vos7_0 = 0x7f070411;
    public static final int origin_privacy_dialog_privacy_topMargin_rom13_5 = 0x7f070412;
    public static final int origin_privacy_dialog_privacy_topMargin_rom14 = 0x7f070413;
    public static final int origin_privacy_dialog_scroller_topMargin_rom13_5 = 0x7f070414;
    public static final int origin_privacy_retain_dialog_funcitem_endMargin_rom13_5 = 0x7f070415;
    public static final int origin_privacy_retain_dialog_funcitem_innerPaddind_rom13_5 = 0x7f070416;
    public static final int origin_privacy_retain_dialog_state_bottomMargin_rom13_5 = 0x7f070417;
    public static final int origin_privacy_retain_dialog_state_topMargin_rom13_5 = 0x7f070418;
    public static final int origin_privacy_retain_dialog_title_bottomMargin_rom13_5 = 0x7f070419;
    public static final int origin_privacy_retain_dialog_title_topMargin_rom13_5 = 0x7f07041a;
    /**
     * From here the names start with the view stem. Two names can differ only in letter case, as
     * button_bottomMargin_vos7_0 at 0x7f070437 and button_bottommargin_task_topoffset_os6_0 at
     * 0x7f070438 do. Java identifiers are case-sensitive, so each reference must match the exact
     * spelling.
     */
    public static final int origin_privacy_view_appContent_topmargin_phone_rom13_5 = 0x7f07041b;
    public static final int origin_privacy_view_appContent_topmargin_rom13_5 = 0x7f07041c;
    public static final int origin_privacy_view_appName_text_size_rom13_5 = 0x7f07041d;
    public static final int origin_privacy_view_appName_text_size_vos5_0 = 0x7f07041e;
    public static final int origin_privacy_view_appName_text_size_vos7_0 = 0x7f07041f;
    public static final int origin_privacy_view_appName_topMargin_rom13_5 = 0x7f070420;
    public static final int origin_privacy_view_appName_topMargin_vos7_0 = 0x7f070421;
    public static final int origin_privacy_view_appSlogan_text_size_rom13_5 = 0x7f070422;
    public static final int origin_privacy_view_appSlogan_text_size_vos7_0 = 0x7f070423;
    public static final int origin_privacy_view_appSlogan_topMargin_rom14_0 = 0x7f070424;
    public static final int origin_privacy_view_app_icon_size_rom13_5 = 0x7f070425;
    public static final int origin_privacy_view_app_icon_size_vos7_0 = 0x7f070426;
    public static final int origin_privacy_view_buttonView_bottommargin_pad_landscape = 0x7f070427;
    public static final int origin_privacy_view_buttonView_bottommargin_pad_portrait = 0x7f070428;
    public static final int origin_privacy_view_buttonView_bottommargin_rom13_5 = 0x7f070429;
    /**
     * Fourteen variants of one bottom-margin stem sit between 0x7f07042a and 0x7f070437. Nothing
     * in this class ties a variant to a device state; the choice lives with the code that reads
     * them.
     */
    public static final int origin_privacy_view_button_bottomMargin_fold_unfold_vos6 = 0x7f07042a;
    public static final int origin_privacy_view_button_bottomMargin_is_topBottomSplit = 0x7f07042b;
    public static final int origin_privacy_view_button_bottomMargin_no_nav_rom13_5 = 0x7f07042c;
    public static final int origin_privacy_view_button_bottomMargin_pad_landscape = 0x7f07042d;
    public static final int origin_privacy_view_button_bottomMargin_pad_portrait = 0x7f07042e;
    public static final int origin_privacy_view_button_bottomMargin_pad_split_landscape_rom13_5 = 0x7f07042f;
    public static final int origin_privacy_view_button_bottomMargin_pad_split_portrait_rom13_5 = 0x7f070430;
    public static final int origin_privacy_view_button_bottomMargin_phone_has_nav = 0x7f070431;
    public static final int origin_privacy_view_button_bottomMargin_phone_landscape_domestic = 0x7f070432;
    public static final int origin_privacy_view_button_bottomMargin_phone_landscape_oversea = 0x7f070433;
    public static final int origin_privacy_view_button_bottomMargin_phone_landscape_vos5 = 0x7f070434;
    public static final int origin_privacy_view_button_bottomMargin_phone_no_nav = 0x7f070435;
    public static final int origin_privacy_view_button_bottomMargin_rom13_5 = 0x7f070436;
    public static final int origin_privacy_view_button_bottomMargin_vos7_0 = 0x7f070437;
    public static final int origin_privacy_view_button_bottommargin_task_topoffset_os6_0 = 0x7f070438;
    public static final int origin_privacy_view_button_bottommargin_task_topoffset_vos7_0 = 0x7f070439;
    /**
     * Variant sets are uneven: button_minHeight_* has three members and button_space_* has four.
     * Code that switches on a suffix cannot assume that every stem offers every suffix.
     */
    public static final int origin_privacy_view_button_minHeight_pad_rom13_5 = 0x7f07043a;
    public static final int origin_privacy_view_button_minHeight_rom13_5 = 0x7f07043b;
    public static final int origin_privacy_view_button_minHeight_vos7_0 = 0x7f07043c;
    public static final int origin_privacy_view_button_space_pad_landscape_one_third_rom13_5 = 0x7f07043d;
    public static final int origin_privacy_view_button_space_pad_rom13_5 = 0x7f07043e;
    public static final int origin_privacy_view_button_space_rom13_5 = 0x7f07043f;
    public static final int origin_privacy_view_button_space_vos7_0 = 0x7f070440;
    public static final int origin_privacy_view_button_start_end_margin_rom13_5 = 0x7f070441;
    public static final int origin_privacy_view_button_topMargin_rom13_5 = 0x7f070442;
    public static final int origin_privacy_view_button_topMargin_vos7_0 = 0x7f070443;
    public static final int origin_privacy_view_checkArea_topMargin_rom13_5 = 0x7f070444;
    public static final int origin_privacy_view_checkArea_topMargin_vos7_0 = 0x7f070445;
    /**
     * The unsuffixed content_margin is a resource of its own with ID 0x7f070446. It is not a
     * default that the suffixed content_margin constants fall back to.
     */
    public static final int origin_privacy_view_content_margin = 0x7f070446;
    public static final int origin_privacy_view_content_margin_landscape = 0x7f070447;
    public static final int origin_privacy_view_content_margin_rom13_5 = 0x7f070448;
    public static final int origin_privacy_view_content_margin_start_end_pad_first_landscape = 0x7f070449;
    public static final int origin_privacy_view_content_margin_start_end_pad_first_portrait = 0x7f07044a;
    public static final int origin_privacy_view_content_margin_start_end_pad_landscape_one_third_rom13_5 = 0x7f07044b;
    public static final int origin_privacy_view_content_margin_start_end_pad_second_landscape = 0x7f07044c;
    public static final int origin_privacy_view_content_margin_start_end_pad_second_portrait = 0x7f07044d;
    public static final int origin_privacy_view_content_topMargin_pad_landscape_rom13_5 = 0x7f07044e;
    public static final int origin_privacy_view_content_topMargin_pad_portrait_rom13_5 = 0x7f07044f;
    public static final int origin_privacy_view_content_topMargin_pad_split_landscape_rom13_5 = 0x7f070450;
    public static final int origin_privacy_view_content_topMargin_pad_split_portrait_pad_top_rom13_5 = 0x7f070451;
    public static final int origin_privacy_view_content_topMargin_pad_split_portrait_phone_top_rom13_5 = 0x7f070452;
    public static final int origin_privacy_view_content_topMargin_rom13_5 = 0x7f070453;
    public static final int origin_privacy_view_content_topMargin_vos7_0 = 0x7f070454;
    public static final int origin_privacy_view_content_topMargin_with_operation_area_vos7_0 = 0x7f070455;
    public static final int origin_privacy_view_content_unfoldable_split_topMargin_rom13_5 = 0x7f070456;
    public static final int origin_privacy_view_content_width_pad_rom13_5 = 0x7f070457;
    public static final int origin_privacy_view_operationArea_topmargin_rom13_5 = 0x7f070458;
    public static final int origin_privacy_view_operation_topMargin_rom13_5 = 0x7f070459;
    public static final int origin_privacy_view_operation_topMargin_vos7_0 = 0x7f07045a;
    public static final int origin_privacy_view_privacy_topMargin_rom13_5 = 0x7f07045b;
    public static final int origin_privacy_view_private_state_text_size_rom13_5 = 0x7f07045c;
    public static final int origin_privacy_view_scrollView_bottommargin_rom13_5 = 0x7f07045d;
    public static final int origin_privacy_view_scroll_content_topMargin_rom13_5 = 0x7f07045e;
    public static final int origin_privacy_view_scroll_content_unfoldable_split_topMargin_rom13_5 = 0x7f07045f;
    /**
     * The number and unit in a text_size_* name are only part of the identifier; the size a caller
     * receives is whatever the resource holds. text_size_16_dp_rom13_5 at 0x7f070463 and
     * text_size_16_sp_rom13_5 at 0x7f070464 are two separate resources.
     */
    public static final int origin_privacy_view_text_size_11_sp_rom13_5 = 0x7f070460;
    public static final int origin_privacy_view_text_size_12_sp_rom13_5 = 0x7f070461;
    public static final int origin_privacy_view_text_size_15_sp_rom13_5 = 0x7f070462;
    public static final int origin_privacy_view_text_size_16_dp_rom13_5 = 0x7f070463;
    public static final int origin_privacy_view_text_size_16_sp_rom13_5 = 0x7f070464;
    public static final int origin_privacy_view_text_size_24_sp_rom13_5 = 0x7f070465;
    /**
     * These three constants share the suffixes domestic, oversea and vos5 with the
     * button_bottomMargin_phone_landscape_* constants at 0x7f070432 to 0x7f070434.
     */
    public static final int origin_privacy_view_top_margin_phone_landscape_domestic = 0x7f070466;
    public static final int origin_privacy_view_top_margin_phone_landscape_oversea = 0x7f070467;
    public static final int origin_privacy_view_top_margin_phone_landscape_vos5 = 0x7f070468;

    /**
     * The private constructor prevents instances; the class only scopes the constants.
     */
    private R$dimen() {
    }
}
