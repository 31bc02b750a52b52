/*
 * Parcelable singleton that passes "my_page" to ScreenName; unparceling returns this same object,
 * so identity survives a Parcel round trip.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object MainMyPageScreenName : ScreenName("my_page") {
    @JvmField
    val CREATOR: Parcelable.Creator<MainMyPageScreenName> =
        object : Parcelable.Creator<MainMyPageScreenName> {
            override fun createFromParcel(parcel: Parcel): MainMyPageScreenName {
                parcel.readInt()
                return MainMyPageScreenName
            }

            override fun newArray(size: Int): Array<MainMyPageScreenName?> {
                return arrayOfNulls(size)
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes one marker int, which createFromParcel reads and discards, keeping reads and
        // writes balanced.
        out.writeInt(1)
    }
}
