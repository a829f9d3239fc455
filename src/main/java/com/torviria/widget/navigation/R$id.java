/*
 * Names the view identifiers of one navigation bar item: root, icon container, icon, active
 * indicator, labels group, and the large and small labels. It also holds a tag key for a badge
 * animator.
 */
package com.torviria.widget.navigation;

public final class R$id {
    /**
     * The tag key value sits apart from the seven item view values, which run consecutively from
     * 2131298467 to 2131298473.
     */
    public static final int tag_nav_badge_animator = 2131298175;
    public static final int vivo_navigation_bar_item_active_indicator_view = 2131298467;
    public static final int vivo_navigation_bar_item_icon_container = 2131298468;
    public static final int vivo_navigation_bar_item_icon_view = 2131298469;
    public static final int vivo_navigation_bar_item_labels_group = 2131298470;
    public static final int vivo_navigation_bar_item_large_label_view = 2131298471;
    public static final int vivo_navigation_bar_item_root = 2131298472;
    public static final int vivo_navigation_bar_item_small_label_view = 2131298473;

    private R$id() {
    }
}
