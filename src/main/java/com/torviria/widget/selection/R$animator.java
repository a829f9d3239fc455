/*
 * Lists int resource ids for the checkbox animator resources: path data, fill alpha, fill color,
 * scale and translation animators, each with a name ending in a rom13_5 or rom14_0 suffix.
 */
package com.torviria.widget.selection;

public final class R$animator {
    /**
     * Ids run consecutively from 2130837559 to 2130837596, so the 38 constants have no gaps and
     * each is distinct.
     */
    public static final int originui_vcheckbox_bg_path_data_150_100_rom14_0 = 2130837559;
    public static final int originui_vcheckbox_bg_path_data_200_133_rom13_5 = 2130837560;
    /**
     * Seven fill alpha ids follow, with rom13_5 and rom14_0 names mixed rather than grouped by
     * suffix.
     */
    public static final int originui_vcheckbox_fill_alpha_17_100_0_1_rom14_0 = 2130837561;
    public static final int originui_vcheckbox_fill_alpha_17_117_1_0_rom13_5 = 2130837562;
    public static final int originui_vcheckbox_fill_alpha_17_133_0_1_rom13_5 = 2130837563;
    public static final int originui_vcheckbox_fill_alpha_17_133_1_0_rom13_5 = 2130837564;
    public static final int originui_vcheckbox_fill_alpha_17_83_1_001_rom14_0 = 2130837565;
    public static final int originui_vcheckbox_fill_alpha_33_100_001_1_rom14_0 = 2130837566;
    public static final int originui_vcheckbox_fill_alpha_33_133_0_1_rom13_5 = 2130837567;
    /**
     * Seven fill color ids follow; bg_frame and frame_bg name pairs appear for both suffixes,
     * alongside a tick_tick entry and two entries with plain numeric groups.
     */
    public static final int originui_vcheckbox_fill_color_100_0_bg_frame_rom14_0 = 2130837568;
    public static final int originui_vcheckbox_fill_color_100_0_frame_bg_rom14_0 = 2130837569;
    public static final int originui_vcheckbox_fill_color_167_133_tick_tick_rom13_5 = 2130837570;
    public static final int originui_vcheckbox_fill_color_200_0_e0_ff_rom14_0 = 2130837571;
    public static final int originui_vcheckbox_fill_color_200_0_ff_e0_rom14_0 = 2130837572;
    public static final int originui_vcheckbox_fill_color_300_0_bg_frame_rom13_5 = 2130837573;
    public static final int originui_vcheckbox_fill_color_300_0_frame_bg_rom13_5 = 2130837574;
    /**
     * These are frame and picture background path data ids; only the frame pair has one constant
     * per suffix.
     */
    public static final int originui_vcheckbox_frame_path_data_100_0_rom14_0 = 2130837575;
    public static final int originui_vcheckbox_frame_path_data_133_0_rom13_5 = 2130837576;
    public static final int originui_vcheckbox_picture_bg_path_data_150_100_rom14_0 = 2130837577;
    /**
     * Nine scalexy ids run from 2130837578 to 2130837586; some name one scale pair and some chain
     * to a second.
     */
    public static final int originui_vcheckbox_scalexy_100_0_100_0_rom14_0 = 2130837578;
    public static final int originui_vcheckbox_scalexy_100_0_scalexy_150_100_rom14_0 = 2130837579;
    public static final int originui_vcheckbox_scalexy_133_0_133_0_rom13_5 = 2130837580;
    public static final int originui_vcheckbox_scalexy_133_0_scalexy_200_133_rom13_5 = 2130837581;
    public static final int originui_vcheckbox_scalexy_133_117_scalexy_200_250_rom13_5 = 2130837582;
    public static final int originui_vcheckbox_scalexy_133_17_scalexy_200_150_rom13_5 = 2130837583;
    public static final int originui_vcheckbox_scalexy_150_100_150_100_rom14_0 = 2130837584;
    public static final int originui_vcheckbox_scalexy_167_133_167_133_rom13_5 = 2130837585;
    public static final int originui_vcheckbox_scalexy_200_133_200_133_rom13_5 = 2130837586;
    /**
     * Six tick path data ids follow, four with the rom13_5 suffix and two with rom14_0.
     */
    public static final int originui_vcheckbox_tick_path_data_100_0_33_100_rom13_5 = 2130837587;
    public static final int originui_vcheckbox_tick_path_data_133_0_rom13_5 = 2130837588;
    public static final int originui_vcheckbox_tick_path_data_200_133_rom13_5 = 2130837589;
    public static final int originui_vcheckbox_tick_path_data_33_100_117_133_rom14_0 = 2130837590;
    public static final int originui_vcheckbox_tick_path_data_33_133_167_167_rom13_5 = 2130837591;
    public static final int originui_vcheckbox_tick_path_data_67_0_33_67_rom14_0 = 2130837592;
    /**
     * Translatex ids close the table; only the first uses the rom14_0 suffix, and the other three
     * end at 2130837596 with rom13_5.
     */
    public static final int originui_vcheckbox_translatex_283_0_0_1_rom14_0 = 2130837593;
    public static final int originui_vcheckbox_translatex_350_0_0_1_rom13_5 = 2130837594;
    public static final int originui_vcheckbox_translatex_383_0_0_1_rom13_5 = 2130837595;
    public static final int originui_vcheckbox_translatex_567_0_0_1_rom13_5 = 2130837596;

    /**
     * The constructor is private, so the holder is never instantiated.
     */
    private R$animator() {
    }
}
