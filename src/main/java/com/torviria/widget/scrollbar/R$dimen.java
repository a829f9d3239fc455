/*
 * Holds integer resource IDs for fast-scroll dimensions: minimum touch target sizes, popup view
 * sizes, margins, padding and text size, and the activated thumb length. Several values come in
 * suffixed variants, and code picks one by constant. The popup minimum width has both a plain and
 * a suffixed entry, while its end margin and text right margin each have only one.
 */
package com.torviria.widget.scrollbar;

public final class R$dimen {
    public static final int vfastscroll_min_touch_target_scrollbar_size_rom13_5 = 2131168151;
    public static final int vfastscroll_min_touch_target_scrollbar_size_vos7_0 = 2131168152;
    public static final int vfastscroll_min_touch_target_size_rom13_5 = 2131168153;
    public static final int vfastscroll_min_touch_target_size_vos7_0 = 2131168154;
    public static final int vfastscroll_popupview_margin_end = 2131168155;
    public static final int vfastscroll_popupview_minheight_size_rom13_5 = 2131168156;
    public static final int vfastscroll_popupview_minheight_size_vos7_0 = 2131168157;
    public static final int vfastscroll_popupview_minwidth_size = 2131168158;
    public static final int vfastscroll_popupview_minwidth_size_vos7_0 = 2131168159;
    public static final int vfastscroll_popupview_start_end_padding_rom13_5 = 2131168160;
    public static final int vfastscroll_popupview_start_end_padding_vos7_0 = 2131168161;
    public static final int vfastscroll_popupview_text_margin_right = 2131168162;
    public static final int vfastscroll_popupview_text_size_rom13_5 = 2131168163;
    public static final int vfastscroll_popupview_text_size_vos7_0 = 2131168164;
    public static final int vfastscroll_thumbview_activated_length_rom13_5 = 2131168165;
    public static final int vfastscroll_thumbview_activated_length_vos7_0 = 2131168166;

    /**
     * Private, so no instance can be made; only the static constants are used.
     */
    private R$dimen() {
    }
}
