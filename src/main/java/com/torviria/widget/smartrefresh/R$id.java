/*
 * Holds fixed integer view ids as compile-time constants behind a private constructor, so the
 * class is only a namespace.
 */
package com.torviria.widget.smartrefresh;

public final class R$id {
    /**
     * The constants run in ascending numeric order, which places the capitalised names before the
     * torviria_ and progress ids.
     */
    public static final int CircularProgress = 2131296267;
    public static final int FixedBehind = 2131296273;
    public static final int FixedFront = 2131296274;
    public static final int IconAndText = 2131296275;
    public static final int MatchLayout = 2131296277;
    public static final int OnlyText = 2131296279;
    public static final int Scale = 2131296285;
    public static final int Translate = 2131296289;
    public static final int torviria_srl_classics_arrow = 2131297752;
    public static final int torviria_srl_classics_button = 2131297753;
    public static final int torviria_srl_classics_circular = 2131297754;
    public static final int torviria_srl_classics_parent = 2131297755;
    public static final int torviria_srl_classics_progress = 2131297756;
    public static final int torviria_srl_classics_title = 2131297757;
    public static final int torviria_vsmartrefresh_tag = 2131297820;
    public static final int progress = 2131297913;

    private R$id() {
    }
}
