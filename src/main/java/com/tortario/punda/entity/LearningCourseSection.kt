/*
 * Groups the genres of one learning course section. Gson reads it from JSON, and the Parcelable
 * methods move it between Android components. Unlike the chapter types, the list comes first in
 * the parcel: a genre count, each genre, then id, name and order.
 */
package com.tortario.punda.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LearningCourseSection(
        @SerializedName("genres") val genres: List<LearningCourseGenre>,
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("order") val order: Int
) : Parcelable {

    constructor(parcel: Parcel) : this(
            mutableListOf<LearningCourseGenre>().apply {
                // The count must be read before id because writeToParcel puts the genre list
                // first. Reading in any other order would misalign every later field.
                repeat(parcel.readInt()) { add(LearningCourseGenre.CREATOR.createFromParcel(parcel)) }
            },
            parcel.readInt(),
            parcel.readString().orEmpty(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(genres.size)
        genres.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LearningCourseSection> {
        override fun createFromParcel(parcel: Parcel): LearningCourseSection {
            return LearningCourseSection(parcel)
        }

        override fun newArray(size: Int): Array<LearningCourseSection?> {
            return arrayOfNulls(size)
        }
    }

}
