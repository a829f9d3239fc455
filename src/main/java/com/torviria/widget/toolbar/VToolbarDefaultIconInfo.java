/*
 * A default icon entry identified only by its icon type and rom version; equals and hashCode
 * ignore the resource id, so two entries that differ only in resource id are the same map key.
 */
package com.torviria.widget.toolbar;

import java.util.Objects;

public class VToolbarDefaultIconInfo {
    private int iconType;

    private float romversion;

    private int iconResId;

    public VToolbarDefaultIconInfo(int iconType, float romversion, int iconResId) {
        this.iconType = iconType;
        this.romversion = romversion;
        this.iconResId = iconResId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VToolbarDefaultIconInfo)) {
            return false;
        }
        VToolbarDefaultIconInfo that = (VToolbarDefaultIconInfo) o;
        // The floats are compared with !=, so versions must match exactly.
        if (iconType != that.iconType || romversion != that.romversion) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(iconType, romversion);
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getIconType() {
        return iconType;
    }

    /**
     * Changing the type or version of an entry already used as a hash map key changes its hash,
     * and the map can then no longer find it.
     */
    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public float getRomversion() {
        return romversion;
    }

    public void setRomversion(float romversion) {
        this.romversion = romversion;
    }
}
