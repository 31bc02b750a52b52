/*
 * Holds one chapter as Gson reads it from JSON through the serialized names, and lets Android move
 * it between components as a Parcel. writeToParcel and the Parcel constructor must use the same
 * field order: id, name, order, then a section count followed by each section. If a field is
 * added, it has to be inserted at the same point on both sides.
 */
package com.tortario.punda.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Chapter(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("order") val order: Int,
        @SerializedName("sections") val sections: List<Section>
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().orEmpty(),
            parcel.readInt(),
            mutableListOf<Section>().apply {
                // Reads the count that writeToParcel wrote, then decodes that many sections one
                // after another from the same parcel. A count of 0 gives an empty list.
                repeat(parcel.readInt()) { add(Section.CREATOR.createFromParcel(parcel)) }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(order)
        parcel.writeInt(sections.size)
        sections.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Chapter> {
        override fun createFromParcel(parcel: Parcel): Chapter {
            return Chapter(parcel)
        }

        override fun newArray(size: Int): Array<Chapter?> {
            return arrayOfNulls(size)
        }
    }

}
