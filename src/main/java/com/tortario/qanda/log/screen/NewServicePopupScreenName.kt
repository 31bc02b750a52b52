/*
 * Parcelable singleton for the "new_service_popup" screen name; createFromParcel never allocates,
 * it hands back this object.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object NewServicePopupScreenName : ScreenName("new_service_popup") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The int 1 is the whole payload, since the name comes from the constructor argument and
        // not from Parcel data.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NewServicePopupScreenName> = object : Parcelable.Creator<NewServicePopupScreenName> {
        override fun createFromParcel(parcel: Parcel): NewServicePopupScreenName {
            parcel.readInt()
            return NewServicePopupScreenName
        }

        override fun newArray(size: Int): Array<NewServicePopupScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
