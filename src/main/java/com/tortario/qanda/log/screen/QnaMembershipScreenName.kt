/*
 * Parcelable singleton for the "qna_membership" screen name, written as a single int and read back
 * as the same instance.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object QnaMembershipScreenName : ScreenName("qna_membership") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<QnaMembershipScreenName> = object : Parcelable.Creator<QnaMembershipScreenName> {
        override fun createFromParcel(parcel: Parcel): QnaMembershipScreenName {
            parcel.readInt()
            return QnaMembershipScreenName
        }

        // Produces a new array of the given size where every entry is null.
        override fun newArray(size: Int): Array<QnaMembershipScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
