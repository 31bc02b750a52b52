/*
 * Parcels a start/end pair of curriculum values by flattening each endpoint in turn with its own
 * parcel code.
 */
package com.tortario.qanda.qnote.drawing.model

import android.os.Parcel
import android.os.Parcelable

data class CurriculumRangeParcel(
    var start: CurriculumParcel,
    val end: CurriculumParcel
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Order matters: createFromParcel takes the first CurriculumParcel it reads as start and
        // the second as end.
        start.writeToParcel(out, flags)
        end.writeToParcel(out, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurriculumRangeParcel> = object : Parcelable.Creator<CurriculumRangeParcel> {
            // Kotlin evaluates arguments left to right, so the first read becomes start.
            override fun createFromParcel(parcel: Parcel): CurriculumRangeParcel = CurriculumRangeParcel(
                CurriculumParcel.CREATOR.createFromParcel(parcel),
                CurriculumParcel.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<CurriculumRangeParcel?> = arrayOfNulls(size)
        }
    }
}
