/*
 * Parcels the remaining and total durations as two strings, written and read in the same order.
 */
package com.tortario.qanda.qnote.drawing.model

import android.os.Parcel
import android.os.Parcelable

data class TimerParcel(
    val remainingDuration: String,
    val totalDuration: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Durations travel as strings, and the parcel code does no parsing or format checks.
        parcel.writeString(remainingDuration)
        parcel.writeString(totalDuration)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimerParcel> = object : Parcelable.Creator<TimerParcel> {
            override fun createFromParcel(parcel: Parcel): TimerParcel =
                TimerParcel(
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<TimerParcel?> = arrayOfNulls(size)
        }
    }
}
