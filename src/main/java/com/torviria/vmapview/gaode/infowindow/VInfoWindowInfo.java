/*
 * Holds the state of a map info window (style, anchor position, title, tips, pixel offsets, mode
 * and visibility) and moves it through an Android Parcel. writeToParcel and CREATOR use one fixed
 * field order: style, state, offsetY, title, tips, position, offsetX, mode, visible.
 */
package com.torviria.vmapview.gaode.infowindow;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class VInfoWindowInfo implements Parcelable {
    public int style;
    public LatLng position;
    public int state;
    public String windowTitle;
    public String windowTips;
    public int offsetX;
    public int offsetY;
    public int mode;
    public boolean visible;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so this write order must match createFromParcel exactly;
        // adding or moving a field means changing both.
        dest.writeInt(style);
        dest.writeInt(state);
        dest.writeInt(offsetY);
        dest.writeString(windowTitle);
        dest.writeString(windowTips);
        dest.writeParcelable(position, flags);
        dest.writeInt(offsetX);
        dest.writeInt(mode);
        // visible is stored as an int, 1 for true and 0 for false, and read back as vi == 1.
        dest.writeInt(visible ? 1 : 0);
    }

    /**
     * Reports showing only when state is 4 and visible is true. For example, state 4 with visible
     * false gives false, and any other state gives false whatever the visibility.
     */
    public final boolean isShowing() {
        boolean status = false;
        if (state == 4) {
            status = true;
        }
        if (!visible) {
            status = false;
        }
        return status;
    }

    public final int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "VInfoWindowInfo{" +
                "windowTitle='" + windowTitle + '\'' +
                ", windowTips='" + windowTips + '\'' +
                '}';
    }

    public static final Parcelable.Creator<VInfoWindowInfo> CREATOR = new Parcelable.Creator<VInfoWindowInfo>() {
        public VInfoWindowInfo createFromParcel(Parcel source) {
            VInfoWindowInfo item = new VInfoWindowInfo();
            item.visible = true;
            item.mode = 3;
            item.style = source.readInt();
            item.state = source.readInt();
            item.offsetY = source.readInt();
            item.windowTitle = source.readString();
            item.windowTips = source.readString();
            // LatLng's own class loader is passed so the nested Parcelable can be recreated.
            item.position = source.readParcelable(LatLng.class.getClassLoader());
            item.offsetX = source.readInt();
            item.mode = source.readInt();
            int vi = source.readInt();
            item.visible = vi == 1;
            return item;
        }

        public VInfoWindowInfo[] newArray(int size) {
            return new VInfoWindowInfo[size];
        }
    };
}
