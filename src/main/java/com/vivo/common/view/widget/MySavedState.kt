/*
 * Carries a time picker's hour and minute through view state saving and restoring. They are
 * written after the superclass state and read back in the same order.
 */
package com.vivo.common.view.widget

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * A {@link View.BaseSavedState} that stores the hour and minute of a
 * TimePicker.
 *
 */
class MySavedState : View.BaseSavedState {
    val hour: Int
    val minute: Int

    constructor(superState: Parcelable, hour: Int, minute: Int) : super(superState) {
        this.hour = hour
        this.minute = minute
    }

    /**
     * Constructor called from [CREATOR]
     */
    constructor(`in`: Parcel) : super(`in`) {
        // Reads must follow writeToParcel's order, hour then minute, or the two values swap on
        // restore.
        this.hour = `in`.readInt()
        this.minute = `in`.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(this.hour)
        dest.writeInt(this.minute)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unparceling looks up.
     */
    companion object CREATOR : Parcelable.Creator<MySavedState> {
        override fun createFromParcel(parcel: Parcel): MySavedState {
            return MySavedState(parcel)
        }

        override fun newArray(size: Int): Array<MySavedState?> {
            return arrayOfNulls(size)
        }

    }
}
