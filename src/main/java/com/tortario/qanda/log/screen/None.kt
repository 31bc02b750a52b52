/*
 * Parcelable singleton built with an empty screen name, restored from a Parcel as the same object.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object None : ScreenName("") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<None> = object : Parcelable.Creator<None> {
        override fun createFromParcel(parcel: Parcel): None {
            // Skips over the int written by writeToParcel and returns the shared instance.
            parcel.readInt()
            return None
        }

        override fun newArray(size: Int): Array<None?> {
            return arrayOfNulls(size)
        }
    }
}
