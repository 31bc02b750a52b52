/*
 * Parcelable singleton for the "schoolexam_answer_popup" screen name; parceling stores one int,
 * and unparceling returns this object rather than a copy.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object SchoolExamAnswerPopupScreenName : ScreenName("schoolexam_answer_popup") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SchoolExamAnswerPopupScreenName> = object : Parcelable.Creator<SchoolExamAnswerPopupScreenName> {
        override fun createFromParcel(parcel: Parcel): SchoolExamAnswerPopupScreenName {
            // The int's value is not checked; it is read only to advance past what writeToParcel
            // wrote.
            parcel.readInt()
            return SchoolExamAnswerPopupScreenName
        }

        override fun newArray(size: Int): Array<SchoolExamAnswerPopupScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
