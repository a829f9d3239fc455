/*
 * Holds fourteen named int constants for views such as the icon, title, item roots, more button
 * and recycler view, and for choice and type options; the class cannot be instantiated.
 */
package com.torviria.widget.vlinearmenu;

public final class R$id {
    public static final int icon = 2131296932;
    public static final int item_anchorview = 2131296961;
    public static final int item_root = 2131296966;
    public static final int item_root_container = 2131296967;
    /**
     * The values rise with the names at uneven gaps, from 2131296932 to 2131298492, so each one
     * must be referenced by name and never by offset from another.
     */
    public static final int multipleChoice = 2131297645;
    public static final int none = 2131297692;
    public static final int singleChoice = 2131298091;
    public static final int title = 2131298251;
    public static final int typeFloat = 2131298354;
    public static final int typeImmersive = 2131298355;
    public static final int vlinearmenuview_more_btn = 2131298489;
    public static final int vlinearmenuview_nested_scroll_layout = 2131298490;
    public static final int vlinearmenuview_recyclerview = 2131298491;
    public static final int vlinearmenuview_recyclerview_container = 2131298492;

    private R$id() {
    }
}
