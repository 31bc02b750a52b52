/*
 * Parcelable carrier for one tracking event, made of an event name, an optional offset and a URL.
 * Its fields are written as three strings, and CREATOR reads them back in the same order.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcel
import android.os.Parcelable

data class TrackingEventParcel(
    val event: String,
    val offset: String?,
    val url: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(event)
        parcel.writeString(offset)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackingEventParcel> {
            // The reads must follow the write order in writeToParcel. The `!!` checks throw if
            // event or url comes back null.
            override fun createFromParcel(parcel: Parcel) = TrackingEventParcel(
                event = parcel.readString()!!,
                offset = parcel.readString(),
                url = parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<TrackingEventParcel>(size)
        }
    }
}
