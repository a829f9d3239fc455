package com.torviria.widget.components;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int globaltheme_moveboolbutton_bottompadding = 2131165514;
        public static final int globaltheme_moveboolbutton_toppadding = 2131165515;
        public static final int moveboolbutton_bg_off_width = 2131165940;
        public static final int moveboolbutton_bg_off_width_vos7_0 = 2131165941;
        public static final int moveboolbutton_bg_on_height = 2131165942;
        public static final int moveboolbutton_bg_on_height_vos7_0 = 2131165943;
        public static final int moveboolbutton_radius_endX = 2131165944;
        public static final int moveboolbutton_thumb_maxR = 2131165945;
        public static final int moveboolbutton_thumb_minR = 2131165946;
        public static final int moveboolbutton_thumb_off_feedback_radius = 2131165947;
        public static final int moveboolbutton_thumb_on_feedback_radius = 2131165948;
        public static final int torviria_progress_mtrl_progress_indicator_inset = 2131166849;
        public static final int torviria_progress_mtrl_progress_size = 2131166850;
        public static final int torviria_progress_mtrl_progress_track_thickness = 2131166851;
        public static final int torviria_progress_mtrl_progress_track_trackcorner_radius = 2131166852;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_height_rom15_0 = 2131167140;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_height_vos6_0 = 2131167141;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_height_vos7_0 = 2131167142;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_off_height_rom15_0 = 2131167143;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_off_height_vos6_0 = 2131167144;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_off_height_vos7_0 = 2131167145;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_off_line_width_rom15_0 = 2131167146;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_off_line_width_vos6_0 = 2131167147;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_off_line_width_vos7_0 = 2131167148;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_width_rom15_0 = 2131167149;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_width_vos6_0 = 2131167150;
        public static final int torviria_vcomponents_vmoveboolbutton_bg_width_vos7_0 = 2131167151;
        public static final int torviria_vcomponents_vmoveboolbutton_diffuse_light_blur_radius_rom16_0 = 2131167152;
        public static final int torviria_vcomponents_vmoveboolbutton_diffuse_light_blur_radius_vos7_0 = 2131167153;
        public static final int torviria_vcomponents_vmoveboolbutton_diffuse_light_offset_xy_rom16_0 = 2131167154;
        public static final int torviria_vcomponents_vmoveboolbutton_diffuse_light_offset_xy_vos7_0 = 2131167155;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_left_rom15_0 = 2131167156;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_left_rom15_0_hot_zoon = 2131167157;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_left_vos6_0 = 2131167158;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_left_vos7_0 = 2131167159;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_right_vos7_0 = 2131167160;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_top_rom15_0 = 2131167161;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_top_rom15_0_hot_zoon = 2131167162;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_top_vos6_0 = 2131167163;
        public static final int torviria_vcomponents_vmoveboolbutton_padding_top_vos7_0 = 2131167164;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_line_width_rom15_0 = 2131167165;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_line_width_vos6_0 = 2131167166;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_line_width_vos7_0 = 2131167167;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_off_r_rom15_0 = 2131167168;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_off_r_vos6_0 = 2131167169;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_off_r_vos7_0 = 2131167170;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_on_r_rom15_0 = 2131167171;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_on_r_vos6_0 = 2131167172;
        public static final int torviria_vcomponents_vmoveboolbutton_ring_on_r_vos7_0 = 2131167173;
        public static final int torviria_vcomponents_vos5moveboolbutton_bg_height_vos5_0 = 2131167174;
        public static final int torviria_vcomponents_vos5moveboolbutton_bg_width_vos5_0 = 2131167175;
        public static final int torviria_vcomponents_vos5moveboolbutton_height_vos5_0 = 2131167176;
        public static final int torviria_vcomponents_vprogressbar_circle_insert = 2131167177;
        public static final int torviria_vcomponents_vprogressbar_circle_ness_l = 2131167178;
        public static final int torviria_vcomponents_vprogressbar_circle_ness_m = 2131167179;
        public static final int torviria_vcomponents_vprogressbar_circle_ness_s = 2131167180;
        public static final int torviria_vcomponents_vprogressbar_circle_size = 2131167181;
        public static final int torviria_vcomponents_vprogressbar_circle_size_l = 2131167182;
        public static final int torviria_vcomponents_vprogressbar_circle_size_m = 2131167183;
        public static final int torviria_vcomponents_vprogressbar_circle_size_s = 2131167184;
        public static final int torviria_vcomponents_vprogressbar_horizontal_height = 2131167185;
        public static final int torviria_vprogressbar_circle_duration_fos14_0 = 2131167521;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int torviria_vprogress_light_change_color_rom13_5 = 2131231902;
        public static final int torviria_vprogress_light_drawable_rom12_0 = 2131231903;
        public static final int torviria_vprogress_light_rom13_5 = 2131231904;
        public static final int torviria_vprogress_light_v17_change_color_rom13_5 = 2131231905;
        public static final int torviria_vprogress_light_v17_rom13_5 = 2131231906;
        public static final int torviria_vprogressbar_horizontal_fos14_0 = 2131231907;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] VBaseProgressIndicator = {16843065, 2130969348, 2130970457, 2130970475, 2130970476, 2130970477, 2130970478, 2130970479, 2130970480, 2130970520, 2130970532, 2130970533, 2130970654, 2130970655, 2130970656};
        public static final int VBaseProgressIndicator_android_indeterminate = 0;
        public static final int VBaseProgressIndicator_isAdapterFontSize = 1;
        public static final int VBaseProgressIndicator_vhideAnimationBehavior = 2;
        public static final int VBaseProgressIndicator_vindicatorColor = 3;
        public static final int VBaseProgressIndicator_vindicatorDirectionCircular = 4;
        public static final int VBaseProgressIndicator_vindicatorDirectionLinear = 5;
        public static final int VBaseProgressIndicator_vindicatorInset = 6;
        public static final int VBaseProgressIndicator_vindicatorSize = 7;
        public static final int VBaseProgressIndicator_vindicatorType = 8;
        public static final int VBaseProgressIndicator_vminHideDelay = 9;
        public static final int VBaseProgressIndicator_vshowAnimationBehavior = 10;
        public static final int VBaseProgressIndicator_vshowDelay = 11;
        public static final int VBaseProgressIndicator_vtrackColor = 12;
        public static final int VBaseProgressIndicator_vtrackCornerRadius = 13;
        public static final int VBaseProgressIndicator_vtrackThickness = 14;
        public static final int[] VLoadingMoveBoolButton = {2130970326};
        public static final int VLoadingMoveBoolButton_vTouchIntercept = 0;
        public static final int[] VProgressBar_SvgColor = {2130968588, 2130968589};
        public static final int VProgressBar_SvgColor_VProgressBar_Circle = 0;
        public static final int VProgressBar_SvgColor_VProgressBar_Point = 1;
    }

    public static final class style {
        private style() {
        }

        public static final int TorviRia_DeterminateCircleProgressbar = 2131820858;
        public static final int TorviRia_DeterminateCircleProgressbar_L = 2131820859;
        public static final int TorviRia_DeterminateCircleProgressbar_M = 2131820860;
        public static final int TorviRia_DeterminateCircleProgressbar_S = 2131820861;
        public static final int TorviRia_VProgressBar_CircularProgressIndicator = 2131820862;
        public static final int TorviRia_VProgressBar_Horizontal_Rom13_5 = 2131820863;
        public static final int TorviRia_VProgressBar_LinearProgressIndicator = 2131820864;
        public static final int Vigour = 2131821430;
        public static final int Vigour_Widget = 2131821507;
        public static final int Vigour_Widget_VProgressBar = 2131821509;
    }

    public static final class string {
        private string() {
        }

        public static final int indeterminate_acc_def_desc = 2131755607;
    }

    public static final class id {
        private id() {
        }

        public static final int circular = 2131296618;
        public static final int clockwise = 2131296628;
        public static final int counterclockwise = 2131296670;
        public static final int endToStart = 2131296791;
        public static final int inward = 2131296956;
        public static final int leftToRight = 2131297010;
        public static final int linear = 2131297024;
        public static final int none = 2131297692;
        public static final int torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0 = 2131297815;
        public static final int torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0 = 2131297816;
        public static final int outward = 2131297840;
        public static final int rightToLeft = 2131297968;
        public static final int startToEnd = 2131298128;
    }

    public static final class raw {
        private raw() {
        }

        public static final int com_torviria_widget_vmovebutton_keep = 2131689492;
    }
}
