/*
 * Holds an ad's group id, ad id, UUID and material type and carries them across Parcel boundaries.
 * writeToParcel and createFromParcel must handle the four fields in the same order.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcel
import android.os.Parcelable

data class AdInfoParcel(
    val adGroupId: Int,
    val adId: Int,
    val adUuid: String,
    val materialType: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(adGroupId)
        out.writeInt(adId)
        out.writeString(adUuid)
        out.writeString(materialType)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AdInfoParcel> {
        override fun createFromParcel(parcel: Parcel) = AdInfoParcel(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<AdInfoParcel>(size)
    }
}
