/*
 * Holds an image URI, width and height as nullable strings and carries them through a Parcel.
 * writeToParcel writes the three strings in a fixed order and CREATOR reads them back in that same
 * order, so the two must change together. The no-argument constructor gives an instance with all
 * three fields null.
 */
package com.tortario.qanda.community.model

import android.os.Parcel
import android.os.Parcelable

data class GoogleSchemaImageInfoParcel(
    val googleSchemaImageUri: String?,
    val width: String?,
    val height: String?
) : Parcelable {

    constructor(): this(null, null, null)

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(googleSchemaImageUri)
        parcel.writeString(width)
        parcel.writeString(height)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<GoogleSchemaImageInfoParcel> =
            object : Parcelable.Creator<GoogleSchemaImageInfoParcel> {
                override fun createFromParcel (parcel: Parcel): GoogleSchemaImageInfoParcel {
                    // Kotlin evaluates arguments left to right, so the three reads fill uri, width
                    // and height in their write order.
                    return GoogleSchemaImageInfoParcel(parcel.readString(), parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<GoogleSchemaImageInfoParcel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
