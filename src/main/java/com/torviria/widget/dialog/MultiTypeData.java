/*
 * A mutable holder for one list row: either construct it empty, which leaves title, subtitle and
 * icon null and checked false, and then use the setters, or pass all four values at once.
 */
package com.torviria.widget.dialog;

import android.graphics.drawable.Drawable;

/** One row of a dialog's multi-type list: a title, an optional subtitle and icon, and whether it is ticked. */
public class MultiTypeData {
    private CharSequence title;
    private CharSequence subTitle;
    private Drawable icon;
    /**
     * Stays false unless the four-argument constructor or setChecked sets it; nothing here limits
     * how many rows are ticked.
     */
    private boolean checked;

    public MultiTypeData() {
    }

    public MultiTypeData(CharSequence title, CharSequence subTitle, Drawable icon, boolean checked) {
        this.title = title;
        this.subTitle = subTitle;
        this.icon = icon;
        this.checked = checked;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
