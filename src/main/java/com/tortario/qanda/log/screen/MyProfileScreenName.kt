/*
 * Parcelable singleton for the "my_profile" screen name, parceled as one int and restored as the
 * same object.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object MyProfileScreenName : ScreenName("my_profile") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<MyProfileScreenName> = object : Parcelable.Creator<MyProfileScreenName> {
        override fun createFromParcel(parcel: Parcel): MyProfileScreenName {
            // The read value is discarded; reading it keeps the Parcel position matched to
            // writeToParcel.
            parcel.readInt()
            return MyProfileScreenName
        }

        override fun newArray(size: Int): Array<MyProfileScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
