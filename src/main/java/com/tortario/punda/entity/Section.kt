/*
 * A section record that can be read by Gson and also passed through Android Parcels.
 */
package com.tortario.punda.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("order") val order: Int
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android looks up when it unparcels.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Section> {
            // Must read the fields in the order writeToParcel writes them: id, name, order. A null
            // name becomes an empty string.
            override fun createFromParcel(parcel: Parcel) = Section(
                parcel.readInt(),
                parcel.readString().orEmpty(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<Section>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(id)
            writeString(name)
            writeInt(order)
        }
    }

}
