package com.vivo.ic.crashsdk;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }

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
    }

    public static final class color {

        private color() {
        }

        public static final int vivo_crash_black = 2131101235;
        public static final int vivo_crash_blue = 2131101236;
        public static final int vivo_crash_btn_bg_color_pressed_vos = 2131101237;
        public static final int vivo_crash_btn_bg_color_vos = 2131101238;
        public static final int vivo_crash_btn_text_color_vos = 2131101239;
        public static final int vivo_crash_clear_blue = 2131101240;
        public static final int vivo_crash_clear_blue_pressed = 2131101241;
        public static final int vivo_crash_dialog_background_vos = 2131101242;
        public static final int vivo_crash_dialog_content_text_color_vos = 2131101243;
        public static final int vivo_crash_gray = 2131101244;
        public static final int vivo_crash_gray_list = 2131101245;
        public static final int vivo_crash_line = 2131101246;
        public static final int vivo_crash_line_color_vos = 2131101247;
        public static final int vivo_crash_sub_title_text_color_vos = 2131101248;
        public static final int vivo_crash_title_text_color_vos = 2131101249;
        public static final int vivo_crash_white = 2131101250;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int vivo_crash_dialog_clear_tip_title_height = 2131168198;
        public static final int vivo_crash_dialog_list_height = 2131168199;
        public static final int vivo_crash_dialog_list_title_height = 2131168200;
        public static final int vivo_crash_dialog_text_size_common = 2131168201;
        public static final int vivo_crash_dialog_text_size_tip = 2131168202;
        public static final int vivo_crash_dialog_text_size_title = 2131168203;
        public static final int vivo_crash_dp_10 = 2131168204;
        public static final int vivo_crash_dp_11 = 2131168205;
        public static final int vivo_crash_dp_114 = 2131168206;
        public static final int vivo_crash_dp_12 = 2131168207;
        public static final int vivo_crash_dp_14 = 2131168208;
        public static final int vivo_crash_dp_16 = 2131168209;
        public static final int vivo_crash_dp_17 = 2131168210;
        public static final int vivo_crash_dp_18 = 2131168211;
        public static final int vivo_crash_dp_20 = 2131168212;
        public static final int vivo_crash_dp_328 = 2131168213;
        public static final int vivo_crash_dp_4 = 2131168214;
        public static final int vivo_crash_dp_5 = 2131168215;
        public static final int vivo_crash_dp_52 = 2131168216;
        public static final int vivo_crash_dp_54 = 2131168217;
        public static final int vivo_crash_dp_64 = 2131168218;
        public static final int vivo_crash_dp_7 = 2131168219;
        public static final int vivo_crash_dp_8 = 2131168220;
        public static final int vivo_crash_dp_9 = 2131168221;
    }

    public static final class drawable {

        private drawable() {
        }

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
    }

    public static final class id {

        private id() {
        }

        public static final int cancel = 2131296560;
        public static final int clear = 2131296624;
        public static final int line = 2131297021;
        public static final int msg = 2131297621;
        public static final int reInstallLayout = 2131297930;
        public static final int sub_title = 2131298144;
        public static final int title = 2131298251;
        public static final int title_content = 2131298261;
        public static final int update = 2131298384;
        public static final int updateLayout = 2131298385;
        public static final int vivo_crash_update_recommend = 2131298465;
    }

    public static final class layout {

        private layout() {
        }

        public static final int vivo_crash_clear_tip_dialog = 2131493361;
        public static final int vivo_crash_main_dialog = 2131493362;
        public static final int vivo_crash_otherphone_clear_dialog = 2131493363;
        public static final int vivo_crash_vos_clear_dialog = 2131493364;
    }

    public static final class string {

        private string() {
        }

        public static final int vivo_crash_cancel = 2131756279;
        public static final int vivo_crash_check_update = 2131756280;
        public static final int vivo_crash_clear = 2131756281;
        public static final int vivo_crash_clear_data = 2131756282;
        public static final int vivo_crash_clear_done = 2131756283;
        public static final int vivo_crash_clear_error = 2131756284;
        public static final int vivo_crash_loading = 2131756285;
        public static final int vivo_crash_no_update = 2131756286;
        public static final int vivo_crash_recommend = 2131756287;
        public static final int vivo_crash_reinstall = 2131756288;
        public static final int vivo_crash_risk_warning = 2131756289;
        public static final int vivo_crash_try_to_save = 2131756290;
        public static final int vivo_crash_useless = 2131756291;
    }

    public static final class style {

        private style() {
        }

        public static final int vivo_crash_FOS_Theme = 2131821892;
        public static final int vivo_crash_VOS2_Theme = 2131821893;
        public static final int vivo_crash_dialog = 2131821894;
        public static final int vivo_crash_dialog_sytle = 2131821895;
        public static final int vivo_crash_other_os_Theme = 2131821896;
        public static final int vivo_crash_vivo_pad_Theme = 2131821897;
    }

    public static final class xml {

        private xml() {
        }

        public static final int vivo_crash_file_paths = 2131951637;
    }
}
