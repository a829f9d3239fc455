/*
 * Describes one map control button with an id, texts, an icon and a type. Types 0 to 3 each map to
 * a built-in fallback drawable and a fixed menu id. The constructor sets type equal to id, so the
 * id the caller picks selects these defaults. The Parcel carries id, type, iconResId and
 * contentDes, in that order.
 */
package com.torviria.vmapview.gaode.tools;

import android.os.Parcel;
import android.os.Parcelable;

import com.torviria.core.utils.VResUtils;
import com.torviria.vmapview.gaode.R;

public class VMapControlItem implements Parcelable {
    public final int id;
    public  CharSequence title;
    public  CharSequence subtitle;
    public int iconResId;
    public  int type = 0;
    public final CharSequence contentDes;

    /**
     * type starts equal to id. iconResId stays 0 until a caller sets it, which makes getIconResId
     * use the type fallback.
     */
    public VMapControlItem(String contentDes, String title, String subtitle, int id) {
        this.id = id;
        this.type = id;
        this.contentDes = contentDes;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An explicit iconResId is returned when VResUtils.isAvailableResId accepts it. Otherwise
     * types 0 to 3 each pick a built-in drawable, and any other type gives 0.
     */
    public final int getIconResId() {
        int residRes = iconResId;
        if (VResUtils.isAvailableResId(residRes)) {
            return residRes;
        }
        if (type == 0) {
            residRes = R.drawable.torviria_vmapviewgaode_icon_control_plus_rom16_0;
        } else if (type == 1) {
            residRes = R.drawable.torviria_vmapviewgaode_icon_controls_reduce_rom16_0;
        } else if (type == 2) {
            residRes = R.drawable.torviria_vmapviewgaode_icon_controls_location_rom16_0;
        } else if (type == 3) {
            residRes = R.drawable.torviria_vmapviewgaode_icon_controls_reset_rom16_0;
        } else {
            residRes = 0;
        }
        return residRes;
    }

    /**
     * Types 0 to 3 map to four fixed ids; any other type returns 0.
     */
    public final int getMenuId() {
        int menuId = 0;
        if (type == 0) {
            menuId = 1048642;
        } else if (type == 1) {
            menuId = 1048721;
        } else if (type == 2) {
            menuId = 1048752;
        } else if (type == 3) {
            menuId = 1048861;
        }
        return menuId;
    }

    @Override
    public String toString() {
        return "Menu{" +
                "mContentDes='" + contentDes + "''}'";
    }

    public VMapControlItem(Parcel source) {
        this.id = source.readInt();
        this.type = source.readInt();
        this.iconResId = source.readInt();
        // Reads in the same order writeToParcel writes. title and subtitle are not part of the
        // parcel, so they stay null on an item built from one.
        this.contentDes = source.readCharSequence();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.iconResId);
        dest.writeCharSequence(this.contentDes);
    }

    public static final Parcelable.Creator<VMapControlItem> CREATOR = new Parcelable.Creator<VMapControlItem>() {
        @Override
        public VMapControlItem createFromParcel(Parcel source) {
            return new VMapControlItem(source);
        }

        @Override
        public VMapControlItem[] newArray(int size) {
            return new VMapControlItem[size];
        }
    };
}
