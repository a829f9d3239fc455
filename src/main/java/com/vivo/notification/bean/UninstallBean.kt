/*
 * Holds one uninstalled app's name, package, flag and user id, and can travel as Serializable or
 * as Parcelable.
 */
package com.vivo.notification.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UninstallBean(
    var appName: String?,
    val packageName: String?,
    var flag: Int?,
    var userId: Int?
): Parcelable, Serializable {
    /**
     * Reads appName, packageName, flag and userId in the same order writeToParcel writes them.
     * readValue keeps null ints null, so reordering either side would misassign fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(packageName)
        parcel.writeValue(flag)
        parcel.writeValue(userId)
    }

    companion object CREATOR : Parcelable.Creator<UninstallBean> {
        override fun createFromParcel(parcel: Parcel): UninstallBean {
            return UninstallBean(parcel)
        }

        override fun newArray(size: Int): Array<UninstallBean?> {
            return arrayOfNulls(size)
        }
    }
}
