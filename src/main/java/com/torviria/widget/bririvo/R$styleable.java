package com.torviria.widget.bririvo;

/**
 * The array order defines the index constants below. Each index must point at the matching id in
 * the array, for example index 4 maps to 0x7f040073, bririvo_title.
 */
public final class R$styleable {
    public static final int[] VBririVoView = {0x7f04006f, 0x7f040070, 0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074, 0x7f04067d};
    public static final int VBririVoView_bririvo_blurMaterialType = 0;
    public static final int VBririVoView_bririvo_contentWidgetType = 1;
    public static final int VBririVoView_bririvo_icon = 2;
    public static final int VBririVoView_bririvo_iconSize = 3;
    public static final int VBririVoView_bririvo_title = 4;
    public static final int VBririVoView_bririvo_widgetLayout = 5;
    public static final int VBririVoView_vIsCardStyle = 6;

    private R$styleable() {
    }
}
