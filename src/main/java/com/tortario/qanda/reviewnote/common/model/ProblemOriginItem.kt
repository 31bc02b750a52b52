/*
 * Carries a required title and optional content as a Parcelable, written and read as two strings
 * in that order.
 */
package com.tortario.qanda.reviewnote.common.model

import android.os.Parcel
import android.os.Parcelable

data class ProblemOriginItem(
    val title: String,
    val content: String?
) : Parcelable {
    /**
     * The title is read with !!, so a parcel holding a null title throws here, while a null
     * content comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProblemOriginItem> {
        override fun createFromParcel(parcel: Parcel): ProblemOriginItem {
            return ProblemOriginItem(parcel)
        }

        override fun newArray(size: Int): Array<ProblemOriginItem?> {
            return arrayOfNulls(size)
        }
    }
}
