/*
 * Named int constants for the views of the blank layout: root, center, icon, icon-text group,
 * text, assist text and the two operate areas. It also holds horizontal and vertical.
 */
package com.torviria.widget.blank;

public final class R$id {
    public static final int blank_assist_text = 2131296510;
    public static final int blank_bottom_operate = 2131296511;
    public static final int blank_center = 2131296512;
    public static final int blank_icon = 2131296514;
    public static final int blank_icon_text_layout = 2131296515;
    public static final int blank_operate = 2131296516;
    public static final int blank_root_view = 2131296517;
    public static final int blank_text = 2131296518;
    public static final int horizontal = 2131296929;
    public static final int vertical = 2131298427;

    private R$id() {
    }
}
