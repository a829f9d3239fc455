package com.torviria.widget.pageindicator;

/**
 * Holds eleven integer identifiers: BLACK and WHITE; fade, none, scale and worm; horizontal and
 * vertical; and tv_left, tv_center and tv_right, all referred to by name from resources or code.
 */
public final class R$id {
    public static final int BLACK = 2131296257;
    public static final int WHITE = 2131296290;
    public static final int fade = 2131296816;
    public static final int horizontal = 2131296929;
    public static final int none = 2131297692;
    public static final int scale = 2131297989;
    public static final int tv_center = 2131298307;
    public static final int tv_left = 2131298313;
    public static final int tv_right = 2131298332;
    public static final int vertical = 2131298427;
    public static final int worm = 2131298527;

    private R$id() {
    }
}
