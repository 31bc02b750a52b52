/*
 * Describes a selected image: original and cropped URIs, a degree, a deletable flag, optional
 * schema image info and a take-picture flag. The parcel stores it as strings and ints in a fixed
 * order. createFromParcel reads the same sequence back.
 */
package com.tortario.qanda.community.model

import android.os.Parcel
import android.os.Parcelable

data class SelectedImageParcel(
    val originalUri: String,
    val croppedUri: String,
    val degree: Int,
    var deletable: Boolean,
    val googleSchemaImageInfo: GoogleSchemaImageInfoParcel?,
    val isTakePictureImage: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(originalUri)
        parcel.writeString(croppedUri)
        parcel.writeInt(degree)
        // Booleans are stored as ints, 1 for true and 0 for false, and read back as "not zero".
        parcel.writeInt(if (deletable) 1 else 0)
        // A 0 or 1 marker comes before the nested info so the reader knows whether to read it. The
        // nested fields are written inline, with no class name.
        if (googleSchemaImageInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            googleSchemaImageInfo.writeToParcel(parcel, flag)
        }
        parcel.writeInt(if (isTakePictureImage) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<SelectedImageParcel> =
            object : Parcelable.Creator<SelectedImageParcel> {
                override fun createFromParcel (parcel: Parcel): SelectedImageParcel {
                    // The reads follow the write order exactly, and the marker int is read just
                    // before the nested fields. The !! calls throw if either URI comes back null.
                    return SelectedImageParcel(parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                        parcel.readInt() != 0, if (parcel.readInt() == 0) null else GoogleSchemaImageInfoParcel.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<SelectedImageParcel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
