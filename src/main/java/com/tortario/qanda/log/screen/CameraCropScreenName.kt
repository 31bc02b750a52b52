/*
 * Singleton for the "camera_crop" screen name, written to a Parcel as one int and restored as the
 * same instance.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object CameraCropScreenName : ScreenName(screenName = "camera_crop") {
    @JvmField val CREATOR: Parcelable.Creator<CameraCropScreenName> = object : Parcelable.Creator<CameraCropScreenName> {
        override fun createFromParcel(parcel: Parcel): CameraCropScreenName {
            parcel.readInt()
            return CameraCropScreenName
        }

        override fun newArray(size: Int): Array<CameraCropScreenName?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
