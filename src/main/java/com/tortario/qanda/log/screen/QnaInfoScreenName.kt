/*
 * Parcelable singleton for the "qna_info" screen name that unparcels to the same object.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object QnaInfoScreenName : ScreenName("qna_info") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel must read exactly this one int; writing more here without reading it
        // there would misalign later reads.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<QnaInfoScreenName> = object : Parcelable.Creator<QnaInfoScreenName> {
        override fun createFromParcel(parcel: Parcel): QnaInfoScreenName {
            parcel.readInt()
            return QnaInfoScreenName
        }

        override fun newArray(size: Int): Array<QnaInfoScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
