/*
 * Maps dimension resource names to integer identifiers. The number stored is not a size: the pixel
 * value comes from an Android lookup such as getDimension or getDimensionPixelSize. The forty
 * values run consecutively from 2131167661 to 2131167700 in listing order.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$dimen {

    /**
     * Arrow width and height each come under three suffixes, fos14, rom13_5 and vos6_0, so the two
     * must be fetched with the same suffix to stay matched.
     */
    public static final int torviria_vtipspopupwindow_arrow_height_fos14 = 2131167661;

    public static final int torviria_vtipspopupwindow_arrow_height_rom13_5 = 2131167662;

    public static final int torviria_vtipspopupwindow_arrow_height_vos6_0 = 2131167663;

    public static final int torviria_vtipspopupwindow_arrow_width_fos14 = 2131167664;

    public static final int torviria_vtipspopupwindow_arrow_width_rom13_5 = 2131167665;

    public static final int torviria_vtipspopupwindow_arrow_width_vos6_0 = 2131167666;

    /**
     * Close-image sizes are split by suffix. For rom14_0, a combined width_height entry sits
     * beside separate width and height entries, so pick the entry that matches how the view is
     * sized.
     */
    public static final int torviria_vtipspopupwindow_close_image_height_rom14_0 = 2131167667;

    public static final int torviria_vtipspopupwindow_close_image_height_vos7_0 = 2131167668;

    public static final int torviria_vtipspopupwindow_close_image_margin_end_rom14_0 = 2131167669;

    public static final int torviria_vtipspopupwindow_close_image_margin_end_vos7_0 = 2131167670;

    public static final int torviria_vtipspopupwindow_close_image_width_height_rom14_0 = 2131167671;

    public static final int torviria_vtipspopupwindow_close_image_width_rom14_0 = 2131167672;

    public static final int torviria_vtipspopupwindow_close_image_width_vos7_0 = 2131167673;

    /**
     * Elevation is defined only under rom14_0.
     */
    public static final int torviria_vtipspopupwindow_elevation_rom14_0 = 2131167674;

    /**
     * The help_ entries cover start image, button margin, button text size, end-image margin and
     * text margin. Each has a rom14_0 and a vos7_0 form.
     */
    public static final int torviria_vtipspopupwindow_help_start_image_width_height_rom14_0 = 2131167675;

    public static final int torviria_vtipspopupwindow_help_start_image_width_height_vos7_0 = 2131167676;

    public static final int torviria_vtipspopupwindow_help_tips_button_margin_rom14_0 = 2131167677;

    public static final int torviria_vtipspopupwindow_help_tips_button_margin_vos7_0 = 2131167678;

    public static final int torviria_vtipspopupwindow_help_tips_button_text_size_rom14_0 = 2131167679;

    public static final int torviria_vtipspopupwindow_help_tips_button_text_size_vos7_0 = 2131167680;

    public static final int torviria_vtipspopupwindow_help_tips_end_image_margin_start_rom14_0 = 2131167681;

    public static final int torviria_vtipspopupwindow_help_tips_end_image_margin_start_vos7_0 = 2131167682;

    public static final int torviria_vtipspopupwindow_help_tips_text_margin_start_rom14_0 = 2131167683;

    public static final int torviria_vtipspopupwindow_help_tips_text_margin_start_vos7_0 = 2131167684;

    /**
     * Image width exists for both rom14_0 and vos7_0, but image height exists only for rom14_0.
     */
    public static final int torviria_vtipspopupwindow_image_height_rom14_0 = 2131167685;

    public static final int torviria_vtipspopupwindow_image_width_rom14_0 = 2131167686;

    public static final int torviria_vtipspopupwindow_image_width_vos7_0 = 2131167687;

    public static final int torviria_vtipspopupwindow_long_text_close_image_width_rom14_0 = 2131167688;

    public static final int torviria_vtipspopupwindow_long_text_close_image_width_vos7_0 = 2131167689;

    /**
     * Vertical margin has three forms, rom14_0, vos6_0 and vos7_0, which is more than most other
     * entries have.
     */
    public static final int torviria_vtipspopupwindow_margin_top_bottom_rom14_0 = 2131167690;

    public static final int torviria_vtipspopupwindow_margin_top_bottom_vos6_0 = 2131167691;

    public static final int torviria_vtipspopupwindow_margin_top_bottom_vos7_0 = 2131167692;

    public static final int torviria_vtipspopupwindow_text_margin_start_vos6_0 = 2131167693;

    /**
     * Text sizes cover rom13_5, vos6_0 and vos7_0. The title size exists only for vos6_0.
     */
    public static final int torviria_vtipspopupwindow_text_size_rom13_5 = 2131167694;

    public static final int torviria_vtipspopupwindow_text_size_vos6_0 = 2131167695;

    public static final int torviria_vtipspopupwindow_text_size_vos7_0 = 2131167696;

    public static final int torviria_vtipspopupwindow_text_title_size_vos6_0 = 2131167697;

    /**
     * The tips text margins give start for both rom14_0 and vos7_0, but end only for rom14_0.
     */
    public static final int torviria_vtipspopupwindow_tips_text_margin_end_rom14_0 = 2131167698;

    public static final int torviria_vtipspopupwindow_tips_text_margin_start_rom14_0 = 2131167699;

    public static final int torviria_vtipspopupwindow_tips_text_margin_start_vos7_0 = 2131167700;

    /**
     * The private constructor blocks instantiation.
     */
    private R$dimen() {
    }
}
