/*
 * Carries the five curriculum coordinates as strings through an Android Parcel, written and read
 * in the same fixed order. Both ends of a curriculum range use it.
 */
package com.tortario.qanda.qnote.drawing.model

import android.os.Parcel
import android.os.Parcelable

data class CurriculumParcel(
    val course: String,
    val chapter: String,
    val section: String,
    val unit: String,
    val questionType: String
) : Parcelable {

    /**
     * All five strings are written unconditionally; none of them is nullable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(course)
        parcel.writeString(chapter)
        parcel.writeString(section)
        parcel.writeString(unit)
        parcel.writeString(questionType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CurriculumParcel> {
        /**
         * The reads must match the write order, since each field is a string and a misordering
         * would go unnoticed. Every !! throws if a null arrives.
         */
        override fun createFromParcel(parcel: Parcel): CurriculumParcel {
            return CurriculumParcel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CurriculumParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurriculumParcel> = Creator()
    }
}
