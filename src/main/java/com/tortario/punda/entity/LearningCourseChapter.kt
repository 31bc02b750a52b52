/*
 * Has the same shape as Chapter but nests LearningCourseSection. Gson fills it from JSON, and the
 * Parcelable methods carry it between Android components. Fields are written and read in one fixed
 * order (id, name, order, section count, sections), so a change on either side must be mirrored on
 * the other. A null name read back becomes an empty string.
 */
package com.tortario.punda.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LearningCourseChapter(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("order") val order: Int,
        @SerializedName("sections") val sections: List<LearningCourseSection>
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().orEmpty(),
            parcel.readInt(),
            mutableListOf<LearningCourseSection>().apply {
                // Each section reads its own fields from the shared parcel, so sections must be
                // decoded in exactly the order writeToParcel wrote them.
                repeat(parcel.readInt()) { add(LearningCourseSection.CREATOR.createFromParcel(parcel)) }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(order)
        parcel.writeInt(sections.size)
        sections.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LearningCourseChapter> {
        override fun createFromParcel(parcel: Parcel): LearningCourseChapter {
            return LearningCourseChapter(parcel)
        }

        override fun newArray(size: Int): Array<LearningCourseChapter?> {
            return arrayOfNulls(size)
        }
    }

}
