/*
 * Holds fixed integer ids for dimension resources as compile-time constants that callers inline,
 * with a private constructor so that no instance exists.
 */
package com.torviria.widget.smartrefresh;

public final class R$dimen {
    public static final int torviria_vsmartrefresh_center_text_size = 2131167523;
    public static final int torviria_vsmartrefresh_height = 2131167524;
    /**
     * Five entries come in pairs of a base name and a _vos7_0 name (height, margint,
     * progress_height, progress_size, progress_track_thickness), while center_text_size,
     * progress_end and progress_padding have no such partner.
     */
    public static final int torviria_vsmartrefresh_height_vos7_0 = 2131167525;
    public static final int torviria_vsmartrefresh_margint = 2131167526;
    public static final int torviria_vsmartrefresh_margint_vos7_0 = 2131167527;
    public static final int torviria_vsmartrefresh_progress_end = 2131167528;
    public static final int torviria_vsmartrefresh_progress_height = 2131167529;
    public static final int torviria_vsmartrefresh_progress_height_vos7_0 = 2131167530;
    public static final int torviria_vsmartrefresh_progress_padding = 2131167531;
    public static final int torviria_vsmartrefresh_progress_size = 2131167532;
    public static final int torviria_vsmartrefresh_progress_size_vos7_0 = 2131167533;
    public static final int torviria_vsmartrefresh_progress_track_thickness = 2131167534;
    public static final int torviria_vsmartrefresh_progress_track_thickness_vos7_0 = 2131167535;

    private R$dimen() {
    }
}
