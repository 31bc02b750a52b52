/*
 * Parcelable singleton for the "qna_home" screen name; only a marker int is written and read back.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object QnaHomeScreenName : ScreenName("qna_home") {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<QnaHomeScreenName> = object : Parcelable.Creator<QnaHomeScreenName> {
        override fun createFromParcel(parcel: Parcel): QnaHomeScreenName {
            parcel.readInt()
            // Returning the object itself means comparison by reference still works on the
            // unparceled value.
            return QnaHomeScreenName
        }

        override fun newArray(size: Int): Array<QnaHomeScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
