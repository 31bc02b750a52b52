/*
 * Singleton "camera" screen name whose parcel form is one int, so unparcelling returns this object
 * instead of a copy.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object CameraScreenName : ScreenName(screenName = "camera") {
    @JvmField val CREATOR: Parcelable.Creator<CameraScreenName> = object : Parcelable.Creator<CameraScreenName> {
        override fun createFromParcel(parcel: Parcel): CameraScreenName {
            // Reading keeps the parcel position in step with writeToParcel before returning the
            // singleton.
            parcel.readInt()
            return CameraScreenName
        }

        override fun newArray(size: Int): Array<CameraScreenName?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
