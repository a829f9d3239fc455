package com.torviria.widget.selection;

public final class R$raw {
    /**
     * Raw resource id with the name com_torviria_widget_vcheckbox_keep.
     */
    public static final int com_torviria_widget_vcheckbox_keep = 2131689489;

    private R$raw() {
    }
}
