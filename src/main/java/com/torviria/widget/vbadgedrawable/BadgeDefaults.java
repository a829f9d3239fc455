package com.torviria.widget.vbadgedrawable;

/** The theme attribute and the style that a badge's state is read with by default. */
final class BadgeDefaults {
    static final int defStyleAttr = R.attr.vbadgeStyle;
    static final int defStyleRes = R.style.TorviRia_VBadgeDrawable_Style_Rom13_5;

    private BadgeDefaults() {
    }
}
