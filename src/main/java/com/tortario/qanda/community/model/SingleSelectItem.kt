package com.tortario.qanda.community.model

import android.os.Parcel
import android.os.Parcelable

data class SingleSelectItem(
    val id: Int,
    val description: String,
    val userInput: Boolean

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(description)
        dest.writeInt(if (userInput) 1 else 0)
    }

    class Creator : Parcelable.Creator<SingleSelectItem> {
        override fun createFromParcel(source: Parcel) = SingleSelectItem(
            source.readInt(),
            source.readString()!!,
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<out SingleSelectItem?> {
            return arrayOfNulls<SingleSelectItem>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleSelectItem> = Creator()
    }
}
