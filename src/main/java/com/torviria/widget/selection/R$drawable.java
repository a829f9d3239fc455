/*
 * Int ids for checkbox and radio button drawables: static on, off and partial states plus animated
 * transitions among all, part and none, with picture and dialog variants whose name stems match
 * the type ids in R$id.
 */
package com.torviria.widget.selection;

public final class R$drawable {
    /**
     * Each checkbox name appears twice at adjacent ids, once with a 13_5 suffix and once with
     * 14_0; here all_none has off and on animations for both suffixes.
     */
    public static final int torviria_vcheckbox_all_none_anim_off_light_13_5 = 2131231793;
    public static final int torviria_vcheckbox_all_none_anim_off_light_14_0 = 2131231794;
    public static final int torviria_vcheckbox_all_none_anim_on_light_13_5 = 2131231795;
    public static final int torviria_vcheckbox_all_none_anim_on_light_14_0 = 2131231796;
    /**
     * This is the dialog variant of the all_none animations: four ids ordered off then on, each
     * with 13_5 before 14_0.
     */
    public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_13_5 = 2131231797;
    public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_14_0 = 2131231798;
    public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_13_5 = 2131231799;
    public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_14_0 = 2131231800;
    /**
     * This is the picture variant of all_none; the all_part animations follow at 2131231805 to
     * 2131231808, then their picture variant.
     */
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
    /**
     * Static, non-animated drawables begin here: dialog off and on first, then plain off and on at
     * 2131231817 to 2131231820.
     */
    public static final int torviria_vcheckbox_dialog_off_normal_light_13_5 = 2131231813;
    public static final int torviria_vcheckbox_dialog_off_normal_light_14_0 = 2131231814;
    public static final int torviria_vcheckbox_dialog_on_normal_light_13_5 = 2131231815;
    public static final int torviria_vcheckbox_dialog_on_normal_light_14_0 = 2131231816;
    public static final int torviria_vcheckbox_off_normal_light_13_5 = 2131231817;
    public static final int torviria_vcheckbox_off_normal_light_14_0 = 2131231818;
    public static final int torviria_vcheckbox_on_normal_light_13_5 = 2131231819;
    public static final int torviria_vcheckbox_on_normal_light_14_0 = 2131231820;
    /**
     * The part_none animations and their picture variant follow, ending at 2131231828.
     */
    public static final int torviria_vcheckbox_part_none_anim_off_light_13_5 = 2131231821;
    public static final int torviria_vcheckbox_part_none_anim_off_light_14_0 = 2131231822;
    public static final int torviria_vcheckbox_part_none_anim_on_light_13_5 = 2131231823;
    public static final int torviria_vcheckbox_part_none_anim_on_light_14_0 = 2131231824;
    public static final int torviria_vcheckbox_part_none_picture_anim_off_light_13_5 = 2131231825;
    public static final int torviria_vcheckbox_part_none_picture_anim_off_light_14_0 = 2131231826;
    public static final int torviria_vcheckbox_part_none_picture_anim_on_light_13_5 = 2131231827;
    public static final int torviria_vcheckbox_part_none_picture_anim_on_light_14_0 = 2131231828;
    /**
     * The static part_on drawable comes first, then the picture off, on and part_on drawables; the
     * last checkbox id is 2131231836.
     */
    public static final int torviria_vcheckbox_part_on_normal_light_13_5 = 2131231829;
    public static final int torviria_vcheckbox_part_on_normal_light_14_0 = 2131231830;
    public static final int torviria_vcheckbox_picture_off_normal_light_13_5 = 2131231831;
    public static final int torviria_vcheckbox_picture_off_normal_light_14_0 = 2131231832;
    public static final int torviria_vcheckbox_picture_on_normal_light_13_5 = 2131231833;
    public static final int torviria_vcheckbox_picture_on_normal_light_14_0 = 2131231834;
    public static final int torviria_vcheckbox_picture_part_on_normal_light_13_5 = 2131231835;
    public static final int torviria_vcheckbox_picture_part_on_normal_light_14_0 = 2131231836;
    /**
     * Radio ids jump to 2131231908 and exist only with the 13_5 suffix: animated off and on first,
     * then static off and on.
     */
    public static final int torviria_vradiobutton_light_anim_off_13_5 = 2131231908;
    public static final int torviria_vradiobutton_light_anim_on_13_5 = 2131231909;
    public static final int torviria_vradiobutton_off_normal_light_13_5 = 2131231910;
    public static final int torviria_vradiobutton_on_normal_light_13_5 = 2131231911;

    /**
     * The constructor is private; the members are read statically.
     */
    private R$drawable() {
    }
}
