/*
 * Holds one installed app's name, package and session id, and can travel as Serializable or as
 * Parcelable.
 */
package com.vivo.notification.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class InstallBean(
    var appName: String?,
    val packageName: String?,
    var sessionId: Int?
): Parcelable, Serializable {
    /**
     * Reads in the order writeToParcel writes: appName, packageName, then sessionId. readValue
     * keeps a null sessionId null, and a non-Int value also becomes null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(packageName)
        parcel.writeValue(sessionId)
    }

    companion object CREATOR : Parcelable.Creator<InstallBean> {
        override fun createFromParcel(parcel: Parcel): InstallBean {
            return InstallBean(parcel)
        }

        override fun newArray(size: Int): Array<InstallBean?> {
            return arrayOfNulls(size)
        }
    }
}
