/*
 * Parcelable singleton for the "schoolexam_problem_drawing" screen name, kept as a single instance
 * through parceling.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object SchoolExamProblemDrawingScreenName : ScreenName("schoolexam_problem_drawing") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes only the int 1; the screen name itself is not parceled because the constructor
        // argument already fixes it.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SchoolExamProblemDrawingScreenName> = object : Parcelable.Creator<SchoolExamProblemDrawingScreenName> {
        override fun createFromParcel(parcel: Parcel): SchoolExamProblemDrawingScreenName {
            parcel.readInt()
            return SchoolExamProblemDrawingScreenName
        }

        override fun newArray(size: Int): Array<SchoolExamProblemDrawingScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
