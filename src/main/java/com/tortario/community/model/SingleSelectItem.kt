/*
 * Represents one option of a single-choice list, with an id, display text and a flag for whether
 * it takes user input. It moves through Android parcels by writing and reading those three values
 * in one fixed order.
 */
package com.tortario.community.model

import android.os.Parcel
import android.os.Parcelable

class SingleSelectItem(
    val id: Int,
    val description: String,
    val userInput: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, then description, then the flag as 1 or 0; createFromParcel must read them back
     * in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(description)
        out.writeInt(if (userInput) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SingleSelectItem) return false
        val other1: SingleSelectItem = other

        if (this.id != other1.id) return false
        if (this.description != other1.description) return false
        if (this.userInput != other1.userInput) return false

        return true
    }

    override fun hashCode(): Int = run {
        var result = id.hashCode()

        result = result * 31 + description.hashCode()

        result = result * 31 + (if (userInput) 1 else 0)

        result
    }

    override fun toString(): String = "SingleSelectItem(id=$id, description=$description, userInput=$userInput)"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SingleSelectItem> = object : Parcelable.Creator<SingleSelectItem> {
            // Reads any nonzero int as true; the !! throws if the parcel holds a null string where
            // description was expected.
            override fun createFromParcel(`in`: Parcel): SingleSelectItem =
                SingleSelectItem(`in`.readInt(), `in`.readString()!!, `in`.readInt() != 0)

            override fun newArray(size: Int): Array<SingleSelectItem?> = arrayOfNulls(size)
        }
    }
}
