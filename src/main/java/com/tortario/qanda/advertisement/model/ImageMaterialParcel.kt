/*
 * Parcels an image ad's click URI, image URI and optional impression log URL as three strings in a
 * fixed order.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcel
import android.os.Parcelable

data class ImageMaterialParcel(
    val clickUri: String,
    val imageUri: String,
    val impressionLogUrl: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clickUri)
        out.writeString(imageUri)
        out.writeString(impressionLogUrl)
    }

    companion object CREATOR : Parcelable.Creator<ImageMaterialParcel> {
        override fun createFromParcel(parcel: Parcel): ImageMaterialParcel {
            // clickUri and imageUri use !! and throw NullPointerException on a null slot, while
            // impressionLogUrl keeps a written null as null.
            return ImageMaterialParcel(
                clickUri = parcel.readString()!!,
                imageUri = parcel.readString()!!,
                impressionLogUrl = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ImageMaterialParcel?> {
            return arrayOfNulls(size)
        }
    }
}
