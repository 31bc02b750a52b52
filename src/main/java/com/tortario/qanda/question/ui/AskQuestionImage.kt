/*
 * Carries one question image, given as a local Uri or a remote url, plus whether it can be edited,
 * across Bundles via Parcelable.
 */
package com.tortario.qanda.question.ui

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class AskQuestionImage constructor(
    var uri: Uri? = null,
    var url: String? = null,
    var editable: Boolean = false
) : Parcelable {

/**
 * The write order here must match the reads in createFromParcel: uri, then url, then editable
 * written as 1 or 0.
 */
override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(url)
        parcel.writeInt(if (editable) 1 else 0)
    }

override fun describeContents(): Int {
        return 0
    }

companion object {
        @JvmField
val CREATOR: Parcelable.Creator<AskQuestionImage> = object : Parcelable.Creator<AskQuestionImage> {
            override fun createFromParcel(parcel: Parcel): AskQuestionImage {
                // Any nonzero int reads back as editable true.
                return AskQuestionImage(
                    parcel.readParcelable(AskQuestionImage::class.java.classLoader),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AskQuestionImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
