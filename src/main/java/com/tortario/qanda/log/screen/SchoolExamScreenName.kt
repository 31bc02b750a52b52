/*
 * Parcelable singleton for the "schoolexam" screen name that unparcels to the same object.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object SchoolExamScreenName : ScreenName("schoolexam") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
    @JvmField
    val CREATOR: Parcelable.Creator<SchoolExamScreenName> = object : Parcelable.Creator<SchoolExamScreenName> {
        // Reads and drops the int from writeToParcel, then returns the shared instance instead of
        // constructing one.
        override fun createFromParcel(parcel: Parcel): SchoolExamScreenName {
            parcel.readInt()
            return SchoolExamScreenName
        }

        override fun newArray(size: Int): Array<SchoolExamScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
