/*
 * Carries the eleven text values for an image feed ad through Android Parcels: image and profile
 * keys and URIs, click target, call-to-action text and colours, and profile and post text.
 * writeToParcel and CREATOR.createFromParcel handle the fields in the same fixed order, and that
 * order is the only link between a written slot and its property.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcel
import android.os.Parcelable

data class ImageFeedMaterialParcel(
    val imageKey: String,
    val imageUri: String,
    val clickUri: String,
    val profileImageKey: String,
    val profileImageUri: String,
    val textCtaButton: String,
    val colorCtaButtonBackground: String,
    val colorCtaButtonText: String,
    val textProfileUser: String,
    val textProfileEvent: String,
    val textFeedPost: String,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any reordering, added write or removed write here needs the same change in createFromParcel,
     * or values end up in the wrong properties without any error.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageKey)
        out.writeString(imageUri)
        out.writeString(clickUri)
        out.writeString(profileImageKey)
        out.writeString(profileImageUri)
        out.writeString(textCtaButton)
        out.writeString(colorCtaButtonBackground)
        out.writeString(colorCtaButtonText)
        out.writeString(textProfileUser)
        out.writeString(textProfileEvent)
        out.writeString(textFeedPost)
    }

    companion object CREATOR : Parcelable.Creator<ImageFeedMaterialParcel> {
        override fun createFromParcel(parcel: Parcel): ImageFeedMaterialParcel {
            // Each !! throws NullPointerException if a slot reads back as null, for example from a
            // parcel laid out differently. This writer never writes null because every property is
            // non-null.
            return ImageFeedMaterialParcel(
                imageKey = parcel.readString()!!,
                imageUri = parcel.readString()!!,
                clickUri = parcel.readString()!!,
                profileImageKey = parcel.readString()!!,
                profileImageUri = parcel.readString()!!,
                textCtaButton = parcel.readString()!!,
                colorCtaButtonBackground = parcel.readString()!!,
                colorCtaButtonText = parcel.readString()!!,
                textProfileUser = parcel.readString()!!,
                textProfileEvent = parcel.readString()!!,
                textFeedPost = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ImageFeedMaterialParcel?> {
            return arrayOfNulls(size)
        }
    }
}
