/*
 * Parcelable singleton for the "notification" screen name, kept as one instance across Parcel
 * round trips.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object NotificationScreenName : ScreenName("notification") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NotificationScreenName> = object : Parcelable.Creator<NotificationScreenName> {
        override fun createFromParcel(parcel: Parcel): NotificationScreenName {
            parcel.readInt()
            return NotificationScreenName
        }

        override fun newArray(size: Int): Array<NotificationScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
