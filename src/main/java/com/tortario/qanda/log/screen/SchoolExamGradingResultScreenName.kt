/*
 * Parcelable singleton for the "schoolexam_grading_result" screen name; its Parcel form is one int
 * and it unparcels to itself.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object SchoolExamGradingResultScreenName : ScreenName("schoolexam_grading_result") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SchoolExamGradingResultScreenName> = object : Parcelable.Creator<SchoolExamGradingResultScreenName> {
        override fun createFromParcel(parcel: Parcel): SchoolExamGradingResultScreenName {
            parcel.readInt()
            return SchoolExamGradingResultScreenName
        }

        override fun newArray(size: Int): Array<SchoolExamGradingResultScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
