/*
 * Holds one content record that Gson fills from JSON keys and that can travel between Android
 * components as a Parcelable. Parcel writing and reading are done by hand, so the write order and
 * the read order must stay the same. The booleans are stored as 1 or 0 ints, and the derived
 * properties are computed from averageDuration and count each time they are read.
 */
package com.tortario.original.main.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OriginalContent(
        @SerializedName("average_duration")
        val averageDuration: Int,
        @SerializedName("count")
        val count: Int,
        @SerializedName("highlight")
        val highlight: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("image_key")
        val imageKey: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("purchased")
        val purchased: Boolean,
        @SerializedName("is_disabled")
        val isDisabled: Boolean,
        @SerializedName("product_code")
        val productCode:String
) : Parcelable {

    /**
     * Depends only on count, so an item with a title and an image still counts as empty when count
     * is 0.
     */
    val isEmpty: Boolean get() = count == 0
    /**
     * Integer division drops the remainder, and "%2d" pads to two characters: averageDuration 300
     * gives " 5", and 119 gives " 1".
     */
    val formattedMinutes: String get() = String.format("%2d", averageDuration / 60)
    val durationMinutes: Int get() = averageDuration / 60

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(averageDuration)
        writeInt(count)
        writeString(highlight)
        writeInt(id)
        writeString(imageKey)
        writeString(title)
        // Read back with != 0, so any nonzero int becomes true.
        writeInt(if (purchased) 1 else 0)
        writeInt(if (isDisabled) 1 else 0)
        writeString(productCode)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OriginalContent> = OriginalContentCreator()

        private class OriginalContentCreator : Parcelable.Creator<OriginalContent> {

            override fun createFromParcel(parcel: Parcel): OriginalContent = with(parcel) {
                // Arguments are read in the order writeToParcel wrote them and must also match the
                // constructor's parameter order. The !! turns a null string into a
                // NullPointerException.
                return OriginalContent(
                        readInt(),
                        readInt(),
                        readString()!!,
                        readInt(),
                        readString()!!,
                        readString()!!,
                        readInt() != 0,
                        readInt() != 0,
                        readString()!!

                )
            }

            override fun newArray(size: Int): Array<out OriginalContent?> {
                return arrayOfNulls(size)
            }
        }

    }
}
