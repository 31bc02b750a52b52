/*
 * A subject node that holds hidden child subjects and crosses Parcels as a whole tree.
 */
package com.tortario.punda.entity

import android.os.Parcel
import android.os.Parcelable

data class Subject(
    val id: Int,
    val name: String,
    val order: Int,
    var isChecked: Boolean,
    val viewType: Int,
    var invisibleChildren: MutableList<Subject> = mutableListOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subject> = object : Parcelable.Creator<Subject> {
            // Reads in writeToParcel's order. The child count is read once when the range is
            // built, and then each child is read recursively with this same creator.
            override fun createFromParcel(parcel: Parcel): Subject = Subject(
                parcel.readInt(),
                parcel.readString().orEmpty(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                mutableListOf<Subject>().apply {
                    for (i in 0 until parcel.readInt()) {
                        this.add(CREATOR.createFromParcel(parcel))
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<Subject>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The layout for each node is id, name, order, isChecked as 1 or 0, viewType, child count, and
     * then each child in the same layout. A subject with two childless children therefore writes
     * three blocks, and each child block ends with a count of 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(id)
            writeString(name)
            writeInt(order)
            writeInt(if (isChecked) 1 else 0)
            writeInt(viewType)
            writeInt(invisibleChildren.size)
            for (child in invisibleChildren) {
                child.writeToParcel(this, flags)
            }
        }

    }
}
