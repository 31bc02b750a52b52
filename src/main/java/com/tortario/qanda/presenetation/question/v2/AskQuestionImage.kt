/*
 * Carries one question image, either a content Uri or a file path, with a highlighted flag, so it
 * can be passed in a Bundle. Fields are written and read in the same order: Uri, then path, then
 * the flag as an int.
 */
package com.tortario.qanda.presenetation.question.v2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class AskQuestionImage(
        var imageUri: Uri?,
        var imagePath: String?,
        var highlighted: Boolean
): Parcelable {
    /**
     * Builds an empty image with no Uri, no path, and not highlighted.
     */
    constructor() : this(null, null, false)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imageUri, flags)
        parcel.writeString(imagePath)
        // Stores the Boolean as 1 or 0, and createFromParcel reads any nonzero value back as true.
        parcel.writeInt(if (highlighted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AskQuestionImage> {
        override fun createFromParcel(parcel: Parcel): AskQuestionImage = AskQuestionImage(
            parcel.readParcelable(AskQuestionImage::class.java.classLoader),
            parcel.readString(),
            parcel.readInt() != 0)
        override fun newArray(size: Int): Array<AskQuestionImage?> = arrayOfNulls(size)
    }
}
