/*
 * Gives int ids to 109 color entries for progress bars and for the moveboolbutton switch parts, as
 * public static final constants read straight from the class with no instance or shared state.
 * Names are sorted, and the ids rise with them in four consecutive runs: 2131100510 to 2131100533,
 * 2131100638 to 2131100710, 2131100829 to 2131100836, and 2131100839 to 2131100842. Suffixes such
 * as rom13_5, vos7_0 or fos14_0 mark variants of one role, and this class holds no logic for
 * choosing among them.
 */
package com.torviria.widget.components;

/**
 * The final class and private constructor stop subclassing and instantiation. Each id is a
 * compile-time constant that Java copies into calling code, so a changed value reaches a caller
 * only after that caller is recompiled.
 */
public final class R$color {
    /**
     * This starts the first run of 24 consecutive ids. For example, this circle color is
     * 2131100510 and the vos7_0 point color is 2131100533, which is 23 further on.
     */
    public static final int torviria_progressbar_circle_color_rom14_0 = 2131100510;
    public static final int torviria_progressbar_circle_color_rom15_0 = 2131100511;
    public static final int torviria_progressbar_circle_color_rom16_0 = 2131100512;
    public static final int torviria_progressbar_circle_color_vos7_0 = 2131100513;
    /**
     * Ids follow name order, not suffix order. The rom12 entries come after the rom16_0 and vos7_0
     * circle entries because "circle" sorts before "color".
     */
    public static final int torviria_progressbar_color_internet_center_light_rom12 = 2131100514;
    public static final int torviria_progressbar_color_progressbar_bottom_light_rom12 = 2131100515;
    /**
     * The horizontal background has six variants, 2131100516 to 2131100521. The vos4_0 variant
     * follows rom16_0 because 'r' precedes 'v'.
     */
    public static final int torviria_progressbar_horizontal_background_rom13_5 = 2131100516;
    public static final int torviria_progressbar_horizontal_background_rom14_0 = 2131100517;
    public static final int torviria_progressbar_horizontal_background_rom15_0 = 2131100518;
    public static final int torviria_progressbar_horizontal_background_rom16_0 = 2131100519;
    public static final int torviria_progressbar_horizontal_background_vos4_0 = 2131100520;
    public static final int torviria_progressbar_horizontal_background_vos7_0 = 2131100521;
    /**
     * Progress colors exist for only four suffixes, with no rom14_0 or rom16_0 entry, so those
     * variants have no constant here.
     */
    public static final int torviria_progressbar_horizontal_progress_rom13_5 = 2131100522;
    public static final int torviria_progressbar_horizontal_progress_rom15_0 = 2131100523;
    public static final int torviria_progressbar_horizontal_progress_vos4_0 = 2131100524;
    public static final int torviria_progressbar_horizontal_progress_vos7_0 = 2131100525;
    /**
     * The vos4_0 counterpart is named torviria_progressbar_horizontal_second_vos4_0, without
     * _color, and it sorts after the other three.
     */
    public static final int torviria_progressbar_horizontal_second_color_rom13_5 = 2131100526;
    public static final int torviria_progressbar_horizontal_second_color_rom15_0 = 2131100527;
    public static final int torviria_progressbar_horizontal_second_color_vos7_0 = 2131100528;
    public static final int torviria_progressbar_horizontal_second_vos4_0 = 2131100529;
    public static final int torviria_progressbar_point_color_rom14_0 = 2131100530;
    public static final int torviria_progressbar_point_color_rom15_0 = 2131100531;
    public static final int torviria_progressbar_point_color_rom16_0 = 2131100532;
    public static final int torviria_progressbar_point_color_vos7_0 = 2131100533;
    /**
     * The second run holds 73 consecutive ids, 2131100638 through 2131100710, for the bg, loading,
     * ring and thumb begin and end colors. The jump from 2131100533 leaves the ids between the two
     * runs unused in this class.
     */
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_day_mode_rom14_0 = 2131100638;
    /**
     * A high_contrast_mode variant appears only for the bg and ring begin colors, and no end color
     * has one.
     */
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_high_contrast_mode_vos7_0 = 2131100639;
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_night_mode_rom14_0 = 2131100640;
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom13_5 = 2131100641;
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom14_0 = 2131100642;
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom15_0 = 2131100643;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_day_mode_rom14_0 = 2131100644;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_day_mode_rom15_0 = 2131100645;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_night_mode_rom14_0 = 2131100646;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_night_mode_rom15_0 = 2131100647;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom13_5 = 2131100648;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom14_0 = 2131100649;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom15_0 = 2131100650;
    /**
     * The three loading entries exist only with the rom15_0 suffix. The ring end color has a
     * loading form, but the ring begin color does not.
     */
    public static final int torviria_vcomponents_moveboolbutton_loading_beginColor_rom15_0 = 2131100651;
    public static final int torviria_vcomponents_moveboolbutton_loading_endColor_rom15_0 = 2131100652;
    public static final int torviria_vcomponents_moveboolbutton_loading_ring_endColor_rom15_0 = 2131100653;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_day_mode_rom14_0 = 2131100654;
    /**
     * Disabled variants exist only for rom13_5 and only for the ring and thumb colors, each with a
     * begin and an end entry.
     */
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_disable_rom13_5 = 2131100655;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_high_contrast_mode_vos7_0 = 2131100656;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_night_mode_rom14_0 = 2131100657;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom13_5 = 2131100658;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom14_0 = 2131100659;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom15_0 = 2131100660;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_day_mode_rom14_0 = 2131100661;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_day_mode_rom15_0 = 2131100662;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_disable_rom13_5 = 2131100663;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_night_mode_rom14_0 = 2131100664;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_night_mode_rom15_0 = 2131100665;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom13_5 = 2131100666;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom14_0 = 2131100667;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom15_0 = 2131100668;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_day_mode_rom14_0 = 2131100669;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_disable_rom13_5 = 2131100670;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_night_mode_rom14_0 = 2131100671;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom13_5 = 2131100672;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom14_0 = 2131100673;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom15_0 = 2131100674;
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_day_mode_rom14_0 = 2131100675;
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_disable_rom13_5 = 2131100676;
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_night_mode_rom14_0 = 2131100677;
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom13_5 = 2131100678;
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom14_0 = 2131100679;
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom15_0 = 2131100680;
    /**
     * rom16_0 appears only once among these switch colors, for the thumb end color, so no thumb
     * begin color has an id for that suffix.
     */
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom16_0 = 2131100681;
    /**
     * The vmoveboolbutton names sort after every moveboolbutton name because 'v' follows 'm', so
     * their ids continue the same run without a gap.
     */
    public static final int torviria_vcomponents_vmoveboolbutton_bg_beginColor_day_mode_vos7_0 = 2131100682;
    public static final int torviria_vcomponents_vmoveboolbutton_bg_beginColor_night_mode_vos7_0 = 2131100683;
    public static final int torviria_vcomponents_vmoveboolbutton_bg_beginColor_vos6_0 = 2131100684;
    public static final int torviria_vcomponents_vmoveboolbutton_bg_beginColor_vos7_0 = 2131100685;
    public static final int torviria_vcomponents_vmoveboolbutton_bg_endColor_vos6_0 = 2131100686;
    public static final int torviria_vcomponents_vmoveboolbutton_bg_endColor_vos7_0 = 2131100687;
    /**
     * The material_color entries have no suffix. The plain name sorts before its _day and _night
     * forms because it is a prefix of both.
     */
    public static final int torviria_vcomponents_vmoveboolbutton_material_color = 2131100688;
    public static final int torviria_vcomponents_vmoveboolbutton_material_color_day = 2131100689;
    public static final int torviria_vcomponents_vmoveboolbutton_material_color_night = 2131100690;
    public static final int torviria_vcomponents_vmoveboolbutton_ring_beginColor_day_mode_vos6_0 = 2131100691;
    public static final int torviria_vcomponents_vmoveboolbutton_ring_beginColor_night_mode_vos6_0 = 2131100692;
    public static final int torviria_vcomponents_vmoveboolbutton_ring_beginColor_vos6_0 = 2131100693;
    public static final int torviria_vcomponents_vmoveboolbutton_ring_beginColor_vos7_0 = 2131100694;
    public static final int torviria_vcomponents_vmoveboolbutton_ring_endColor_vos6_0 = 2131100695;
    public static final int torviria_vcomponents_vmoveboolbutton_ring_endColor_vos7_0 = 2131100696;
    public static final int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_day_mode_vos6_0 = 2131100697;
    public static final int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_night_mode_vos6_0 = 2131100698;
    public static final int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_vos6_0 = 2131100699;
    public static final int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_vos7_0 = 2131100700;
    public static final int torviria_vcomponents_vmoveboolbutton_thumb_endColor_day_mode_vos6_0 = 2131100701;
    public static final int torviria_vcomponents_vmoveboolbutton_thumb_endColor_night_mode_vos6_0 = 2131100702;
    public static final int torviria_vcomponents_vmoveboolbutton_thumb_endColor_vos6_0 = 2131100703;
    public static final int torviria_vcomponents_vmoveboolbutton_thumb_endColor_vos7_0 = 2131100704;
    /**
     * The vos5moveboolbutton entries close the run at 2131100710, with one begin and end pair each
     * for bg, ring and thumb, all ending in vos5_0.
     */
    public static final int torviria_vcomponents_vos5moveboolbutton_bg_beginColor_vos5_0 = 2131100705;
    public static final int torviria_vcomponents_vos5moveboolbutton_bg_endColor_vos5_0 = 2131100706;
    public static final int torviria_vcomponents_vos5moveboolbutton_ring_beginColor_vos5_0 = 2131100707;
    public static final int torviria_vcomponents_vos5moveboolbutton_ring_endColor_vos5_0 = 2131100708;
    public static final int torviria_vcomponents_vos5moveboolbutton_thumb_beginColor_vos5_0 = 2131100709;
    public static final int torviria_vcomponents_vos5moveboolbutton_thumb_endColor_vos5_0 = 2131100710;
    /**
     * The third run, 2131100829 to 2131100836, uses the vmoveboolbutton prefix without
     * vcomponents. Apart from the two globaltheme loadingColor entries, every name here ends in
     * rom13_5.
     */
    public static final int torviria_vmoveboolbutton_bg_begin_color_rom13_5 = 2131100829;
    public static final int torviria_vmoveboolbutton_bg_end_color_rom13_5 = 2131100830;
    public static final int torviria_vmoveboolbutton_globaltheme_loadingColor_rom14_0 = 2131100831;
    public static final int torviria_vmoveboolbutton_globaltheme_loadingColor_vos5_0 = 2131100832;
    public static final int torviria_vmoveboolbutton_ring_begin_color_rom13_5 = 2131100833;
    public static final int torviria_vmoveboolbutton_ring_end_color_rom13_5 = 2131100834;
    public static final int torviria_vmoveboolbutton_thumb_begin_color_rom13_5 = 2131100835;
    public static final int torviria_vmoveboolbutton_thumb_end_color_rom13_5 = 2131100836;
    /**
     * The last run, 2131100839 to 2131100842, holds the fos14_0 progress bar colors. It starts
     * three above the previous run's end, so 2131100837 and 2131100838 are not assigned in this
     * class.
     */
    public static final int torviria_vprogressbar_circle_color_fos14_0 = 2131100839;
    public static final int torviria_vprogressbar_horizontal_background_fos14_0 = 2131100840;
    public static final int torviria_vprogressbar_horizontal_progress_fos14_0 = 2131100841;
    public static final int torviria_vprogressbar_horizontal_second_fos14_0 = 2131100842;

    /**
     * No R$color instance is ever created, so the constants are read statically.
     */
    private R$color() {
    }
}
