/*
 * Parcelable singleton for the "home_popup" screen name; unparceling returns the same object
 * instead of building a new one.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object HomePopupScreenName : ScreenName("home_popup") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<HomePopupScreenName> = object : Parcelable.Creator<HomePopupScreenName> {
        override fun createFromParcel(parcel: Parcel): HomePopupScreenName {
            // Consumes the int written by writeToParcel so later reads stay aligned; its value is
            // ignored.
            parcel.readInt()
            return HomePopupScreenName
        }

        override fun newArray(size: Int): Array<HomePopupScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
