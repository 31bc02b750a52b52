/*
 * Holds a picked image as an original Uri, an optional cropped Uri and an integer degree, and
 * moves between components as a Parcelable. Equality and hashCode depend only on originalUri.
 * writeToParcel and createFromParcel use the same field order: originalUri, croppedUri, degree.
 */
package com.tortario.community.view.activity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

internal class ImageData(
    val originalUri: Uri,
    var croppedUri: Uri? = null,
    var degree: Int = 0,
) : Parcelable {

    /**
     * Two instances with the same originalUri are equal even when croppedUri or degree differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        other as ImageData
        return other.originalUri == originalUri
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kept consistent with equals by hashing the same single field.
     */
    override fun hashCode(): Int {
        val result = originalUri.hashCode()
        return result
    }

    override fun toString(): String =
        "ImageData(originalUri=$originalUri, croppedUri=$croppedUri, degree=$degree)"

    /**
     * This write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(originalUri, flags)
        dest.writeParcelable(croppedUri, flags)
        dest.writeInt(degree)
    }

    companion object CREATOR : Parcelable.Creator<ImageData> {
        override fun createFromParcel(parcel: Parcel): ImageData {
            return ImageData(
                parcel.readParcelable(ImageData::class.java.classLoader)!!,
                parcel.readParcelable(ImageData::class.java.classLoader),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ImageData?> {
            return arrayOfNulls(size)
        }
    }
}
