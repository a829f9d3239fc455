/*
 * Describes one selectable map layer entry: a title, a layer id, its checked state, a layer type
 * and an accessibility description. It moves through a Parcel in that field order. The layer list
 * view uses the layer id as a drawable resource id and loads it as the entry's image.
 */
package com.torviria.vmapview.gaode.tools;

import android.os.Parcel;
import android.os.Parcelable;

public class VMapLayerItem implements Parcelable {
    public String title;
    public int layerId;
    public boolean isChecked;
    public int layerType;
    public String contentDes;

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getLayerId() {
        return layerId;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isChecked() {
        return isChecked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(layerId);
        // isChecked travels as a single byte, 1 or 0, and any nonzero byte reads back as true. The
        // surrounding field order must match createFromParcel.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(layerType);
        dest.writeString(contentDes);
    }

    @Override
    public String toString() {
        return "VMapLayerItem [title=" + title + ", isChecked=" + isChecked + ", " + "mLayerType=" + layerType
                + "]";
    }

    public static final Creator<VMapLayerItem> CREATOR = new Creator<VMapLayerItem>() {
        @Override
        public VMapLayerItem createFromParcel(Parcel source) {
            VMapLayerItem item = new VMapLayerItem();
            item.title = source.readString();
            item.layerId = source.readInt();
            item.isChecked = source.readByte() != 0;
            item.layerType = source.readInt();
            item.contentDes = source.readString();
            return item;
        }

        public VMapLayerItem[] newArray(int size) {
            return new VMapLayerItem[size];
        }
    };
}
