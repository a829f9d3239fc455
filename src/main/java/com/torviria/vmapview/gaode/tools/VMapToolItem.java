/*
 * Describes one map tool entry with an icon resource, a title, an id, a changeable state and a
 * subtitle. All six fields travel through a Parcel in the order id, state, resId, title, extra,
 * subtitle.
 */
package com.torviria.vmapview.gaode.tools;

import android.os.Parcel;
import android.os.Parcelable;

public class VMapToolItem implements Parcelable {
    public final int id;
    public final int resId;
    public final String title;
    public final int extra;
    public CharSequence subtitle;
    public int state = 0;
    /**
     * extra is always 9 for items built here. state starts at 0 and subtitle at null until a
     * caller changes them.
     */
    public VMapToolItem(int resId, String title, int id) {
        this.resId = resId;
        extra = 9;
        this.id = id;
        this.title = title;
    }

    @Override
    public String toString() {
        return "Menu{" +
                "title='" + title +
                "''}'";
    }

    /**
     * Reads back exactly what writeToParcel wrote, so the two must always change together.
     */
    public VMapToolItem(Parcel source) {
        this.id = source.readInt();
        this.state = source.readInt();
        this.resId = source.readInt();
        this.title = source.readString();
        this.extra = source.readInt();
        this.subtitle = source.readCharSequence();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.state);
        dest.writeInt(this.resId);
        dest.writeString(this.title);
        dest.writeInt(this.extra);
        dest.writeCharSequence(this.subtitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VMapToolItem> CREATOR = new Creator<VMapToolItem>() {
        @Override
        public VMapToolItem createFromParcel(Parcel source) {
            return new VMapToolItem(source);
        }

        @Override
        public VMapToolItem[] newArray(int size) {
            return new VMapToolItem[size];
        }
    };
}
