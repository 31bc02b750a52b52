/*
 * Parcelable singleton for the "inapp_browser" screen name, restored from a Parcel as the same
 * object.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object InAppBrowserScreenName : ScreenName("inapp_browser") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<InAppBrowserScreenName> = object : Parcelable.Creator<InAppBrowserScreenName> {
        override fun createFromParcel(parcel: Parcel): InAppBrowserScreenName {
            parcel.readInt()
            return InAppBrowserScreenName
        }

        override fun newArray(size: Int): Array<InAppBrowserScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
